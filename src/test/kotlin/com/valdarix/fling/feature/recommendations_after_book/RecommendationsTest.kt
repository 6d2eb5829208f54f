/*
 * Checks both recommendation dialogs against the local backend for an anonymous free user whose
 * book data is kept synced. The splash dialog must show its book container with a non-empty name.
 * The after-book dialog for b1 must fill its pager with recommended books, its first page titled
 * like the first book. Both dialogs are shown on a bare FragmentActivity and polled with
 * waitUntil, since their data arrives from background work.
 */
package com.valdarix.fling.feature.recommendations_after_book

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.FlingBackendServer
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogSplashRecommendationsBinding
import com.valdarix.fling.databinding.FragmentRecAfterBookBinding
import com.valdarix.fling.databinding.FragmentRecommendationBookBinding
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A book is recommended at start, and others after a book, each with its details. */
@RunWith(RobolectricTestRunner::class)
class RecommendationsTest {

    /**
     * Polls for up to 20 seconds, advancing the main looper 10 ms and sleeping 5 ms each round.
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
    fun splashAndAfterBookRecommendationsShowBooks() {
        FlingBackendServer.ensureStarted()
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The dialogs load data for a signed-in user, so the profile must exist and syncing must
        // start before they are shown.
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Fling)

        val splash = SplashRecommendationsDialog()
        splash.show(activity.supportFragmentManager, "SplashRecommendations")
        waitUntil { splash.view != null }
        val s = DialogSplashRecommendationsBinding.bind(splash.requireView())
        // The book container turns visible only once a recommendation has loaded, so the name is
        // read only after that.
        waitUntil { s.containerSplashBook.visibility == View.VISIBLE }
        assertTrue(s.bookName.text.isNotEmpty())
        // dismissAllowingStateLoss skips the check that the activity's state has not been saved,
        // then the same activity hosts the next dialog.
        splash.dismissAllowingStateLoss()

        // newInstance returns a wider type, so the cast is needed to reach the dialog's viewModel
        // below.
        val afterBook = RecommendationAfterBookDialog.newInstance("b1", false) as RecommendationAfterBookDialog
        afterBook.show(activity.supportFragmentManager, "RecommendationsAfterBook")
        waitUntil { afterBook.view != null }
        val r = FragmentRecAfterBookBinding.bind(afterBook.requireView())
        waitUntil { r.fragmentRecsPager.visibility == View.VISIBLE }
        val books = afterBook.viewModel.recommendedBooks.value!!
        assertTrue(books.isNotEmpty())
        waitUntil { afterBook.childFragmentManager.fragments.any { it is RecommendationBookFragment && it.view != null } }
        // Pages are keyed by their position argument, so position 0 holds the first recommended
        // book.
        val page = afterBook.childFragmentManager.fragments.filterIsInstance<RecommendationBookFragment>()
            .first { it.requireArguments().getInt("position") == 0 }
        assertEquals(books[0].book.title, FragmentRecommendationBookBinding.bind(page.requireView()).bookTitle.text.toString())
    }
}
