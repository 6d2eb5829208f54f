package com.valdarix.fling.ads

/**
 * Exhaustive without else, so a new sequence needs its own label.
 */
fun FlingAdSequence.toAnalyticsAdType(): String {
    return when (this) {
        FlingAdSequence.Rewarded -> "reward"
        FlingAdSequence.Interstitial -> "inter"
        FlingAdSequence.RewardedAndInterstitial -> "reward+inter"
        FlingAdSequence.Internal -> "internal"
    }
}
