package com.valdarix.fling.feature.adProviderAbTest

/**
 * Holds the ad unit ids for one app and is read by createMultiAdUnitConfig.
 */
internal class MultiUnitConfig(
    val rewardUnits: MultiUnitsGroup,
    val interUnits: MultiUnitsGroup,
    val bannerUnit: String,
)
