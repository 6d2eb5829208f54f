/*
 * Plugs the ad-provider A/B test into the shared AbTest flow. The resolver turns the remote-config
 * value into a group, and the two setup functions apply that group to each activity.
 * overrideAbTestParams then replaces the chosen group with the resolver's default, marked
 * forceOverridden, when the user is attributed to Applovin and the group is in the admob/applovin
 * waterfall. Otherwise the state is kept unchanged.
 */
package com.valdarix.fling.feature.adProviderAbTest

import com.valdarix.fling.abtest.core.AbTest
import com.valdarix.fling.abtest.core.AbTestState
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdProviderAbTest(
    analytics: FlingAnalitycs,
    configKey: String,
    private val appLocalStorage: AppLocalStorage,
    private val groupResolver: AdProviderGroupResolver
) : AbTest<AdProviderAbGroup>(
        configKey,
        analytics,
        { groupResolver.resolve(it ?: "") },
        applyToMain = ::setupAdProviderMainAbTest,
        applyToOnboarding = ::setupAdProviderOnboardingAbTest,
    ) {

    // Runs as an extension on the current state and returns either a copy with the replaced group
    // or the state itself.
    override fun AbTestState<AdProviderAbGroup>.overrideAbTestParams(
        remoteConfig: FirebaseRemoteConfig
    ): AbTestState<AdProviderAbGroup> =
        getOverrideForDefaultGroup(remoteConfig, testGroup)
            ?.let { copy(testGroup = it) } ?: this

    // Applovin-attributed users in the admob/applovin waterfall group are moved to the default group.
    private fun getOverrideForDefaultGroup(
        remoteConfig: FirebaseRemoteConfig,
        defaultGroup: AdProviderAbGroup
    ): AdProviderAbGroup? {
        val attributionNetworkOverride =
            remoteConfig.getString("adjust_attribution_network_override")
        // A non-empty remote override takes precedence over the locally stored attribution
        // network. An empty value defers to local storage.
        if (if (attributionNetworkOverride.isNotEmpty()) {
                attributionNetworkOverride == APPLOVIN_ADJUST_NAME
            } else {
                appLocalStorage.attributionNetwork == APPLOVIN_ADJUST_NAME
            } &&
            defaultGroup.groupName.contains("waterfall_admob_applovin")
        ) {
            // This shadows the parameter of the same name. The resolver returns a pair of group
            // name and config.
            val defaultGroup = groupResolver.resolveDefault()
            return AdProviderAbGroup(
                groupName = defaultGroup.first,
                adManagerConfig = defaultGroup.second,
                forceOverridden = true
            )
        }

        return null
    }

    companion object {
        const val APPLOVIN_ADJUST_NAME = "Applovin"
    }
}
