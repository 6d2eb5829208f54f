// Stand-in for the AppLovin MAX ad types and listeners (see com/applovin/sdk/AppLovinSdk.kt). Only the
// members the app calls.
package com.applovin.mediation

enum class MaxAdFormat(val label: String) {
    BANNER("BANNER"), INTERSTITIAL("INTER"), REWARDED("REWARDED");
}

/** One ad served by the stand-in: network "stand-in", no revenue. */
class MaxAd(
    val adUnitId: String,
    val format: MaxAdFormat,
    val placement: String? = null,
) {
    val networkName: String = "stand-in"
    /**
     * Always null here, while the SDK gives the creative id when the serving network reports one.
     */
    val creativeId: String? = null
    val revenue: Double = 0.0
    val revenuePrecision: String = "undefined"

    override fun toString() = "MaxAd(adUnitId=$adUnitId, format=${format.label}, placement=$placement)"
}

class MaxReward(val label: String, val amount: Int)

class MaxMediatedNetworkInfo(val name: String)

class MaxNetworkResponseInfo(
    val adLoadState: AdLoadState?,
    val mediatedNetwork: MaxMediatedNetworkInfo,
    val isBidding: Boolean,
    val error: MaxError,
) {
    enum class AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }
}

class MaxAdWaterfallInfo(val name: String, val testName: String, val networkResponses: List<MaxNetworkResponseInfo>)

class MaxError(
    val code: Int,
    val message: String,
    val mediatedNetworkErrorCode: Int = 0,
    val mediatedNetworkErrorMessage: String = "",
    val waterfall: MaxAdWaterfallInfo? = null,
) {
    override fun toString() = "MaxError(code=$code, message=$message)"
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
