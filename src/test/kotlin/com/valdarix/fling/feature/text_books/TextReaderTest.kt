/*
 * Runs the text reader inside the main activity against the local backend. setUp creates a free
 * anonymous user, grants the free time reward, starts book sync and marks onboarding done. It then
 * waits up to ten seconds for the locale's first sync before building the activity, so every test
 * opens on synced data. The tests navigate to book b1 at chapter 0 and poll the reader's view
 * model through waitUntil. They check the chapter text, layout and full-window drawing, the move
 * to the next chapter with its saved bookmark, the push topic tag, the chapter list after
 * returning, and the ads offer after recreation.
 */
package com.valdarix.fling.feature.text_books

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import backend.FlingBackendServer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.shortz.brokenWords
import kotlinx.coroutines.delay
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import com.onesignal.OneSignal
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.ui.free.OfflineModeForAdsBottomSheet
import org.robolectric.android.controller.ActivityController

/** The reader shows and draws a chapter's paragraphs, moves on to the next chapter and keeps the bookmark. */
@RunWith(RobolectricTestRunner::class)
class TextReaderTest {

    private lateinit var c: AppComponent
    private lateinit var activity: MainActivity
    /**
     * Kept beside activity because recreate swaps in a new activity, and only controller.get()
     * returns the new one.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        FlingBackendServer.ensureStarted()
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        // A reader with listening time (past the free first chapter, a user without time is offered to buy).
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingTimeBalanceManager.giveFreeTimeReward()
        c.flingBookRepo.keepDataSynced()
        // A returning user, on home once the catalogue is synced (with the backend's file addresses).
        c.appLocalStorage.onBoardingFinished = true
        // Polls the local database every 20 ms until a last-sync entry exists for the current
        // language. A timeout after ten seconds fails setUp.
        runBlocking { withTimeout(10_000) { while (c.flingLocalDb.getLastSync(c.localeUseCase.languageCode) == null) delay(20) } }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /**
     * Each round runs 10 ms of main looper time and then sleeps 5 ms, so work off the main thread
     * can post back. It fails after 20 seconds.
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
     * Lists the text of the chapter sections the view model currently holds and drops every other
     * item type. The result is empty while the list is still null.
     */
    private fun TextBookFragment.paragraphs() =
        viewModel.resultItemsList.value.orEmpty().filterIsInstance<TextSection>().map { it.text }

    /**
     * The fixed screen size and native graphics mode give the window a real size, so it can be
     * drawn into a bitmap below.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun readsAChapterThenTheNext() {
        activity.navController.navigate(R.id.nav_text_book, bundleOf("bookId" to "b1", "numberChapter" to 0, "sourceFrom" to "test"))
        shadowOf(Looper.getMainLooper()).idle()
        // The reader is the nav host's primary navigation fragment. It is looked up after the
        // looper has idled, so the navigation has already run.
        val reader = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as TextBookFragment
        waitUntil { "The letters were tied with blue string." in reader.paragraphs() }
        assertEquals(0, reader.viewModel.currentChapter.value)
        // The balance block keeps "Watch ad" whole beside the balance.
        val balance = reader.requireView().findViewById<View>(R.id.free_balance_fragment_container_view)
        assertEquals("Watch ad", balance.findViewById<TextView>(R.id.ad_lable).text.toString())
        assertEquals(emptyList<String>(), balance.brokenWords())
        // The screen draws whole, the blurred bar over the text included.
        val window = activity.window.decorView
        // Pre-draw listeners run first, then the whole window is drawn into a bitmap of its own
        // size. The step passes if nothing throws.
        window.viewTreeObserver.dispatchOnPreDraw()
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))

        // Past the free first chapter, moving on needs listening time, so the test waits until the
        // granted reward shows in the balance.
        waitUntil { reader.viewModel.timeBalance.toTime() > 0 }
        reader.goToNext()
        waitUntil { reader.viewModel.currentChapter.value == 1 && reader.paragraphs().any { it.startsWith("Episode 2") } }

        // Waits up to ten seconds for the book flow to report chapter 1 as the bookmark. The
        // bookmark must then name the text reader as where it was last active.
        val bookmark = runBlocking {
            withTimeout(10_000) { c.flingBookRepo.loadBook("b1").first { it.bookmark.chapter == 1 } }
        }.bookmark
        assertEquals("text", bookmark.lastActiveFrom)
    }

    @Test
    fun theSixthEpisodeTagsTheBooksTopicForPushes() {
        // Index 5 is the sixth episode. The tag takes the book's topic, and b1 is synced with the
        // romance category.
        runBlocking { c.oneSignalTopicTagsUseCase(EpisodeId("b1", 5)) }
        assertEquals("romance", OneSignal.User.getTags()["current_book_topic"])
    }

    @Test
    fun theChapterListIsFilledAgainAfterReturningToTheReader() {
        activity.navController.navigate(R.id.nav_text_book, bundleOf("bookId" to "b1", "numberChapter" to 0, "sourceFrom" to "test"))
        shadowOf(Looper.getMainLooper()).idle()
        val reader = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as TextBookFragment
        waitUntil { "The letters were tied with blue string." in reader.paragraphs() }
        // Counts the rows afresh on each call, because returning builds a new view with a new
        // list.
        fun chapterRows() = reader.requireView().findViewById<RecyclerView>(R.id.episodes_recycler).adapter!!.itemCount
        val rows = chapterRows()
        assertTrue(rows > 1)
        // Away to another screen and back: the reader's view and its chapter list are made again.
        activity.navController.navigate(R.id.nav_home)
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.popBackStack()
        // The reader counts as back once the same fragment is resumed. Its rebuilt list must then
        // hold as many rows as before.
        waitUntil { reader.isResumed }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rows, chapterRows())
    }

    @Test
    fun theOfferToWatchAdsForADownloadClosesWhenTheScreenIsRecreated() {
        activity.navController.navigate(R.id.nav_text_book, bundleOf("bookId" to "b1", "numberChapter" to 0, "sourceFrom" to "test"))
        shadowOf(Looper.getMainLooper()).idle()
        // This is a function rather than a value because recreate makes a new activity and new
        // fragments, so the reader is looked up again each time.
        fun reader() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as TextBookFragment
        // A free user with no ads watched is first offered to watch them.
        reader().downloadEpisode(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reader().childFragmentManager.fragments.any { it is OfflineModeForAdsBottomSheet })
        // Rotated: the offer, whose download helper is not kept, is restored and closes.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reader().childFragmentManager.fragments.none { it is OfflineModeForAdsBottomSheet })
    }
}
