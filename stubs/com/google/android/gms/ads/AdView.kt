// Stand-in for the Google Mobile Ads banner view (see com/google/android/gms/ads/MobileAds.kt). It
// shows a plain grey strip with the word "Ad" and reports the banner loaded and seen.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    var responseInfo: ResponseInfo? = null
        private set

    fun loadAd(request: AdRequest) {
        // The request is ignored and a load never fails, even with adSize or adUnitId unset, while
        // the SDK throws on a missing size or unit id and can report load errors.
        MobileAds.post {
            responseInfo = ResponseInfo()
            removeAllViews()
            setBackgroundColor(Color.LTGRAY)
            addView(TextView(context).apply {
                text = "Ad"
                setTextColor(Color.DKGRAY)
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
            onPaidEventListener?.onPaidEvent(AdValue(0L, "USD", 0))
        }
    }

    fun destroy() {
        adListener = null
        onPaidEventListener = null
        removeAllViews()
    }
}
