/*
 * Opens the content feedback dialog for book b1 as a dislike, types a review and sends it. The
 * test then checks that the backend received a book-feedback form holding the verdict, book id,
 * text and audio position. waitUntil is needed at every step, because the dialog's views, the send
 * button state and the request all finish asynchronously.
 */
package com.valdarix.fling.feature.feedback_content

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.FlingBackendServer
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogFeedbackContentBinding
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentBottomDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The content feedback form shows the book, sends a comment to the backend and thanks. */
@RunWith(RobolectricTestRunner::class)
class FeedbackContentTest {

    /**
     * Advances the main looper clock 10 ms and sleeps 5 ms of real time each round, so posted UI
     * work and network threads both progress; fails after 20 s of wall time.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun feedbackIsSentToTheBackend() {
        FlingBackendServer.ensureStarted()
        // current() is read after ensureStarted, so !! only fails if the server did not start.
        val server = FlingBackendServer.current()!!
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The form needs a signed-in profile, so anonymous profile creation must succeed first.
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is applied before the dialog inflates its views.
        activity.setTheme(R.style.Theme_Fling)

        // isLike = false and audioProgressSec = 42 are expected to reach the form as dislike and
        // 42.
        val dialog = FeedbackContentBottomDialog.newInstance("b1", isLike = false, episodeNumber = 1, bookType = "audio", audioProgressSec = 42)
        dialog.show(activity.supportFragmentManager, "Feedback content")
        waitUntil { dialog.view != null }
        val b = DialogFeedbackContentBinding.bind(dialog.requireView())
        waitUntil { b.blockContent.root.isShown }
        // With no review typed, sending is disabled.
        assertFalse(b.blockContent.btnSendReview.isEnabled)

        b.blockContent.etReview.setText("The narrator reads too fast")
        // Typing a review enables sending, possibly after a posted update, hence the wait.
        waitUntil { b.blockContent.btnSendReview.isEnabled }
        b.blockContent.btnSendReview.performClick()
        waitUntil { b.blockThanks.root.isShown }
        // Takes the last form posted under book-feedback; its second element is the body that the
        // substring checks search.
        val form = server.receivedForms.last { it.first == "book-feedback" }.second
        listOf("dislike", "b1", "The narrator reads too fast", "42").forEach { assertTrue(it, it in form) }
    }
}
