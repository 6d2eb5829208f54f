/*
 * Builds the start-click event for a recommended book, marked as not queued and sourced from
 * book_did_not_fit, with the current book's metadata carried along.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams

suspend fun recommendationStartClicked(
    analytics: SwissKnifeAnalytics,
    fragment: AudioPlayerFragment,
    recsBookId: String
): AnalyticsEvent {
    val id = fragment.viewModel.book.value?.id.orEmpty()

    val previousBookMeta = analytics.bookMeta(bookId = id)
    // Each current-book key is renamed, for example genre to previous_genre, before being attached
    // as extra parameters.
    val previousExtraParams = previousBookMeta.toEvenParams()
        .mapKeys { (key, _) -> "previous_$key" }

    val bookMeta = analytics.bookMeta(bookId = recsBookId)

    return AnalyticsEvent.RecommendationStartClicked(
        bookMeta,
        queued = false,
        recSource = "book_did_not_fit",
        extraParams = previousExtraParams
    )
}
