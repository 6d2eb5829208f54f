package com.valdarix.fling.feature.appreview

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Logs an event of the app review dialog; values left null are left out. */
fun reportEvent(
    analytics: SwissKnifeAnalytics,
    event: String,
    trigger: String,
    bookId: String?,
    episodeIndex: Int?,
    rating: Int?,
    reviewText: String?,
) {
    analytics.log(
        AnalyticsEvent(
            event,
            mapOf(
                "trigger" to trigger,
                "book_id" to bookId,
                "episode_number" to episodeIndex?.plus(1),
                "rating" to rating,
                "review_text" to reviewText,
            )
        )
    )
}
