/*
 * Drives the episode player through the main activity against a local backend, which the companion
 * starts once for the class. The test first creates a free anonymous user, connects billing,
 * starts locale sync and stores a bookmark for series v1. It then waits until the series flow
 * reports that bookmark, so the player cannot open on an older one. The player dialog's window
 * text is polled for the paywall. The button's purchase is checked through the log. A successful
 * purchase is then fed to the billing listener, so the premium dialog shows, the paywall goes and
 * the same episode stays.
 */
package com.valdarix.fling.feature.shortz

import backend.FlingBackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valdarix.fling.MainActivity
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerDialog
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The player: it opens on the user's bookmarked episode; a locked episode shows the paywall, whose
 * button starts the purchase, and once the store sells premium the episode opens.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPlayerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { FlingBackendServer.ensureStarted() }
    }

    private var screen: ActivityController<MainActivity>? = null

    /** Closes the screen and lets Compose finish its frames, so none is pending for the next test. */
    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        settle()
    }

    @Test
    fun lockedEpisodeShowsThePaywallAndUnlocksWithPremium() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBillingService.connect()
        c.localDbSync.keepSyncing(c.localeUseCase.languageCode)
        runBlocking {
            // The label asserted below reads Ep. 2/2 · Season 1 for this bookmark, so season 0 and
            // episode 1 are shown counted from one.
            c.shortzBookmarkRepo.updateBookmark("v1", mapOf("season" to 0, "episode" to 1))
            // Fails the test if the series flow has not shown episode 1 as the bookmark within ten
            // seconds.
            withTimeout(10_000) { c.seriesRepo.loadSeries("v1").first { it.bookmark?.episode == 1 } }
        }

        c.appLocalStorage.onBoardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        WatchPlayerDialog.newInstance("v1", "popular").show(activity.supportFragmentManager, "player")
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("player") as WatchPlayerDialog
        val root = dialog.requireDialog().window!!.decorView
        settleUntil { "Unlock all episodes now" in root.texts() }
        // The full list of window texts is the failure message, so a wrong label can be read in
        // the report.
        assertTrue(root.texts().toString(), "Ep. 2/2 · Season 1" in root.texts())

        root.click("START")
        settle()
        // The purchase start is seen only through its log line, which names the same product id
        // that the purchase handed in below carries.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Purchase of subscription_no_ads") })

        // Only a test can make the store sell: the stand-in never does.
        c.flingBillingService.onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.OK),
            listOf(Purchase("""{"productId":"subscription_no_ads","purchaseToken":"t","purchaseState":0}""", ""))
        )
        // The premium dialog is a child of the player dialog, tagged No Ads. Only after it appears
        // is the paywall text expected to leave.
        settleUntil { dialog.childFragmentManager.findFragmentByTag("No Ads") is PremiumReceivedDialog }
        settleUntil { "Unlock all episodes now" !in root.texts() }
        assertTrue("Ep. 2/2 · Season 1" in root.texts())
    }
}
