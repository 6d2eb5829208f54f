package com.valdarix.fling.domain.manager

import android.os.Handler
import android.os.Looper
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Counts down on the main looper once a second and calls [onTimerFinished] when it reaches zero.
 * [time] holds the remaining milliseconds; 0 means no timer is running. An infinite duration sets
 * no end, so it only clears a running timer.
 */
class AudioSleepTimer(private val onTimerFinished: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val _time = MutableStateFlow(0L)
    val time: StateFlow<Long> = _time

    private val tick = object : Runnable {
        override fun run() {
            val remaining = (_time.value - TICK_MS).coerceAtLeast(0L)
            _time.value = remaining
            if (remaining == 0L) {
                onTimerFinished()
            } else {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    fun createTimer(duration: Duration, start: Boolean) {
        reset()
        if (duration.isInfinite()) return
        _time.value = duration.inWholeMilliseconds
        if (start) handler.postDelayed(tick, TICK_MS)
    }

    fun reset() {
        handler.removeCallbacks(tick)
        _time.value = 0L
    }

    private companion object {
        const val TICK_MS = 1000L
    }
}
