/*
 * Enforces the listening-time balance on playback. A frozen balance triggers the delayed
 * no-time-left handling. An exhausted balance pauses active playback unless the episode check or
 * checkBookBought passes. Both paths log a stopped-episode event whose index falls back from
 * startChapterIndex to the bookmark chapter.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.domain.data.Balance

private suspend fun AudioPlayerManager.pausePlayerOnTime() {
    when (timeBalanceManager.balanceSeconds) {
        is Balance.Frozen -> {
            noTimeLeftWithDelay()
            analytics.log {
                // Returning null from the log block skips the event when no book is playing.
                val book = playingBook.value ?: return@log null
                // -1 marks an unset start chapter, so -1 with bookmark chapter 4 logs episode 4.
                val chapterIndex = startChapterIndex
                    .takeIf { it != -1 }
                    ?: book.bookmark.chapter
                AnalyticsEvent.PlayerEpisodeStopped(
                    reason = "no_time_left",
                    book = bookMeta(book.id),
                    episodeIndex = chapterIndex
                )
            }
        }
        is Balance.NoTimeLeft -> {
            // With no player, the function returns without doing anything.
            val isPlaying = player?.isPlaying ?: return
            if (isPlaying) {
                // If no item is playing, it falls back to startChapterIndex.
                val episodeIndex = getPlayingItemIndex()?.episodeIndex ?: startChapterIndex
                val isEpisodeBought = checkActiveEpisodeDownloaded(episodeIndex)
                if (!isEpisodeBought) {
                    if (checkBookBought()) return
                    saveProgress()
                    // Setting playWhenReady to false pauses playback without releasing the player.
                    player?.playWhenReady = false
                    analytics.log {
                        val book = playingBook.value ?: return@log null
                        val chapterIndex = startChapterIndex
                            .takeIf { it != -1 }
                            ?: book.bookmark.chapter
                        AnalyticsEvent.PlayerEpisodeStopped(
                            reason = "no_time_left",
                            book = bookMeta(book.id),
                            episodeIndex = chapterIndex
                        )
                    }
                }
            }
        }
        else -> {}
    }
}
