/*
 * Opens MainActivity on the watch tab against the local backend and checks the Compose home built
 * from synced series. It then clicks a card and checks that the player dialog gets that series and
 * collection in its arguments. Text and clicks go through the semantics helpers settle,
 * settleUntil, texts and click. The activity controller is kept in a field so the After method can
 * tear it down.
 */
package com.valdarix.fling.feature.shortz

import backend.FlingBackendServer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.shortz.ui.home.WatchHomeFragment
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment

/** The watch tab: the rows of the synced series, and a card opening the player on its series. */
@RunWith(RobolectricTestRunner::class)
class WatchHomeTest {

    companion object {
        /**
         * Starts the backend once for the class, before any test signs in or syncs.
         */
        @BeforeClass
        @JvmStatic
        fun backend() { FlingBackendServer.ensureStarted() }
    }

    private var screen: ActivityController<MainActivity>? = null

    /** Closes the screen and lets Compose finish its frames, so none is pending for the next test. */
    @After
    fun closeScreen() {
        // screen is null when a test failed before building the activity, so the safe calls skip
        // the teardown in that case.
        screen?.pause()?.stop()?.destroy()
        settle()
    }

    @Test
    fun rowsShowTheSeriesAndACardOpensThePlayer() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.localDbSync.keepSyncing(c.localeUseCase.languageCode)

        // Marks onboarding as done so MainActivity stays open instead of finishing and starting
        // onboarding.
        c.appLocalStorage.onBoardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        activity.navController.navigate(R.id.nav_watch)
        settle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.fragments.single { it is WatchHomeFragment }
        val root = home.requireView()
        // Rows load from the synced database, so this waits for the Popular title before other
        // texts are read.
        settleUntil { "Popular" in root.texts() }
        assertTrue(root.texts().toString(), "romance" in root.texts())

        root.click("Top pick on the App")
        settle()
        val player = home.parentFragmentManager.findFragmentByTag("videoPlayer") as WatchPlayerDialog
        assertEquals("v1", player.requireArguments().getString(WatchPlayerDialog.seriesIdKey))
        assertEquals("popular", player.requireArguments().getString(WatchPlayerDialog.collectionKey))
    }
}
