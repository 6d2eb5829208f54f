package com.valdarix.fling.feature.audio

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Ticks once a second on the main looper while audio plays. [counterFlow] emits the number of
 * seconds played since the counter was made; listening time is charged per tick.
 */
class TimeLineCounter {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var seconds = 0L

    private val _counterFlow = MutableSharedFlow<Long>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val counterFlow: SharedFlow<Long> = _counterFlow

    private val tick = object : Runnable {
        override fun run() {
            seconds++
            _counterFlow.tryEmit(seconds)
            handler.postDelayed(this, TICK_MS)
        }
    }

    fun setRunning(isRunning: Boolean) {
        if (running == isRunning) return
        running = isRunning
        handler.removeCallbacks(tick)
        if (isRunning) handler.postDelayed(tick, TICK_MS)
    }

    private companion object {
        const val TICK_MS = 1000L
    }
}
