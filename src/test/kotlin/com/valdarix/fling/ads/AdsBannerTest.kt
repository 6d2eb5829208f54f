/*
 * Checks that the main activity can install the bottom banner for the current ad-provider group
 * and remove it again. Onboarding is marked finished before MainActivity is built and set up. Any
 * banner the activity placed during setup is removed first, so the banner found later can only
 * come from the explicit install call.
 */
package com.valdarix.fling.ads

import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.ads.destroyBottomAdBanner
import com.valdarix.fling.feature.ads.installBottomAdBanner
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The bottom ad banner of the main screen, from the ad-provider group. */
@RunWith(RobolectricTestRunner::class)
class AdsBannerTest {

    @Test
    fun bottomBannerIsInstalledForTheGroupAndRemoved() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        c.appLocalStorage.onBoardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Without this removal, a banner added during setup could satisfy the lookup below.
        activity.destroyBottomAdBanner()

        activity.installBottomAdBanner(c.abTests.adProviderAbTest.groupValue, isTrialEnabled = false)
        ShadowLooper.idleMainLooper()
        val banner = activity.findViewById<View>(R.id.bottomAdBannerView)
        assertTrue(banner is MaxAdView)
        // A child count above zero shows the banner received content and is not an empty
        // container.
        assertTrue((banner as MaxAdView).childCount > 0)

        activity.destroyBottomAdBanner()
        // Once destroyed, the banner's view id is no longer found in the activity's view
        // hierarchy.
        assertNull(activity.findViewById<View>(R.id.bottomAdBannerView))
    }
}
