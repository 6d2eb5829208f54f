package com.valdarix.fling.event

/** EventBus: the purchase confirmation was closed, so the store screens close too. */
class CloseStoreEvent
