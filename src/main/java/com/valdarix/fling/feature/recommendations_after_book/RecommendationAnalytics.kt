package com.valdarix.fling.feature.recommendations_after_book

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.feature.recommendations_after_book.models.ReasonBook

/**
 * Logs an event of the after-book recommendations with the recommended book's details, the book
 * it was recommended after, its page and why it was recommended.
 */
fun reportEvent(
    analytics: SwissKnifeAnalytics,
    eventName: String,
    fromBookId: String,
    toBookId: String,
    position: Int,
    reason: ReasonBook,
    isReading: Boolean,
) {
    analytics.log {
        AnalyticsEvent(
            eventName,
            bookMeta(toBookId).toEvenParams() + mapOf(
                "from_book_id" to fromBookId,
                "position" to position,
                "reason" to reason.name.lowercase(),
                "is_reading" to isReading,
            )
        )
    }
}
