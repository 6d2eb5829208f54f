/*
 * Drives the onboarding flow end to end under Robolectric against the local test backend.
 * toRecommendations starts from the launcher, clicks through each page until the recommendations
 * pager has an adapter, and stores the onboarding activity in a field the tests read afterwards.
 * One test pages to the final page and checks that MainActivity is started for a new user, with
 * onboarding marked finished and a profile present. The others open a book with text or audio
 * through openRecommended and check that MainActivity ends in the reader or the player.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.FlingBackendServer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentOnBoardingAuthBinding
import com.valdarix.fling.databinding.FragmentOnBoardingRecommendationBookBinding
import com.valdarix.fling.databinding.FragmentRecAfterBookBinding
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.text_books.TextBookFragment
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardingRecommendedBookUi
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardinglRecommendationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * A new user, sent from the launcher, goes through onboarding page by page (signing in later, as an anonymous user), gets
 * recommendations loaded from the backend, and lands in MainActivity as a new user, or on a recommended book.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    /**
     * Polls the condition while advancing the paused main looper 10 ms at a time and sleeping 5 ms
     * so background threads can deliver. It throws IllegalStateException after 20 seconds, for
     * example when a page never shows.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /**
     * Set by toRecommendations; the tests later read its finishing state and the activity it
     * started.
     */
    private lateinit var activity: OnBoardingActivity

    /** A new user goes through the pages up to the recommendations, whose pager is then set up. */
    private fun toRecommendations(): OnboardinglRecommendationsFragment {
        // The backend must be up before the app signs in and loads topics and recommendations.
        FlingBackendServer.ensureStarted()
        // The launcher sends a new user to onboarding (and finishes in onCreate, as Android then
        // never resumes it).
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(main.isFinishing)
        // Reusing the intent MainActivity started keeps whatever extras it passed on to
        // onboarding.
        val toOnboarding = shadowOf(main).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        activity = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        // Each page is a fragment swapped into the same container, so the current page is looked
        // up anew on every call.
        fun page(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.on_boarding_page_container)
        fun click(id: Int) = page()!!.requireView().findViewById<android.view.View>(id).performClick()
        // Rows exist only after the list's data arrives and it lays out, so this waits for the
        // view holder at that adapter position before clicking it.
        fun pickRow(recycler: Int, position: Int) {
            val list = page()!!.requireView().findViewById<RecyclerView>(recycler)
            waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        fun <T : Fragment> waitFor(type: Class<T>) = waitUntil { type.isInstance(page()) }

        waitFor(OnBoardingStartFragment::class.java)
        click(R.id.on_boarding_lets_start_button)
        waitFor(OnBoardingAuthStart::class.java)
        click(R.id.btn_auth_got_it)
        waitFor(OnBoardingAuth::class.java)
        FragmentOnBoardingAuthBinding.bind(page()!!.requireView()).btnLogInLater.performClick()

        // Signed in anonymously and the topics loaded: a new user goes on (the over-18 page is on).
        waitFor(OnBoarding18plusFragment::class.java)
        click(R.id.over_18_button)
        // Whether the age page comes next depends on a flag the page graph reads, so both orders
        // are accepted.
        waitUntil { page() is OnBoardingAgeFragment || page() is OnBoardingGenderFragment }
        if (page() is OnBoardingAgeFragment) {
            pickRow(R.id.on_boarding_ages_recycler, 0)
            click(R.id.on_boarding_next_button)
        }
        waitFor(OnBoardingGenderFragment::class.java)
        // The gender page's list has the id on_boarding_theme_recycler, the same id the theme page
        // uses for its list.
        pickRow(R.id.on_boarding_theme_recycler, 1)
        click(R.id.on_boarding_lets_start_button)
        waitFor(OnBoardingThemeFragment::class.java)
        pickRow(R.id.on_boarding_theme_recycler, 1)
        click(R.id.on_boarding_lets_start_button)
        waitFor(OnBoardingSpicyFragment::class.java)
        pickRow(R.id.on_boarding_spicy_recycler, 2)
        click(R.id.on_boarding_lets_start_button)
        waitFor(OnBoardingStoryStyleFragment::class.java)
        click(R.id.on_boarding_next_button)
        // The experience page sits behind the same flag, so either it or the result page follows
        // the story style page.
        waitUntil { page() is OnBoardingExperienceStoriesFragment || page() is OnBoardingResultFragment }
        if (page() is OnBoardingExperienceStoriesFragment) {
            pickRow(R.id.on_boarding_has_experience_recycler, 1)
            click(R.id.btn_next_experience)
        }
        waitFor(OnBoardingResultFragment::class.java)
        click(R.id.on_boarding_result_end_button)
        waitFor(OnBoardingFreeFragment::class.java)
        click(R.id.on_boarding_free_end_button)

        waitFor(OnboardinglRecommendationsFragment::class.java)
        val recs = page() as OnboardinglRecommendationsFragment
        // The pager gets its adapter only once the recommendations have loaded, so returning
        // earlier would leave the callers with no pages.
        waitUntil { FragmentRecAfterBookBinding.bind(recs.requireView()).fragmentRecsPager.adapter != null }
        return recs
    }

    @Test
    fun newUserGoesThroughThePagesToMainActivity() {
        // Taken before the flow so the stored flags and the profile can be checked at the end.
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The recommendations page shows the backend's books, then its last page ends onboarding.
        val recs = toRecommendations()
        val pagers = FragmentRecAfterBookBinding.bind(recs.requireView())
        val books = recs.viewModel.recommendedBooks.value!!
        assertTrue(books.isNotEmpty())
        // Pager pages are child fragments created lazily, and each carries its index as the
        // position argument, which is how the first page is picked.
        waitUntil { recs.childFragmentManager.fragments.any { it is OnboardingRecommendationBookFragment && it.view != null } }
        val first = recs.childFragmentManager.fragments.filterIsInstance<OnboardingRecommendationBookFragment>()
            .first { it.requireArguments().getInt("position") == 0 }
        assertEquals(books[0].title, FragmentOnBoardingRecommendationBookBinding.bind(first.requireView()).bookTitle.text.toString())
        // Item books.size is one past the last book, so it is the final page; with three books,
        // for example, it is page 3 after pages 0 to 2.
        pagers.fragmentRecsPager.setCurrentItem(books.size, false)
        waitUntil { recs.childFragmentManager.fragments.any { it is OnboardingRecommendFinalFragment && it.view != null } }
        recs.childFragmentManager.fragments.filterIsInstance<OnboardingRecommendFinalFragment>().first()
            .requireView().findViewById<android.view.View>(R.id.continue_button).performClick()
        // Continue ends onboarding, and the finish is awaited before the started intent is read,
        // so the intent exists when checked.
        waitUntil { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(OnBoardingActivity.KEY_NEW_USER, false))
        assertTrue(c.appLocalStorage.onBoardingFinished)
        assertTrue(c.userProfileUseCase.currentUserProfile != null)
    }

    /** Opens the first recommended book that [kind] accepts with its [button]; MainActivity follows the link. */
    private fun openRecommended(kind: (OnboardingRecommendedBookUi) -> Boolean, button: Int): Pair<MainActivity, OnboardingRecommendedBookUi> {
        val recs = toRecommendations()
        val books = recs.viewModel.recommendedBooks.value!!
        // The pager position of the first matching book, which is then matched against each page's
        // position argument.
        val index = books.indexOfFirst(kind)
        FragmentRecAfterBookBinding.bind(recs.requireView()).fragmentRecsPager.setCurrentItem(index, false)
        fun bookPage() = recs.childFragmentManager.fragments.filterIsInstance<OnboardingRecommendationBookFragment>()
            .firstOrNull { it.requireArguments().getInt("position") == index && it.view != null }
        waitUntil { bookPage() != null }
        bookPage()!!.requireView().findViewById<android.view.View>(button).performClick()
        waitUntil { activity.isFinishing }
        // MainActivity is built from the intent onboarding started, so it receives the book link;
        // idling the looper lets it act on the link before the caller checks.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main to books[index]
    }

    @Test
    fun aRecommendedBookOpensInTheReader() {
        val (main, book) = openRecommended({ it.hasText }, R.id.book_read_button)
        // The link must lead to the text book destination, whose fragment is then the nav host's
        // primary navigation fragment.
        assertEquals(R.id.nav_text_book, main.navController.currentDestination?.id)
        val reader = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as TextBookFragment
        // The reader loads its book asynchronously, so the title is polled rather than read once.
        waitUntil { reader.viewModel.bookModel.value?.title == book.title }
    }

    @Test
    fun aRecommendedBookOpensInThePlayer() {
        val (main, book) = openRecommended({ it.hasAudio }, R.id.book_play_button)
        // The player state is read from MainActivity's playback view model and polled until it
        // holds the chosen book.
        waitUntil { main.playbackViewModel.book.value?.title == book.title }
    }
}
