package com.valdarix.fling.utils

import android.os.SystemClock
import android.util.Log
import com.valdarix.fling.domain.manager.FlingRemoteConfig

/**
 * Measures how long named stages take (a screen's first content, a book load): start(name) marks
 * the beginning, end(name) logs the time since then. An end without a start is ignored, and each
 * start is measured once.
 */
class CheckPointProfiler(private val remoteConfig: FlingRemoteConfig) {

    private val started = mutableMapOf<String, Long>()

    fun start(name: String) {
        synchronized(started) { started[name] = SystemClock.elapsedRealtime() }
    }

    /**
     * @return the measured milliseconds, or null when [name] was not started.
     */
    fun end(name: String): Long? {
        val startMs = synchronized(started) { started.remove(name) } ?: return null
        val elapsed = SystemClock.elapsedRealtime() - startMs
        Log.i("CheckPointProfiler", "$name took $elapsed ms")
        return elapsed
    }
}
