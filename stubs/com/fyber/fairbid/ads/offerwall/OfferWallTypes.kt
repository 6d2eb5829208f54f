// Stand-in for the FairBid offer-wall types (see com/fyber/fairbid/ads/OfferWall.kt).
package com.fyber.fairbid.ads.offerwall

enum class OfferWallError { UNKNOWN, NETWORK_ERROR, NOT_STARTED }

interface OfferWallListener {
    fun onShow(placementId: String?)
    fun onShowError(placementId: String?, error: OfferWallError)
    fun onClose(placementId: String?)
}

class VirtualCurrencyRequestOptions(val toastOnReward: Boolean, val currencyId: String?)

class VirtualCurrencySuccessfulResponse(
    val deltaOfCoins: Double,
    val currencyId: String?,
    val currencyName: String?,
    val latestTransactionId: String?,
)

class VirtualCurrencyErrorResponse(val error: String, val serverErrorMessage: String?, val currencyId: String?)

interface VirtualCurrencyListener {
    fun onVirtualCurrencySuccess(response: VirtualCurrencySuccessfulResponse)
    fun onVirtualCurrencyError(error: VirtualCurrencyErrorResponse)
}
