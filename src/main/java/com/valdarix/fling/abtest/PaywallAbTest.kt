/*
 * Decides whether a remotely configured RevenueCat paywall replaces the time-for-ads overlay in
 * the main activity. setupPaywallAbTest runs in the activity's lifecycle scope. It hides the
 * TimeForAds view, reads the group's configuration and picks the first config that has a furry
 * replacement. It then checks every requirement against local storage and logs a paywall_log event
 * marked noshow or show. Last, it fetches offerings and installs the overlay for non-premium
 * users.
 */
package com.valdarix.fling.abtest

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.feature.blackfriday.furry.installFurryRevenueCatOverlay
import com.valdarix.fling.feature.revenuecat_paywall.PaywallRequirement
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.feature.revenuecat_paywall.toConfiguration
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.useBooksForNewbies
import com.valdarix.fling.widget.TimeForAdsView

import kotlinx.coroutines.launch

/**
 * For OldUser, the requirement holds when the user is not flagged for newbie books. For Revenue,
 * maxRevenue must be known and strictly below value: 2.0 against a value of 5.0 passes, while 5.0
 * or -1.0 fails.
 */
fun PaywallRequirement.isApplicable(appLocalStorage: AppLocalStorage): Boolean {
    return when(this) {
        is PaywallRequirement.OldUser -> {
            !appLocalStorage.useBooksForNewbies
        }
        is PaywallRequirement.Revenue -> {
            // -1.0 means the max revenue is not known yet
            appLocalStorage.maxRevenue != -1.0 && appLocalStorage.maxRevenue < value
        }
    }
}

/**
 * downgradeSubscriptionGroup becomes null when its string matches no FreeSubGroup name, and
 * configs are converted in their original order.
 */
fun PaywallPdo.toPaywallGroup(): RemotePaywallConfiguration {

    return RemotePaywallConfiguration(
        groupId = groupId,
        downgradeSubscriptionGroup = FreeSubGroup.parse(downgradeSubscriptionGroup),
        configs = configs.map { it.toConfiguration() }
    )
}

fun setupPaywallAbTest(
    activity: MainActivity,
    testName: String,
    testGroup: PaywallGroup,
) {
    activity.lifecycleScope.launch {
        // The view is hidden before any check, so it stays hidden even when the coroutine returns
        // early below.
        applyAbTestConfig(activity)

        // The Control group gets null here and stops, as does a Proposal whose parse yields null.
        val paywallConfiguration = testGroup.getPaywallConfiguration(activity.remoteConfig.remoteConfig) ?: return@launch

        // first configuration that replaces the paywall with the furry overlay
        val applyConfig = paywallConfiguration.configs
            ?.firstOrNull {
                val reqForFurry = it.replacements.filterIsInstance<RevenueCatPaywallReplacement.FurryReplacement>()
                reqForFurry.isNotEmpty()
            } ?: return@launch

        // all is true for an empty list, so a config without requirements always goes on to show
        // the paywall.
        if (!applyConfig.requirements.all { req -> req.isApplicable(activity.appStorage) }) {
            // log
            applyConfig.requirements.filterIsInstance<PaywallRequirement.Revenue>().firstOrNull()?.let { revenue ->
                activity.analytics.log {
                    AnalyticsEvent(
                        "paywall_log",
                        mapOf(
                            "revenue" to "${revenue.value}",
                            "paywall" to paywallConfiguration.groupId,
                            "subGroup" to activity.appStorage.subscriptionGroup?.groupName,
                            FlingHeaders.USER_ID to activity.appStorage.userId,
                            "comment" to "noshow",
                        ),
                    )
                }
            }
            return@launch
        }

        // log
        applyConfig.requirements.filterIsInstance<PaywallRequirement.Revenue>().firstOrNull()?.let { revenue ->
            activity.analytics.log {
                AnalyticsEvent(
                    "paywall_log",
                    mapOf(
                        "revenue" to "${revenue.value}",
                        "paywall" to paywallConfiguration.groupId,
                        "subGroup" to activity.appStorage.subscriptionGroup?.groupName,
                        FlingHeaders.USER_ID to activity.appStorage.userId,
                        "comment" to "show",
                    ),
                )
            }
        }

        val offeringsUseCase = activity.viewModel.offeringsUseCase

        // Offerings are fetched before the overlay is installed.
        offeringsUseCase.getOfferings()

        // Only the first furry replacement of the chosen config is installed.
        applyConfig.replacements.filterIsInstance<RevenueCatPaywallReplacement.FurryReplacement>().firstOrNull()?.setupRevenueCat(
            paywallName = paywallConfiguration.groupId,
            activity = activity,
        )
    }
}

private fun applyAbTestConfig(
    activity: MainActivity
) {
    // The cast accepts null when there is no such view, but it throws if the view has another
    // type.
    val targetView = activity.furryOverlays.getTargetView(Overlay.TimeForAds) as TimeForAdsView?
    if (targetView != null) {
        targetView.visibility = View.GONE
    }
}

private fun RevenueCatPaywallReplacement.FurryReplacement.setupRevenueCat(
    paywallName: String,
    activity: MainActivity,
) {
    val isPremium = activity.viewModel.isPremium.value

    // The overlay is skipped only when the value is exactly true; a null value counts as not
    // premium.
    if (isPremium == true) {
        return
    }
    // The TimeForAds overlay is removed before the paywall overlay is installed in its place.
    activity.furryOverlays.remove(Overlay.TimeForAds)

    activity.installFurryRevenueCatOverlay(paywallName, this)
}
