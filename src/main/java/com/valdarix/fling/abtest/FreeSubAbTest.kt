/*
 * Applies the subscription-type test group to MainActivity. It hides the time-for-ads overlay and
 * reports the group name to ads and analytics. For non-premium users in the two seasonal groups,
 * it removes that overlay and installs a Black Friday or Christmas one instead. periodType maps a
 * group's period flags to a short string.
 */
package com.valdarix.fling.abtest

import android.view.View
import com.valdarix.fling.MainActivity
import com.valdarix.fling.feature.blackfriday.furry.installFurryBlackFridayOverlay
import com.valdarix.fling.feature.blackfriday.furry.installFurryChristmasOverlay
import com.valdarix.fling.feature.edit_preferences.setUserSubsType
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.widget.TimeForAdsView

val FreeSubGroup.periodType: String?
    get() = when {
        // Flags are checked in order, so a group with several flags set gets the first match, e.g.
        // weekly wins over monthly. A group with none set gives null.
        isWeekly -> "weekly"
        isMonthly -> "monthly"
        isQuarterly -> "3month"
        isYearly -> "yearly"
        else -> null
    }

private fun MainActivity.applyAbTestConfig(abGroup: FreeSubGroup) {
    // The time-for-ads overlay is hidden regardless of the group
    furryOverlays.getTargetView<TimeForAdsView>(Overlay.TimeForAds)?.visibility = View.GONE
}

fun MainActivity.setupFreeSubAbTest(testName: String, testGroup: FreeSubGroup) {
    applyAbTestConfig(testGroup)
    ads.setAbTestInfo(testName, testGroup.groupName)
    analytics.setUserSubsType(testGroup.groupName)
    setupBlackFriday(testGroup)
    setupChristmas(testGroup)
}

private fun MainActivity.setupBlackFriday(abGroup: FreeSubGroup) {
    if (abGroup == FreeSubGroup.WeeklySellBooksBlackFriday) {
        // Comparing with != true also treats a null isPremium value as not premium.
        if (viewModel.isPremium.value != true) {
            furryOverlays.remove(Overlay.TimeForAds)
            installFurryBlackFridayOverlay()
        }
    }
}

private fun MainActivity.setupChristmas(abGroup: FreeSubGroup) {
    if (abGroup == FreeSubGroup.WeeklySellBooksChristmas) {
        if (viewModel.isPremium.value != true) {
            furryOverlays.remove(Overlay.TimeForAds)
            installFurryChristmasOverlay()
        }
    }
}
