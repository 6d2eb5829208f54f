/*
 * Checks that AnrWatcher kills the app's own process when the main thread stops responding. The
 * test keeps the main thread busy by sleeping in a loop and polls ShadowProcess for up to three
 * ANR_TIMEOUT periods.
 */
package com.valdarix.fling.feature.anr_watcher

import android.os.Process
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class AnrWatcherTest {
    @Test
    fun aStuckMainThreadEndsTheApp() {
        // Clears kills recorded earlier, so a kill left over from another test cannot make this
        // one pass.
        ShadowProcess.clearKilledProcesses()
        // The test holds the main thread, so the watchdog's check never runs in time.
        AnrWatcher(1).start()
        // The deadline is three watchdog periods, which leaves room for the watchdog's own timing.
        val deadline = System.currentTimeMillis() + 3 * AnrWatcher.ANR_TIMEOUT
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
