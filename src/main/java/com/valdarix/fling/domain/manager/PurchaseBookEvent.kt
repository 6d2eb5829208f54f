/*
 * Builds the BookBought analytics event for a book purchase, copying source, price, offer design
 * and the discount flag from the non-null UX details.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/**
 * bookMeta is called for bookId without an emptiness check, unlike the started-event builders,
 * which skip it for an empty id.
 */
internal suspend fun FlingBillingService.purchaseBookEvent(analytics: SwissKnifeAnalytics,
                                                           bookId: String,
                                                           uxDetails: FlingBillingService.PurchaseBookUxDetails): AnalyticsEvent.BookBought =
    AnalyticsEvent.BookBought(
        source = uxDetails.source,
        book = analytics.bookMeta(bookId),
        price = uxDetails.price,
        offerDesign = uxDetails.offerDesign,
        shouldOfferBookDiscount = uxDetails.bookDiscount
    )
