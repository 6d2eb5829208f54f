package com.valdarix.fling.event

/** EventBus: listening time was added to the balance. */
class BalanceIncreasedEvent
