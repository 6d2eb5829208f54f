/*
 * Derives placement name strings from a RewardType. Each reward type maps to a base name, and a
 * suffix is added for the ad type. Because the when expression covers the enum with no else
 * branch, adding a RewardType constant requires a new mapping here before the code compiles.
 */
package com.valdarix.fling.ads.provider

import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.RewardType

fun RewardType.toBasePlacementName(): String {
    return when (this) {
        RewardType.Time -> "earn_minutes"
        RewardType.Image -> "images"
        RewardType.Text -> "text"
        RewardType.Series -> "series"
        RewardType.Offline -> "offline"
        RewardType.Banner -> "banner"
        RewardType.Crystal -> "crystals"
        RewardType.Spin -> "wheel"
    }
}

fun RewardType.toInterPlacementName(): String {
    return this.toBasePlacementName() + "_inter"
}

fun RewardType.toRewardPlacementName(): String {
    return this.toBasePlacementName() + "_reward"
}

/**
 * Only Rewarded gets "_reward". Every other FlingAdType gets "_inter". For example, Time with
 * Rewarded gives "earn_minutes_reward".
 */
fun RewardType.toPlacementName(adType: FlingAdType): String {
    return if (adType == FlingAdType.Rewarded) this.toRewardPlacementName()
    else this.toInterPlacementName()
}
