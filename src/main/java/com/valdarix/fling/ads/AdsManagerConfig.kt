package com.valdarix.fling.ads

import com.valdarix.fling.ads.provider.AdProviderType

/**
 * Which provider the ads manager uses, the ad sequences it may show, the placements of each
 * provider and provider settings such as SDK keys ("applovinKey", "appHarbrKey", "adunit_price_type").
 */
class AdsManagerConfig(
    defaultAdProvider: AdProviderType,
    defaultLifetimeSequence: List<FlingAdSequence>,
    adPlacements: Map<AdProviderType, PlacementsConfig>,
    otherProperties: Map<String, Any?>,
) {
    val adProvider: AdProviderType = defaultAdProvider
    val supportedAdSequences: List<FlingAdSequence> = defaultLifetimeSequence
    val placementsConfig: Map<AdProviderType, PlacementsConfig> = adPlacements
    val otherParams: Map<String, Any?> = otherProperties

    override fun toString(): String =
        "AdsManagerConfig(adProvider=$adProvider, sequences=$supportedAdSequences, placements=$placementsConfig)"
}
