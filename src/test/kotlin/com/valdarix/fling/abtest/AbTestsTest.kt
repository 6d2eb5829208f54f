package com.valdarix.fling.abtest

import android.content.Context
import android.os.Looper
import com.valdarix.fling.abtest.core.AbTestState
import com.valdarix.fling.abtest.core.handleAbStateChange
import com.valdarix.fling.di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        assertEquals(0L, remoteConfig.remoteConfig.getLong("anr_watch_count"))
        assertTrue(remoteConfig.isOnboardingPaywallAllowed())

        val keys = listOf("short_stories", "cdn", "wheel_disable_2nd")
        remoteConfig.remoteConfig.setDefaultsAsync(keys.zip(listOf("enabled", "cdn77", "unknown")).toMap())
        try {
            remoteConfig.refresh()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // The remote config is one per process; leave it as the defaults XML made it.
            remoteConfig.remoteConfig.setDefaultsAsync(keys.associateWith { "" })
        }

        assertEquals(ShortStoriesGroup.Enabled, remoteConfig.abTests.shortStoriesGroup.value)
        assertTrue(remoteConfig.abTests.useCdn77())
        assertEquals(WheelGroup.Default, remoteConfig.abTests.wheelAb.groupValue)
        val prefs = app.getSharedPreferences("AbTestPrefs", Context.MODE_PRIVATE)
        assertEquals("enabled", prefs.getString("test_group_short_stories", null))
        assertEquals("short_stories", prefs.getString("test_name_short_stories", null))
    }

    @Test
    fun stateChangesAreReportedOnce() {
        val prefs = app.getSharedPreferences("state", Context.MODE_PRIVATE)
        fun change(name: String?, group: ShortStoriesGroup) =
            handleAbStateChange("k", AbTestState(name, group, name != null), prefs)?.let {
                it.eventName to it.argsMap["experiment_group"]
            }

        assertNull(change(null, ShortStoriesGroup.Default))
        assertEquals("AB_Test_Started" to "enabled", change("k", ShortStoriesGroup.Enabled))
        assertNull(change("k", ShortStoriesGroup.Enabled))
        assertEquals("AB_Test_Group_Changed" to "control", change("k", ShortStoriesGroup.Default))
        assertEquals("AB_Test_Finished" to "control", change(null, ShortStoriesGroup.Default))
        assertTrue(prefs.getString("test_name_k", null).isNullOrEmpty())
    }
}
