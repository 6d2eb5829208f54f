/*
 * Checks that the app's remote-config wrapper picks A/B groups from remote values and stores them.
 * The single test runs in a fixed order: it reads the starting groups, sets new values, calls
 * refresh, drains the main looper, then checks the chosen groups and the records written to the
 * "AbTestPrefs" shared preferences.
 */
package com.valdarix.fling.abtest

import android.content.Context
import android.os.Looper
import com.valdarix.fling.di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbTestsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun remoteConfigPicksTheGroupsAndKeepsTheirState() {
        val remoteConfig = AppComponent.from(app).flingRemoteConfig
        // The defaults XML: no test runs, every test sits in its default group.
        assertEquals(ShortStoriesGroup.Default, remoteConfig.abTests.shortStoriesGroup.value)
        // The ANR watch count reads as 0 before any values are set.
        assertEquals(0L, remoteConfig.remoteConfig.getLong("anr_watch_count"))
        assertTrue(remoteConfig.isOnboardingPaywallAllowed())

        // The values are set as defaults, so refresh can read them without a fetch.
        // "wheel_disable_2nd" gets "x", and the test expects the wheel test to stay in
        // WheelGroup.Default with that value.
        remoteConfig.remoteConfig.setDefaultsAsync(mapOf("short_stories" to "enabled", "cdn" to "cdn77", "wheel_disable_2nd" to "x"))
        remoteConfig.refresh()
        // Runs the work queued on the main looper, so whatever refresh posted there has finished
        // before the groups are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ShortStoriesGroup.Enabled, remoteConfig.abTests.shortStoriesGroup.value)
        assertTrue(remoteConfig.abTests.useCdn77())
        assertEquals(WheelGroup.Default, remoteConfig.abTests.wheelAb.groupValue)
        // Each test keeps two keys: "test_group_" and "test_name_" followed by the test's name.
        val prefs = app.getSharedPreferences("AbTestPrefs", Context.MODE_PRIVATE)
        assertEquals("enabled", prefs.getString("test_group_short_stories", null))
        assertEquals("short_stories", prefs.getString("test_name_short_stories", null))
    }
}
