package com.valdarix.fling.ads

/** Shows the [typedAdIndex]-th ad of [adType] of one request; implemented by the providers. */
interface ShowAdProvider {
    fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType)
}
