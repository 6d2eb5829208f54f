package com.valdarix.fling.feature.wheel

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage

/**
 * Logs an event of the wheel discount offer. Details left null are left out of the event.
 */
fun reportEvent(
    analytics: SwissKnifeAnalytics,
    name: String,
    period: String? = null,
    price: String? = null,
    isQuarterly: String? = null,
    offerType: String? = null,
    isDiscount: Boolean? = null,
    offerDesign: String? = null,
    bookIsSale: Boolean? = null,
    bookId: String? = null,
    withTrial: Boolean? = null,
    isAdBreak: Boolean? = null,
    adBreakType: String? = null,
    isAdsPlus: Boolean? = null,
) {
    val params = mapOf(
        "period" to period,
        "price" to price,
        "is_quarterly" to isQuarterly,
        "offer_type" to offerType,
        "is_discount" to isDiscount,
        "offer_design" to offerDesign,
        "book_is_sale" to bookIsSale,
        "book_id" to bookId,
        "with_trial" to withTrial,
        "is_ad_break" to isAdBreak,
        "ad_break_type" to adBreakType,
        "is_ads_plus" to isAdsPlus,
    )
    analytics.log(AnalyticsEvent.Custom(name, params))
}

/**
 * Records that a purchase was started with the wheel discount, so the discount wedge is not offered
 * again (see [WheelPrizeDiscountManager.checkEnableDiscountPrize]).
 */
fun startWheelDiscountPurchaseAttempt(localStorage: AppLocalStorage) {
    localStorage.wasDiscountFromWheel = true
}

/** Starts the 24 h discount offer from a discount push, as a won wheel discount does. */
fun startWheelDiscountPush(localStorage: AppLocalStorage) {
    localStorage.prizeDiscountStartTime = System.currentTimeMillis()
    localStorage.prizeDiscountSource = "discount_push"
}
