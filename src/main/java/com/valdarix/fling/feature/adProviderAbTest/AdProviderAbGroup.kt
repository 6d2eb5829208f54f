package com.valdarix.fling.feature.adProviderAbTest

import com.valdarix.fling.abtest.core.AbTestGroup
import com.valdarix.fling.ads.AdsManagerConfig

/**
 * A group of the ad-provider test: its name and the ads configuration it applies.
 * forceOverridden marks a group that replaced the one the test assigned.
 */
data class AdProviderAbGroup(
    override val groupName: String,
    val adManagerConfig: AdsManagerConfig,
    val forceOverridden: Boolean,
) : AbTestGroup {
    /** The group of users outside the test is the default config ("applovin_default"). */
    override val isDefault: Boolean
        get() = groupName == "applovin_default"
}
