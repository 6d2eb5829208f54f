package com.valdarix.fling.ads.provider

import com.valdarix.fling.ads.RewardType
import com.google.android.gms.ads.AdFormat

/**
 * A null RewardType gives "unknown". Formats other than interstitial, rewarded or banner give
 * "admob".
 */
fun RewardType?.toPlacementName(adFormat: AdFormat): String = this?.let {
    when (adFormat) {
        AdFormat.INTERSTITIAL -> toInterPlacementName(it)
        AdFormat.REWARDED -> toRewardPlacementName(it)
        AdFormat.BANNER -> toBasePlacementName(it)
        else -> "admob"
    }
} ?: "unknown"
