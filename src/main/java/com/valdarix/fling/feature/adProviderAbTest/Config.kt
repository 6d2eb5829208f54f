/*
 * Builds the ad manager configurations for the ad-provider A/B test, keyed by test group name.
 * getDefaultConfig pairs the "applovin_default" key with an AppLovin config whose unit ids come
 * from makeDefaultPlacementIds, which chooses them by Clone.appType.
 * getAllAdProviderAbGroupConfigs returns the whole group-to-config map: it reuses the default
 * config for two keys and hands "ad_multi_v1" to createMultiAdUnitConfig together with the user's
 * age group. Every group built in this file reads the AppHarbr key from string resources through
 * the given Context, and the AppLovin key is added wherever AppLovin is the provider.
 */
package com.valdarix.fling.feature.adProviderAbTest

import android.content.Context
import com.valdarix.fling.FlingParams
import com.valdarix.fling.R
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone

/**
 * Returns the group name together with its config, and that name matches the key used for the same
 * config in getAllAdProviderAbGroupConfigs. Placement ids depend on Clone.appType, so each app
 * build gets its own units from the same call.
 */
fun getDefaultConfig(context: Context): Pair<String, AdsManagerConfig>  = "applovin_default" to AdsManagerConfig(
    AdProviderType.Applovin,
    FlingParams.defaultAdSequences,
    makeDefaultPlacementIds(),
    mapOf(
        "appHarbrKey" to context.getString(R.string.appharbr_key),
        "applovinKey" to context.getString(R.string.apploving_key)
    )
)

/**
 * Every entry is built eagerly on each call, including all string resource reads, and
 * getDefaultConfig runs twice, so "applovin_default" and "control" hold two separately built
 * configs with the same content. userAgeGroup reaches only "ad_multi_v1", where it indexes
 * three-element lists, so it must be 0, 1 or 2 or the call throws an index exception. The key
 * "applovin_control*" contains a literal asterisk and must be looked up exactly as spelled.
 * "admob" carries no AppLovin key, and "ad_multi_v1" carries no AppHarbr key.
 */
fun getAllAdProviderAbGroupConfigs(
    context: Context,
    userAgeGroup: Int
): Map<String, AdsManagerConfig> = mapOf(
    // Applovin default
    "applovin_default" to getDefaultConfig(context).second,
    // Control (applovin default)
    "control" to getDefaultConfig(context).second,
    "applovin_new" to AdsManagerConfig(
        defaultAdProvider = AdProviderType.Applovin,
        defaultLifetimeSequence = FlingParams.defaultAdSequences,
        adPlacements = mapOf(
            AdProviderType.Applovin to PlacementsConfig(
                rewards = listOf("APPLOVIN_REWARD_UNIT_NEW"),
                inters = listOf("APPLOVIN_INTER_UNIT_NEW"),
                banners = listOf("APPLOVIN_BANNER_UNIT_NEW"),
            )
        ),
        otherProperties = mapOf(
            "appHarbrKey" to context.getString(R.string.appharbr_key),
            "applovinKey" to context.getString(R.string.apploving_key)
        )
    ),
    "applovin_control*" to AdsManagerConfig(
        defaultAdProvider = AdProviderType.Applovin,
        defaultLifetimeSequence = FlingParams.defaultAdSequences,
        adPlacements = mapOf(
            AdProviderType.Applovin to PlacementsConfig(
                rewards = listOf("APPLOVIN_REWARD_UNIT_CONTROL"),
                inters = listOf("APPLOVIN_INTER_UNIT_CONTROL"),
                banners = listOf("APPLOVIN_BANNER_UNIT_DEFAULT"),
            )
        ),
        otherProperties = mapOf(
            "appHarbrKey" to context.getString(R.string.appharbr_key),
            "applovinKey" to context.getString(R.string.apploving_key)
        )
    ),
    "admob" to AdsManagerConfig(
        defaultAdProvider = AdProviderType.Admob,
        defaultLifetimeSequence = FlingParams.defaultAdSequences,
        adPlacements = mapOf(
            AdProviderType.Admob to PlacementsConfig(
                rewards = listOf("ADMOB_REWARD_UNIT_ID"),
                inters = listOf("ADMOB_INTER_UNIT_ID"),
                banners = listOf("ADMOB_BANNER_UNIT_ID"),
            )
        ),
        otherProperties = mapOf(
            "appHarbrKey" to context.getString(R.string.appharbr_key)
        )
    ),
    "ad_multi_v1" to createMultiAdUnitConfig(
        context.getString(R.string.apploving_key),
        Clone.appType,
        userAgeGroup
    ),
)

