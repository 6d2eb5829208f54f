/*
 * Shows ReviewDialog for book b1 in a bare activity, fills in its stars, name and text, and reads
 * the review back from the review repository and the reward from the user's time balance.
 * openReview and send idle the main looper after each step, so the dialog's views and click
 * results are settled before any assertion. The second review reuses the same user and shows that
 * the reward is given once.
 */
package com.valdarix.fling.ui.review

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.databinding.DialogReviewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Leaving a review when a book ends: stars, name and text are sent; a first review earns minutes. */
@RunWith(RobolectricTestRunner::class)
class ReviewDialogTest {

    private lateinit var c: AppComponent
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Idles three times so that work posted while idling also gets to run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun openReview(): DialogReviewBinding {
        val dialog = ReviewDialog.newInstance("b1")
        dialog.show(activity.supportFragmentManager, "review")
        idle()
        return DialogReviewBinding.bind(dialog.requireView())
    }

    private fun send(b: DialogReviewBinding, star: Int) {
        // star is an index into star1 to star5, so star = 3 taps star4 and the stored review has 4
        // stars.
        listOf(b.star1, b.star2, b.star3, b.star4, b.star5)[star].performClick()
        idle()
        b.editName.setText("Mia")
        b.editReview.setText("Could not stop reading.")
        // A fresh dialog's send button is disabled, so this asserts that stars, name and text
        // together enable it.
        assertTrue(b.sendReviewButton.isEnabled)
        b.sendReviewButton.performClick()
        idle()
    }

    @Test
    fun reviewIsSentAndTheFirstOneEarnsMinutes() {
        val before = c.userProfileUseCase.currentUserProfile!!.timeBalance.toTime()
        val b = openReview()
        assertFalse(b.sendReviewButton.isEnabled)
        send(b, star = 3)

        val review = runBlocking {
            withTimeout(10_000) {
                c.flingReviewRepo.getAllUserReviews().first { list -> list?.any { it.bookId == "b1" } == true }!!
            }
        }.first { it.bookId == "b1" }
        assertEquals(4, review.stars)
        assertEquals("Mia", review.author)
        assertEquals("Could not stop reading.", review.text)
        assertTrue(b.received.isShown)
        // The expected balance is the balance read before plus the review reward times 60; the
        // balance updates asynchronously, so it is polled for up to 10 seconds.
        val rewarded = before + RewardType.ReviewBook.reward * 60L
        runBlocking { withTimeout(10_000) { while (c.userProfileUseCase.currentUserProfile!!.timeBalance.toTime() != rewarded) delay(20) } }

        // Another review earns nothing more.
        send(openReview(), star = 0)
        // The second review taps star1 (index 0); the balance must still equal the value after the
        // first reward.
        assertEquals(rewarded, c.userProfileUseCase.currentUserProfile!!.timeBalance.toTime())
    }
}
