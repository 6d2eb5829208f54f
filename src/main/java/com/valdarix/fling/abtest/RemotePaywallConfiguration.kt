package com.valdarix.fling.abtest

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.feature.revenuecat_paywall.PaywallConfiguration
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.utils.gsonBuilder

/**
 * The parsed "revenuecat_paywall" remote config: its group id, the subscription group the paywall
 * falls back to for the app's own offers, and the remote paywalls it may show.
 */
class RemotePaywallConfiguration(
    val groupId: String,
    val downgradeSubscriptionGroup: FreeSubGroup?,
    val configs: List<PaywallConfiguration>,
) {

    /**
     * The first of [types] that has a paywall whose requirements all hold for this user, or null.
     */
    fun getConfiguration(localStorage: AppLocalStorage, vararg types: PaywallType): PaywallType? =
        types.firstOrNull { type ->
            configs.any { config ->
                config.paywallType == type && config.requirements.all { it.isApplicable(localStorage) }
            }
        }

    /** Whether the paywall of [type] shows a discount. */
    fun isDiscount(type: PaywallType): Boolean =
        configs.filter { it.paywallType == type }.any { config ->
            config.replacements.any {
                it is RevenueCatPaywallReplacement.DiscountReplacement ||
                    it is RevenueCatPaywallReplacement.BookDiscountReplacement ||
                    it is RevenueCatPaywallReplacement.SubscriptionDiscountReplacement
            }
        }

    companion object {
        /** Null for an empty or malformed config. */
        fun parse(json: String): RemotePaywallConfiguration? =
            try {
                gsonBuilder.fromJson(json, PaywallPdo::class.java)?.toPaywallGroup()
            } catch (e: Exception) {
                null
            }
    }
}
