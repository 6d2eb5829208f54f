/*
 * Opens the book page fragment for catalogue books in a bare FragmentActivity and checks what it
 * shows and what it sends, reading sent data back through the app component's review repository
 * rather than from the views. setUp builds the component, signs in an anonymous non-premium user
 * and starts catalogue syncing before the activity exists. open() then adds the fragment and
 * blocks until the title is bound, so each test starts from a page whose book data has arrived.
 */
package com.valdarix.fling.ui.book

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentBookBinding
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.di.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The book page shows the book, its authors and top reviews, opens its content warnings and sends a star rating at once. */
@RunWith(RobolectricTestRunner::class)
class BookPageTest {

    private lateinit var c: AppComponent
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Polls done, advancing the main looper's fake clock by 10 ms each round so posted work and
     * delays run, and sleeping 5 ms of real time so background threads can progress; fails with
     * "timed out" after 20 seconds of wall time.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    private fun open(bookId: String): FragmentBookBinding {
        val page = BookPageFragment().apply { arguments = bundleOf("bookId" to bookId, "childIndex" to 0) }
        // commitNow adds the page synchronously, so requireView works on the next line without
        // idling the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val b = FragmentBookBinding.bind(page.requireView())
        // A non-empty title is taken as the sign that the book's data reached the page.
        waitUntil { b.bookTitle.text.isNotEmpty() }
        return b
    }

    @Test
    fun pageShowsTheBookWarningsAndSendsARating() {
        val b = open("b1")
        assertEquals("The Lighthouse Letters", b.bookTitle.text.toString())
        // The book's own top review, before the user writes one.
        waitUntil { b.bookReviews.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, b.bookReviewsBlock.visibility)

        // The book has content warnings: tapping the block opens them.
        assertEquals(View.VISIBLE, b.contentWarnings.visibility)
        b.contentWarnings.performClick()
        assertEquals(View.VISIBLE, b.warningsCard.visibility)

        // A star of the top row sends the rating at once (stars are stored 1-based).
        b.reviewLayout.star4.performClick()
        // Waits up to 10 seconds for the first emission of the user's reviews that holds one for
        // b1; first skips null lists and lists without it, and the outer first picks b1's review
        // out of that list.
        val review = runBlocking {
            withTimeout(10_000) {
                c.flingReviewRepo.getAllUserReviews().first { list -> list?.any { it.bookId == "b1" } == true }!!
            }
        }.first { it.bookId == "b1" }
        assertEquals(4, review.stars)
    }

    @Test
    fun aPricedBookOffersToBuyIt() {
        val b = open("b1")
        waitUntil { b.btnBuyBook.visibility == View.VISIBLE }
        assertEquals("Buy the book", b.btnBuyBook.findViewById<TextView>(R.id.main_title).text.toString())
        b.btnBuyBook.performClick()
        // Idling runs the pending transaction that shows the paywall, which is then looked up in
        // the page's child fragment manager, not the activity's.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.first { it is BookPageFragment }
        assertTrue(page.childFragmentManager.fragments.any { it is PurplePaywallDialog })
    }

    @Test
    fun withoutShortInfoTheLineUnderTheTitleNamesTheAuthors() {
        // b2 is opened to cover the fallback where the line under the title shows the author's
        // name.
        assertEquals("Ella Stone", open("b2").bookInfo.text.toString())
    }
}
