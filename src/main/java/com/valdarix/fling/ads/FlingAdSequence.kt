package com.valdarix.fling.ads

/** One kind of full-screen ad. Internal is the app's own house ad. */
enum class FlingAdType {
    Rewarded,
    Interstitial,
    Internal,
}

/**
 * The ads shown, in order, for one request; the reward is paid once all of them were shown.
 */
enum class FlingAdSequence(val adTypes: List<FlingAdType>) {
    Rewarded(listOf(FlingAdType.Rewarded)),
    Interstitial(listOf(FlingAdType.Interstitial)),
    RewardedAndInterstitial(listOf(FlingAdType.Rewarded, FlingAdType.Interstitial)),
    Internal(listOf(FlingAdType.Internal)),
}
