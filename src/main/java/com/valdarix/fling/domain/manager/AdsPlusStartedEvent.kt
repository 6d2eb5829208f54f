/*
 * Maps optional premium UX details onto a PremiumOfferSubStarted event for the ads-plus path.
 * Missing text fields become "", missing flags become false, and nullable fields stay null.
 * Ads-break tags are deleted first as a side effect.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.feature.parent_mode.tagHelper

internal suspend fun FlingBillingService.adsPlusStartedEvent(
    analytics: SwissKnifeAnalytics,
    uxDetails: FlingBillingService.PremiumUxDetails?
): AnalyticsEvent.PremiumOfferSubStarted {
    // This runs on every call, even when uxDetails is null, before any field is read.
    tagHelper.deleteTagsForAdsBreak()
    // Unlike premiumStartedEvent, period is copied unchanged and no bookDiscountOfferChosen
    // argument is given. A null or empty bookId leaves book null and skips the suspend bookMeta
    // lookup.
    return AnalyticsEvent.PremiumOfferSubStarted(
        source = uxDetails?.source ?: "",
        period = uxDetails?.period ?: "",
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
        adsPlusSubscription = uxDetails?.adsPlusSubscription ?: false
    )
}
