/*
 * Runs the review dialog against the test backend. The test creates an anonymous profile and reads
 * the trigger that episode 4 of "b1" yields. It then gives a two-star rating, which sends the
 * typed text as an "app-review" form. A second dialog with a five-star rating ends on the
 * thank-you page.
 */
package com.valdarix.fling.feature.appreview

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.FlingBackendServer
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogAppReviewBinding
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.EpisodeId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The app review: asked once per moment; low stars send a review to us, high stars go to the store. */
@RunWith(RobolectricTestRunner::class)
class AppReviewTest {

    private val c = AppComponent.from(RuntimeEnvironment.getApplication())

    /**
     * Alternates 10 ms of main-looper time with 5 ms of real sleep until done returns true, and
     * fails with "timed out" after 20 s.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    private fun open(activity: FragmentActivity, trigger: String): DialogAppReviewBinding {
        // The dialog is built for book "b1", episode 4, the same episode that produced the
        // trigger.
        val dialog = AppReviewDialog.newInstance(trigger, "b1", 4)
        dialog.show(activity.supportFragmentManager, "App Review")
        waitUntil { dialog.view != null }
        return DialogAppReviewBinding.bind(dialog.requireView())
    }

    @Test
    fun lowRatingSendsTheReviewAndHighRatingAsksForTheStore() {
        // Starts the backend before the profile is created and before the review is sent to it.
        FlingBackendServer.ensureStarted()
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        val trigger = c.appReviewManager.onEpisodePlayStarted(EpisodeId("b1", 4))
        assertEquals(AppReviewDialog.trigger4episodeListened, trigger)
        // A second call, for episode 5, returns null, so the review is asked only once for this
        // moment.
        assertNull(c.appReviewManager.onEpisodePlayStarted(EpisodeId("b1", 5)))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Fling)
        var b = open(activity, trigger!!)
        // Two stars open the text block. The send button is enabled only after text has been
        // entered, which is why the test waits for it.
        b.star2.performClick()
        waitUntil { b.appReviewTextBlock.isShown }
        b.appReviewText.setText("More fantasy please")
        waitUntil { b.appReviewSendButton.isEnabled }
        b.appReviewSendButton.performClick()
        waitUntil { b.appReviewGoodbyePage.isShown }
        val server = FlingBackendServer.current()!!
        // Each received form is a pair of form name and body. The test waits for an "app-review"
        // form whose body contains the typed text.
        waitUntil { server.receivedForms.any { it.first == "app-review" && "More fantasy please" in it.second } }

        // Reuses the same activity and opens a fresh dialog under the second-launch trigger.
        b = open(activity, AppReviewDialog.triggerSecondAppLaunch)
        b.star5.performClick()
        waitUntil { b.appReviewThankYouPage.isShown }
    }
}
