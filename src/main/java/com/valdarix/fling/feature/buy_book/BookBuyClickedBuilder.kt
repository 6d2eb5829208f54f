/*
 * Builds the BookBuyClicked analytics event, suspending while the analytics service looks up the
 * book's metadata by its id.
 */
package com.valdarix.fling.feature.buy_book

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

suspend fun buildBookBuyClicked(
    analytics: SwissKnifeAnalytics,
    source: String,
    bookId: String,
    offerDesign: String
): AnalyticsEvent.BookBuyClicked {
    val meta = analytics.bookMeta(bookId)
    return AnalyticsEvent.BookBuyClicked(
        source,
        meta,
        offerDesign = offerDesign
    )
}
