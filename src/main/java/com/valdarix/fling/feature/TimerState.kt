package com.valdarix.fling.feature

/** The consumption timer of ConsumingUseCase: seconds counted so far and whether it is counting. */
data class TimerState(
    val totalSeconds: Long = 0,
    val isRunning: Boolean = false,
)
