// Stand-in for the AppLovin MAX banner view (see com/applovin/sdk/AppLovinSdk.kt). It shows a plain
// grey strip with the word "Ad" and reports the banner loaded and displayed.
package com.applovin.mediation.ads

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.sdk.AppLovinSdk

class MaxAdView(val adUnitId: String, activity: Activity) : FrameLayout(activity) {
    private var placement: String? = null
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setPlacement(placement: String?) {
        this.placement = placement
    }

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * Each call makes one load and nothing follows it, while an SDK banner keeps refreshing itself
     * on a timer after it loads.
     */
    fun loadAd() {
        AppLovinSdk.post {
            val ad = MaxAd(adUnitId, MaxAdFormat.BANNER, placement)
            removeAllViews()
            setBackgroundColor(Color.LTGRAY)
            addView(TextView(context).apply {
                text = "Ad"
                setTextColor(Color.DKGRAY)
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            listener?.onAdLoaded(ad)
            // The SDK does not call onAdDisplayed for banners, but this stub calls it after every
            // load.
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
        }
    }

    fun destroy() {
        listener = null
        revenueListener = null
        removeAllViews()
    }
}
