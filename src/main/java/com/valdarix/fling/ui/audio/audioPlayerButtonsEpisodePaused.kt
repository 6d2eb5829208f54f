/*
 * Builds a paused-episode analytics event carrying the book's metadata and whether the mini or
 * full player is in use.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

suspend fun audioPlayerButtonsEpisodePaused(
    analytics: SwissKnifeAnalytics,
    fragment: AudioPlayerFragment,
    episodeIndex: Int
): AnalyticsEvent {
    // A missing book id is looked up as an empty string.
    val bookMeta = analytics.bookMeta(bookId = fragment.viewModel.bookId ?: "")
    val playerType = if (fragment.player.isMiniPlayer()) "miniplayer" else "player"
    return AnalyticsEvent.PlayerEpisodePaused(
        playerType,
        episodeIndex,
        bookMeta
    )
}
