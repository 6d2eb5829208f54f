package com.valdarix.fling.event

/** EventBus: a rewarded ad ended; completed is false when it was skipped or failed. */
class AdWatchEvent(val completed: Boolean, val playerWasPaused: Boolean)
