package com.valdarix.fling.feature.adProviderAbTest

/**
 * Holds the ad unit ids for one app and is read by createMultiAdUnitConfig.
 */
internal class MultiUnitConfig(
    val rewardUnits: MultiUnitsGroup,
    val interUnits: MultiUnitsGroup,
    val bannerUnit: String,
)

/**
 * The ad units of one ad type: the control unit and the lifetime units by user age group (high,
 * middle, low).
 */
internal class MultiUnitsGroup(
    val controlUnit: String,
    val lifetimeUnits: List<String>,
)
