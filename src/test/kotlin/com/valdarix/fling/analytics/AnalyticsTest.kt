/*
 * Tests the analytics layer. The component's analytics holds events until initialize is called and
 * then forwards their OneSignal tags. MarketingActivationAnalytics reports each milestone only
 * once, and ActiveUserSessionRecorder reports active-time milestones on the first day. The last
 * two write to a Sink instead of the SDKs, so the event names can be compared in order. Both tests
 * set firstAppLaunchDate to the current time before building their object.
 */
package com.valdarix.fling.analytics

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.EpisodeId
import com.onesignal.OneSignal
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = AppComponent.from(app)

    /** Records the names of the events that reach the sink. */
    private class Sink : FlingAnalitycs {
        // Event names in the order they are logged. Arguments are dropped.
        val events = mutableListOf<String>()
        override fun initialize() = Unit
        override fun setUserId(userId: String) = Unit
        override fun setUserProperty(propertiesMap: Map<String, Any?>) = Unit
        override fun logEvent(e: AnalyticsEvent) { events += e.eventName }
        override fun reset() = Unit
        override fun setExtraEventArgs(args: Map<String, Any>) = Unit
    }

    @Test
    fun eventsWaitForInitializeAndThenReachTheSdks() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val analytics = component.flingAnalitycs
        analytics.logEvent(AnalyticsEvent("Probe", mapOf("a" to 1), oneSignalTags = mapOf("probe_tag" to "1")))
        shadowOf(Looper.getMainLooper()).idle()
        // The tag is still absent after the looper is drained, which shows the event is held
        // before initialize.
        assertNull(OneSignal.User.getTags()["probe_tag"])

        analytics.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        // After initialize and another drain, the held event's tag reaches OneSignal.
        assertEquals("1", OneSignal.User.getTags()["probe_tag"])
    }

    @Test
    fun marketingMilestonesAreReportedOnce() {
        component.appLocalStorage.firstAppLaunchDate = Date()
        val sink = Sink()
        val marketing = MarketingActivationAnalytics(app, sink, component.appLocalStorage, component.flingUserProfileRepo)
        // Each of the three ads produces its own Ads_Viewed_n event, numbered 1 to 3.
        repeat(3) { marketing.onAdWatched() }
        // These episode, text and launch calls add none of the expected events, so the expected
        // list contains only ad and session entries.
        repeat(2) { marketing.onAudioEpisodeFinished(EpisodeId("book", 0)) }
        marketing.onAudioEpisodeFinished(EpisodeId("book", 1))
        marketing.onTextEpisodeFinished()
        marketing.onActivityLaunched()
        // Of four session starts, only the third and the fourth produce an event.
        repeat(4) { marketing.onAppSessionStarted() }
        assertEquals(
            listOf("Ads_Viewed_1", "Ads_Viewed_2", "Ads_Viewed_3", "Marketing_Start_Session_3", "Marketing_Start_Session_4"),
            sink.events,
        )
    }

    @Test
    fun activeTimeOnTheFirstDayReachesItsMilestones() {
        component.appLocalStorage.firstAppLaunchDate = Date()
        val sink = Sink()
        val recorder = ActiveUserSessionRecorder(app, sink, component.appLocalStorage)
        recorder.onActivityStarted()
        // Playback starts while the activity is started and keeps going after the activity stops.
        recorder.onPlaybackStarted()
        recorder.onActivityStopped()
        // Moves Robolectric's system clock forward 65 minutes, so playback lasts about 65 minutes
        // before it finishes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(65))
        recorder.onPlaybackFinished()
        // Sixty idle minutes followed by a brief start and stop add no milestone, so only the 30-
        // and 60-minute day-0 events are expected.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(60))
        recorder.onActivityStarted()
        recorder.onActivityStopped()
        assertEquals(listOf("Marketing_TS_30min_d0", "Marketing_TS_60min_d0"), sink.events)
    }
}
