package com.valdarix.fling.event

/** EventBus: a book was bought. */
class BookBoughtEvent