private fun createKimWaterfallConfig(context: Context): AdsManagerConfig {
    return AdsManagerConfig(
        defaultAdProvider = AdProviderType.Waterfall,
        defaultLifetimeSequence = FlingParams.defaultAdSequences,
        adPlacements = mapOf(
            AdProviderType.Applovin to PlacementsConfig(
                rewards = listOf("APPLOVIN_REWARD_UNIT_WATERFALL"),
                inters = listOf("APPLOVIN_INTER_UNIT_WATERFALL"),
                banners = listOf("APPLOVIN_BANNER_UNIT_DEFAULT"),
            ),
            AdProviderType.Admob to PlacementsConfig(
                rewards = listOf(
                    "ADMOB_REWARD_UNIT_ID_1",
                    "ADMOB_REWARD_UNIT_ID_2",
                    "ADMOB_REWARD_UNIT_ID_3",
                ),
                inters = listOf(
                    "ADMOB_INTER_UNIT_ID_1",
                    "ADMOB_INTER_UNIT_ID_2",
                    "ADMOB_INTER_UNIT_ID_3",
                ),
            )
        ),
        otherProperties = mapOf(
            "appHarbrKey" to context.getString(R.string.appharbr_key),
            "applovinKey" to context.getString(R.string.apploving_key)
        )
    )
}

/**
 * Picks one AppLovin reward, interstitial and banner unit for the current app build. The when is
 * used as an expression, so every AppType value needs a branch, and each branch maps only the
 * Applovin provider.
 */
private fun makeDefaultPlacementIds() = when (Clone.appType) {
    // Its banner id is also the one used by the "applovin_control*" group.
    AppType.DEFAULT -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_DEFAULT"),
            inters = listOf("APPLOVIN_INTER_UNIT_DEFAULT"),
            banners = listOf("APPLOVIN_BANNER_UNIT_DEFAULT"),
        )
    )
    AppType.LOVELLA -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_LOVELLA"),
            inters = listOf("APPLOVIN_INTER_UNIT_LOVELLA"),
            banners = listOf("APPLOVIN_BANNER_UNIT_LOVELLA"),
        )
    )
    AppType.MOONLIT -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_MOONLIT"),
            inters = listOf("APPLOVIN_INTER_UNIT_MOONLIT"),
            banners = listOf("APPLOVIN_BANNER_UNIT_MOONLIT"),
        )
    )
    AppType.RICH_NOVEL -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_RICH_NOVEL"),
            inters = listOf("APPLOVIN_INTER_UNIT_RICH_NOVEL"),
            banners = listOf("APPLOVIN_BANNER_UNIT_RICH_NOVEL"),
        )
    )
    AppType.AMORA -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_AMORA"),
            inters = listOf("APPLOVIN_INTER_UNIT_AMORA"),
            banners = listOf("APPLOVIN_BANNER_UNIT_AMORA"),
        )
    )
    AppType.LOVELIT -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_LOVELIT"),
            inters = listOf("APPLOVIN_INTER_UNIT_LOVELIT"),
            banners = listOf("APPLOVIN_BANNER_UNIT_LOVELIT"),
        )
    )
    // The reward and interstitial ids here match the control units that getMultiUnitConfig uses
    // for NOIRLIT.
    AppType.NOIRLIT -> mapOf(
        AdProviderType.Applovin to PlacementsConfig(
            rewards = listOf("APPLOVIN_REWARD_UNIT_NOIRLIT"),
            inters = listOf("APPLOVIN_INTER_UNIT_NOIRLIT"),
            banners = listOf("APPLOVIN_BANNER_UNIT_NOIRLIT"),
        )
    )
}
