/*
 * Looks up metadata for the given book and wraps it in the event for opening the player's episode
 * list.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

suspend fun playerListEpisodesOpened(
    analytics: SwissKnifeAnalytics,
    bookId: String
): AnalyticsEvent {
    val bookMeta = analytics.bookMeta(bookId = bookId)
    return AnalyticsEvent.PlayerListEpisodesOpened(bookMeta = bookMeta)
}
