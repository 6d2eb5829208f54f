/*
 * Kills the app's own process when a configured number of main-thread ANRs happen close together.
 * ANRWatchDog reports each ANR, and the listener appends a timestamp to a queue. Once the queue
 * holds anrCountToWatch entries, isTimeToThrowError checks their span. The oldest entry is then
 * dropped, so the window slides one ANR at a time. build reads the count from remote config and
 * returns null when it is not positive.
 */
package com.valdarix.fling.feature.anr_watcher

import android.util.Log
import com.valdarix.fling.MainActivity
import com.github.anrwatchdog.ANRWatchDog
import kotlin.collections.ArrayDeque

class AnrWatcher(private val anrCountToWatch: Int) {

    private val anrDetectTimeQueue = ArrayDeque<Long>(anrCountToWatch)

    fun start() {
        // A count of zero or less disables watching.
        if (anrCountToWatch <= 0) {
            return
        }

        ANRWatchDog(ANR_TIMEOUT).setIgnoreDebugger(true).setReportMainThreadOnly().setANRListener {
            Log.w("ANR", "Listener: $it")
            anrDetectTimeQueue.addLast(System.currentTimeMillis())

            if (anrDetectTimeQueue.size >= anrCountToWatch) {
                // check time for first
                if (isTimeToThrowError()) {
                    android.os.Process.killProcess(android.os.Process.myPid())
                }

                // Dropping the oldest entry leaves anrCountToWatch minus 1 timestamps, so the next
                // ANR fills the window again and is re-checked.
                anrDetectTimeQueue.removeFirst()
            }

        }.start()
    }

    // True when the watched ANRs all happened within the allowed time span
    private fun isTimeToThrowError(): Boolean {
        // With a count of 1, every single ANR kills the process.
        if (anrCountToWatch == 1 && anrDetectTimeQueue.size == 1) {
            Log.w("ANR", "Listener: killing 1 is 1")
            return true
        }
        // For example, a count of 3 gives 3 × 4000 × 3 = 36000 ms, so three ANRs whose first and
        // last fall under 36 s apart return true.
        val diffTime = anrCountToWatch * ANR_TIMEOUT * 3
        val watchedTime = anrDetectTimeQueue.last() - anrDetectTimeQueue.first()
        Log.w(
            "ANR", "Listener: $watchedTime $diffTime ${anrDetectTimeQueue.size}"
        )
        return if (watchedTime < diffTime) {
            true
        } else {
            false
        }
    }

    companion object {
        const val ANR_TIMEOUT = 4_000

        fun build(activity: MainActivity): AnrWatcher? {
            val anrCount =
                activity.remoteConfig.remoteConfig.getLong("anr_watch_count").toInt()
            if (anrCount > 0) {
                return AnrWatcher(anrCount)
            }
            return null
        }
    }
}
