// Stand-in for the Digital Turbine FairBid offer wall (com.fyber:fairbid-sdk), an offer service that
// needs its maker's servers. Only the members the app calls. A shown wall reports itself shown and
// closed with one offer completed, worth OFFER_REWARD units of the currency; requestCurrency then
// reports what was earned since the last request (nothing, once collected).
package com.fyber.fairbid.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.fyber.fairbid.ads.offerwall.OfferWallListener
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse
import com.fyber.fairbid.internal.VirtualCurrencySettings

object OfferWall {
    const val OFFER_REWARD = 5.0

    private var userId: String? = null
    private var listener: OfferWallListener? = null
    private var currencySettings: VirtualCurrencySettings? = null
    private var earned = 0.0

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun start(activity: Activity, appId: String, listener: OfferWallListener, disableAdvertisingId: Boolean, settings: VirtualCurrencySettings) {
        this.listener = listener
        currencySettings = settings
    }

    @JvmStatic
    fun show() {
        post {
            listener?.onShow(null)
            earned += OFFER_REWARD
            listener?.onClose(null)
        }
    }

    @JvmStatic
    fun requestCurrency(options: VirtualCurrencyRequestOptions) {
        val delta = earned
        earned = 0.0
        post {
            currencySettings?.listener?.onVirtualCurrencySuccess(
                VirtualCurrencySuccessfulResponse(delta, options.currencyId, options.currencyId, null),
            )
        }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
