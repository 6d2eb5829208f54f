/*
 * Defines the paywall test groups and where each gets its paywall configuration. Control is the
 * default group and has none, while Proposal parses the string stored under the revenuecat_paywall
 * remote config key.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

enum class PaywallGroup(
    override val groupName: String,
    private val defaultGroup: Boolean = false,
): AbTestGroup {

    Control(
        groupName = "control",
        defaultGroup = true,
    ),

    Proposal(
        "paywall_proposal"
    ),

    ;

    companion object {
        private const val RevenueCatPaywallKey = "revenuecat_paywall"
    }

    /**
     * The when covers every constant with no else branch, so adding a group requires adding a
     * branch here.
     */
    fun getPaywallConfiguration(remoteConfig: FirebaseRemoteConfig): RemotePaywallConfiguration? = when (this) {
        Control -> null
        Proposal -> RemotePaywallConfiguration.parse(remoteConfig.getString(RevenueCatPaywallKey))
    }

    override val isDefault: Boolean
        get() = defaultGroup
}
