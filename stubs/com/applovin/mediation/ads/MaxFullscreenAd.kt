// Stand-in for the AppLovin MAX full-screen ads (see com/applovin/sdk/AppLovinSdk.kt). loadAd makes the
// ad ready on the next main-looper turn; showAd reports it displayed, paid, watched (rewarded ads) and
// hidden, after which it must be loaded again. Showing an ad that is not ready reports a display
// failure, as the SDK does.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinSdk

abstract class MaxFullscreenAd internal constructor(val adUnitId: String, private val format: MaxAdFormat) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var destroyed = false

    var isReady: Boolean = false
        private set

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() {
        AppLovinSdk.post {
            if (destroyed) return@post
            isReady = true
            listener?.onAdLoaded(MaxAd(adUnitId, format))
        }
    }

    fun showAd(placement: String?) {
        AppLovinSdk.post {
            if (destroyed) return@post
            val ad = MaxAd(adUnitId, format, placement)
            if (!isReady) {
                listener?.onAdDisplayFailed(ad, MaxError(-24, "Ad is not ready"))
                return@post
            }
            isReady = false
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward("reward", 1))
            listener?.onAdHidden(ad)
        }
    }

    open fun destroy() {
        destroyed = true
        isReady = false
        listener = null
        revenueListener = null
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId, MaxAdFormat.INTERSTITIAL)

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.REWARDED) {
    override fun destroy() {
        super.destroy()
        instances.remove(adUnitId)
    }

    companion object {
        private val instances = mutableMapOf<String, MaxRewardedAd>()

        /** One instance per ad unit, as in the SDK, until it is destroyed. */
        @JvmStatic
        fun getInstance(adUnitId: String, sdk: AppLovinSdk, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
