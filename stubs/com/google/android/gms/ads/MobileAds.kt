// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad service
// that needs Google's servers and is not on the registries this project reaches. Only the members the
// app calls. It initializes at once with no mediation adapters; every load succeeds on the next turn
// of the main looper, and a shown full-screen ad reports itself shown, watched (rewarded) and closed,
// so the app's own ad code pays the reward. It serves no real ad and reports no revenue.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        post { listener.onInitializationComplete(InitializationStatus(emptyMap())) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    /** The stand-in has no inspector: it reports one closed with an error at once. */
    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        post { listener.onAdInspectorClosed(AdInspectorError(0, "The ad inspector is not available in the stand-in")) }
    }

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

enum class AdFormat { BANNER, INTERSTITIAL, REWARDED }

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String, val responseInfo: ResponseInfo?) : AdError(code, message)

class AdInspectorError(code: Int, message: String) : AdError(code, message)

class AdapterResponseInfo(val adSourceName: String) {
    override fun toString() = "{\"adSourceName\":\"$adSourceName\"}"
}

/** Every ad is served by the stand-in itself, named as its source. */
class ResponseInfo internal constructor() {
    val loadedAdapterResponseInfo: AdapterResponseInfo? = AdapterResponseInfo(SOURCE_NAME)
    val adapterResponses: List<AdapterResponseInfo> = listOfNotNull(loadedAdapterResponseInfo)
    val responseExtras: Bundle = Bundle()

    internal companion object {
        const val SOURCE_NAME = "stand-in"
    }
}

/** valueMicros is in millionths of currencyCode; precisionType 0 is "unknown". */
class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

/** Shared by the stand-in's full-screen ads: shown, impression, (reward), closed; then it is spent. */
abstract class FullScreenAd internal constructor(val adUnitId: String) {
    val responseInfo: ResponseInfo = ResponseInfo()
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    private var shown = false

    internal fun play(reward: OnUserEarnedRewardListener?) {
        MobileAds.post {
            val callback = fullScreenContentCallback
            if (shown) {
                callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown"))
                return@post
            }
            shown = true
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            onPaidEventListener?.onPaidEvent(AdValue(0L, "USD", 0))
            reward?.onUserEarnedReward(RewardItem(1, "reward"))
            callback?.onAdDismissedFullScreenContent()
        }
    }
}
