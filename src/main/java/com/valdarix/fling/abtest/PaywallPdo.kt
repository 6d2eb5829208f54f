package com.valdarix.fling.abtest

import com.valdarix.fling.feature.revenuecat_paywall.PaywallConfigurationPdo

/**
 * The "revenuecat_paywall" remote config as stored (read with Gson).
 */
data class PaywallPdo(
    val groupId: String = "",
    val downgradeSubscriptionGroup: String = "",
    val configs: List<PaywallConfigurationPdo> = emptyList(),
)
