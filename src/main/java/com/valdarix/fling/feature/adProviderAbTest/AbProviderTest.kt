/*
 * Applies an ad-provider A/B group to the main or the onboarding activity. Both functions tag the
 * ads component with the test name and group name, then initialize ads with the group's config.
 */
package com.valdarix.fling.feature.adProviderAbTest

import android.util.Log
import com.valdarix.fling.MainActivity
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity

fun setupAdProviderMainAbTest(
    activity: MainActivity,
    testName: String,
    abGroup: AdProviderAbGroup
) {
    Log.d("AbTest", "Applying ab provider group: $abGroup")
    activity.ads.setAbTestInfo(testName, abGroup.groupName)
    val analytics = activity.analytics
    // Analytics initialization is passed to ads.initialize as a callback rather than run directly
    // here.
    activity.ads.initialize(abGroup.adManagerConfig, {
        analytics.analytics.initialize()
    })
}

fun setupAdProviderOnboardingAbTest(
    activity: OnBoardingActivity,
    testName: String,
    abGroup: AdProviderAbGroup
) {
    Log.d("AbTest", "Applying ab provider group: $abGroup")
    activity.ads.setAbTestInfo(testName, abGroup.groupName)
    val analytics = activity.analytics
    activity.ads.initialize(abGroup.adManagerConfig, {
        analytics.analytics.initialize()
    })
}
