/*
 * Drives MainActivity under Robolectric with the backend server started and onboarding marked
 * done. Tests build the activity through start, which runs setup and then drains the main looper,
 * so posted navigation and fragment transactions land before the assertions. Tests that need an
 * account first create an anonymous profile through the app component, and those that wait on
 * layout or animation poll with settleUntil. Positions are compared in window coordinates through
 * windowRect.
 */
package com.valdarix.fling

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.FlingBackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.shortz.brokenWords
import com.valdarix.fling.feature.shortz.settleUntil
import com.valdarix.fling.ui.splash.RecommendationBookNotFeetDialog
import com.valdarix.fling.utils.Overlay
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.TimeUnit

/** A returning user starts on home with the bottom bar and badges; tabs, links, the wheel and bus commands reach their screens. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun returningUser() {
        FlingBackendServer.ensureStarted()
        // Set on the application's storage before any activity is built, so every test here runs
        // as a user who has finished onboarding.
        AppComponent.from(RuntimeEnvironment.getApplication()).appLocalStorage.onBoardingFinished = true
    }

    private fun start(intent: Intent? = null): MainActivity {
        // setup runs create, start, postCreate, resume and visible in turn; the idle below then
        // runs the tasks those steps posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun homeIsShownAndATabSwitchesTheScreen() {
        val activity = start()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)
        // The rewards tab is hidden for the default gifts group.
        assertFalse(activity.binding.navView.menu.findItem(R.id.nav_rewards).isVisible)
        // The time-for-ads badge names its reward.
        val badge = activity.furryOverlays.getTargetView<View>(Overlay.TimeForAds)!!
        // The reward text is found through its child's tag, not by id.
        assertEquals("+5 min", badge.findViewWithTag<TextView>("furry_time_for_ads_text").text.toString())

        // Setting selectedItemId acts like a tap on the tab; the idle lets the navigation commit
        // before the destination is checked.
        activity.binding.navView.selectedItemId = R.id.nav_library
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_library, activity.navController.currentDestination?.id)
    }

    @Test
    fun aBookLinkOpensTheBookPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.storyhost.example/book/b1"))
        val activity = start(link)
        // The link's last path segment arrives as the bookId argument of the book destination.
        assertEquals(R.id.nav_book, activity.navController.currentDestination?.id)
        assertEquals("b1", activity.navController.currentBackStackEntry?.arguments?.getString("bookId"))
    }

    @Test
    fun closingTheFirstWheelOffersTheAppReview() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The call reports success as a Boolean, so a failed profile creation stops the test here.
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        // The wheel stays off the first two starts and comes on the third. Its pulse repeats
        // endlessly, so frames only run when the test moves the clock.
        repeat(2) { c.appLocalStorage.incrementLaunchCount() }
        ShadowChoreographer.setPaused(true)
        val fm = start().supportFragmentManager
        // The cast fails the test if no dialog was added under the tag "Wheel".
        val wheel = fm.findFragmentByTag("Wheel") as DialogFragment
        wheel.dismiss()
        // One second on the clock lets the dismissal and the work it posts run before the review
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(fm.findFragmentByTag("App Review") is AppReviewDialog)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFullPlayerCoversTheBarAndTheMiniPlayerSitsAboveIt() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingTimeBalanceManager.giveFreeTimeReward()
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.storyhost.example/book/b1")))
        // A lambda, so each poll looks the button up again, since it may not exist yet when
        // polling begins.
        val listen = { activity.findViewById<View>(R.id.book_play_button) }
        settleUntil { listen()?.isShown == true }
        listen().performClick()
        val sheet = BottomSheetBehavior.from(activity.binding.bottomControlsSheet.root)
        settleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        val bar = activity.binding.navView
        // A higher z draws the expanded sheet over the bottom bar.
        assertTrue(activity.binding.bottomControlsSheet.root.z > bar.z)
        // The title, seek bar and play button show without scrolling, above the bottom row.
        val scroll = activity.findViewById<View>(R.id.audio_player_scroll)
        for (id in listOf(R.id.player_audio_title, R.id.audio_seekbar, R.id.audio_player_play_button_layout)) {
            // Each control's bottom must lie within the scroll view's bottom, both in window
            // coordinates.
            assertTrue(windowRect(activity.findViewById(id)).bottom <= windowRect(scroll).bottom)
        }
        // "Watch ad" has room beside the balance, and no label of the bottom row breaks inside a word.
        val balance = activity.findViewById<View>(R.id.free_balance_fragment_container_view)
        assertEquals("Watch ad", balance.findViewById<TextView>(R.id.ad_lable).text.toString())
        // The words reported for both containers are joined; an empty list means none broke.
        assertEquals(emptyList<String>(), balance.brokenWords() + activity.findViewById<View>(R.id.audio_player_bottom_buttons).brokenWords())

        activity.player.minimize()
        settleUntil { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        // Once collapsed, the order flips and the bar draws over the sheet.
        assertTrue(activity.binding.bottomControlsSheet.root.z < bar.z)
        assertTrue(windowRect(activity.findViewById(R.id.mini_player_fragment)).bottom <= windowRect(bar).top)
    }

    /**
     * A 100 by 40 view at window position (20, 700) gives Rect(20, 700, 120, 740).
     */
    private fun windowRect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        .let { (x, y) -> Rect(x, y, x + view.width, y + view.height) }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    fun theBadgesStartApartAndClearOfTheBars() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        val activity = start()
        val badge = activity.furryOverlays.getTargetView<View>(Overlay.TimeForAds)!!
        val wheel = activity.furryOverlays.getTargetView<View>(Overlay.Wheel)!!
        settleUntil { badge.isShown && wheel.isShown }
        val toolbar = windowRect(activity.findViewById(R.id.toolbar))
        val bar = windowRect(activity.binding.navView)
        // The mini player takes the sheet's peek above the bar.
        val miniPlayerTop = bar.top - BottomSheetBehavior.from(activity.binding.bottomControlsSheet.root).peekHeight
        val (b, w) = listOf(badge, wheel).map(::windowRect)
        // Each badge must stay within the bar's width, below the toolbar and above the mini
        // player; the message prints the failing rect.
        for (r in listOf(b, w)) assertTrue("$r", r.left >= 0 && r.right <= bar.right && r.top >= toolbar.bottom && r.bottom <= miniPlayerTop)
        assertFalse(Rect.intersects(b, w))
    }

    @Test
    fun busCommandsShowTheirDialogs() {
        val activity = start()
        val shown = DialogFragment()
        // The command runs with the activity's fragment manager, so the dialog lands there.
        EventBus.getDefault().post(FragmentCommandEvent { fm -> shown.show(fm, "command") })
        // Leaving an early episode before 90% asks whether the book was not a fit.
        EventBus.getDefault().post(LeaveBookEvent(false, "b1", 1, 0.5f, false))
        // One idle commits the transactions of both posted events.
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        assertNotNull(fm.findFragmentByTag("command"))
        assertTrue(fm.findFragmentByTag("RecNotFitDialog") is RecommendationBookNotFeetDialog)
    }

    @Test
    fun aBookLinkIsNotOpenedAgainWhenTheActivityIsRecreated() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.storyhost.example/book/b1"))
        // The controller is kept so recreate can rebuild the activity from the same link intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = controller.get().navController
        assertEquals(R.id.nav_book, nav.currentDestination?.id)
        // One book page only: back leads home.
        nav.popBackStack()
        // Had the link opened again after recreation, a second book page would sit on the stack
        // and back would stay on nav_book.
        assertEquals(R.id.nav_home, nav.currentDestination?.id)
    }
}
