/*
 * Builds the "ad_multi_v1" config, an AppLovin-only placement set in which the reward and
 * interstitial lists each hold two units: a control unit, then a lifetime unit chosen by the
 * user's age group. getMultiUnitConfig supplies the unit ids for each app as a MultiUnitConfig.
 * createMultiAdUnitConfig picks from it by userAgeGroup and records the matching price tier under
 * "adunit_price_type". The default provider is MultiAdUnit, while the placements are registered
 * under the Applovin provider.
 */
package com.valdarix.fling.feature.adProviderAbTest

import com.valdarix.fling.FlingParams
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.utils.AppType

/**
 * userAgeGroup must be 0, 1 or 2; any other value throws an index exception when the lifetime list
 * is read, before a config is built. appType is passed in explicitly, unlike
 * makeDefaultPlacementIds, which reads Clone.appType itself. The returned properties hold only the
 * price tier and the AppLovin key.
 */
fun createMultiAdUnitConfig(
    applovinKey: String,
    appType: AppType,
    userAgeGroup: Int
): AdsManagerConfig {

    val multiAdUnitConfig = getMultiUnitConfig(appType)

    // userAgeGroup selects the lifetime unit and the price type (0 high, 1 middle, 2 low)
    val rewardLifetime = multiAdUnitConfig.rewardUnits.lifetimeUnits[userAgeGroup]
    // For example, AppType.AMORA with userAgeGroup 1 gives "APPLOVIN_REWARD_UNIT_AMORA_MIDDLE" and
    // "APPLOVIN_INTER_UNIT_AMORA_MIDDLE".
    val interLifetime = multiAdUnitConfig.interUnits.lifetimeUnits[userAgeGroup]

    // In each list the control unit comes first and the age-group unit second, and the banner list
    // does not vary by age group. The price tier is read from a list indexed by the same
    // userAgeGroup, so group 2 pairs "low" with the _LOW units. That pairing holds only while
    // every lifetimeUnits list keeps the high, middle, low order.
    return AdsManagerConfig(
        defaultAdProvider = AdProviderType.MultiAdUnit,
        defaultLifetimeSequence = FlingParams.defaultAdSequences,
        adPlacements = mapOf(
            AdProviderType.Applovin to PlacementsConfig(
                rewards = listOf(
                    multiAdUnitConfig.rewardUnits.controlUnit,
                    rewardLifetime,
                ),
                inters = listOf(
                    multiAdUnitConfig.interUnits.controlUnit,
                    interLifetime,
                ),
                banners = listOf(multiAdUnitConfig.bannerUnit),
            )
        ),
        otherProperties = mapOf(
            "adunit_price_type" to listOf(
                "high",
                "middle",
                "low",
            )[userAgeGroup],
            "applovinKey" to applovinKey,
        )
    )
}

/**
 * Each branch gives exactly three lifetime units per ad type, in high, middle, low order, to line
 * up with the three price tiers in createMultiAdUnitConfig. Adding or reordering units breaks that
 * alignment, and a shorter list makes some age groups throw.
 */
private fun getMultiUnitConfig(app: AppType) = when (app) {
    // DEFAULT uses the _CONTROL reward and interstitial ids, the same ones used by
    // "applovin_control*", rather than the _DEFAULT ids from makeDefaultPlacementIds.
    AppType.DEFAULT -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_CONTROL",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_DEFAULT_HIGH",
                "APPLOVIN_REWARD_UNIT_DEFAULT_MIDDLE",
                "APPLOVIN_REWARD_UNIT_DEFAULT_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_CONTROL",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_DEFAULT_HIGH",
                "APPLOVIN_INTER_UNIT_DEFAULT_MIDDLE",
                "APPLOVIN_INTER_UNIT_DEFAULT_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_DEFAULT",
    )
    // From here on, each app's control units and banner are the same ids that
    // makeDefaultPlacementIds gives that app.
    AppType.AMORA -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_AMORA",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_AMORA_HIGH",
                "APPLOVIN_REWARD_UNIT_AMORA_MIDDLE",
                "APPLOVIN_REWARD_UNIT_AMORA_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_AMORA",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_AMORA_HIGH",
                "APPLOVIN_INTER_UNIT_AMORA_MIDDLE",
                "APPLOVIN_INTER_UNIT_AMORA_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_AMORA",
    )
    AppType.LOVELIT -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_LOVELIT",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_LOVELIT_HIGH",
                "APPLOVIN_REWARD_UNIT_LOVELIT_MIDDLE",
                "APPLOVIN_REWARD_UNIT_LOVELIT_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_LOVELIT",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_LOVELIT_HIGH",
                "APPLOVIN_INTER_UNIT_LOVELIT_MIDDLE",
                "APPLOVIN_INTER_UNIT_LOVELIT_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_LOVELIT",
    )
    AppType.LOVELLA -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_LOVELLA",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_LOVELLA_HIGH",
                "APPLOVIN_REWARD_UNIT_LOVELLA_MIDDLE",
                "APPLOVIN_REWARD_UNIT_LOVELLA_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_LOVELLA",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_LOVELLA_HIGH",
                "APPLOVIN_INTER_UNIT_LOVELLA_MIDDLE",
                "APPLOVIN_INTER_UNIT_LOVELLA_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_LOVELLA",
    )
    AppType.RICH_NOVEL -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_RICH_NOVEL",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_RICH_NOVEL_HIGH",
                "APPLOVIN_REWARD_UNIT_RICH_NOVEL_MIDDLE",
                "APPLOVIN_REWARD_UNIT_RICH_NOVEL_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_RICH_NOVEL",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_RICH_NOVEL_HIGH",
                "APPLOVIN_INTER_UNIT_RICH_NOVEL_MIDDLE",
                "APPLOVIN_INTER_UNIT_RICH_NOVEL_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_RICH_NOVEL",
    )
    AppType.MOONLIT -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_MOONLIT",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_MOONLIT_HIGH",
                "APPLOVIN_REWARD_UNIT_MOONLIT_MIDDLE",
                "APPLOVIN_REWARD_UNIT_MOONLIT_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_MOONLIT",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_MOONLIT_HIGH",
                "APPLOVIN_INTER_UNIT_MOONLIT_MIDDLE",
                "APPLOVIN_INTER_UNIT_MOONLIT_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_MOONLIT",
    )
    // As in the branches before it, only the _HIGH, _MIDDLE and _LOW suffixes separate the
    // lifetime units from the control unit.
    AppType.NOIRLIT -> MultiUnitConfig(
        rewardUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_REWARD_UNIT_NOIRLIT",
            lifetimeUnits = listOf(
                "APPLOVIN_REWARD_UNIT_NOIRLIT_HIGH",
                "APPLOVIN_REWARD_UNIT_NOIRLIT_MIDDLE",
                "APPLOVIN_REWARD_UNIT_NOIRLIT_LOW",
            ),
        ),
        interUnits = MultiUnitsGroup(
            controlUnit = "APPLOVIN_INTER_UNIT_NOIRLIT",
            lifetimeUnits = listOf(
                "APPLOVIN_INTER_UNIT_NOIRLIT_HIGH",
                "APPLOVIN_INTER_UNIT_NOIRLIT_MIDDLE",
                "APPLOVIN_INTER_UNIT_NOIRLIT_LOW",
            ),
        ),
        bannerUnit = "APPLOVIN_BANNER_UNIT_NOIRLIT",
    )
}
