/*
 * Builds the PremiumOfferSubStarted event for a premium offer from optional UX details, after
 * deleting ads-break tags. Missing strings become "", missing flags become false, and nullable
 * fields stay null. A null uxDetails still yields an event with those defaults.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.feature.parent_mode.tagHelper

internal suspend fun FlingBillingService.premiumStartedEvent(analytics: SwissKnifeAnalytics,
                                                             uxDetails: FlingBillingService.PremiumUxDetails?): AnalyticsEvent.PremiumOfferSubStarted {
    // This runs on every call, including when uxDetails is null, before any field is read.
    tagHelper.deleteTagsForAdsBreak()
    // For example, period "week" becomes "weekly", "month" stays "month", and null becomes "". A
    // null or empty bookId skips the suspend bookMeta lookup and leaves book null. Unlike
    // adsPlusStartedEvent, this passes bookDiscount through.
    return AnalyticsEvent.PremiumOfferSubStarted(
        source = uxDetails?.source ?: "",
        // "week" is reported as "weekly"; other periods are passed through
        period = (uxDetails?.period ?: "").let { if (it == "week") "weekly" else it },
        price = uxDetails?.price ?: "",
        prices = uxDetails?.prices,
        subscriptionChosen = uxDetails?.subscriptionChosen,
        periodSubtype = uxDetails?.periodSubtype,
        trialEnabled = uxDetails?.trialEnabled,
        watchOfferChosen = uxDetails?.watchOffer,
        discountOfferChosen = uxDetails?.discountApplied ?: false,
        offerDesign = uxDetails?.offerDesign ?: "",
        bookSalesOffer = uxDetails?.bookSalesOffer ?: false,
        book = uxDetails?.bookId?.takeIf { it.isNotEmpty() }?.let { analytics.bookMeta(it) },
        isContextualOffer = uxDetails?.adsBreaked ?: false,
        contextualOfferType = uxDetails?.adsBreakedType ?: "",
        isSubscriptionUpgrade = uxDetails?.isSubscriptionUpgrade ?: false,
        adsPlusSubscription = uxDetails?.adsPlusSubscription ?: false,
        bookDiscountOfferChosen = uxDetails?.bookDiscount
    )
}
