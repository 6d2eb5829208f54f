/*
 * Turns a media notification action for a book into the matching lockscreen analytics event. It
 * returns null for unrecognised actions so the caller can skip logging.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

internal suspend fun SwissKnifeAnalytics.logMediaButton(
    bookId: String,
    action: String,
    episodeIndex: Int,
): AnalyticsEvent? {
    // Book metadata is looked up before the action is checked, so it is built even when no event
    // results.
    val meta = bookMeta(bookId)
    // Only rewind, pause, fast-forward and play produce events; pause uses the generic paused
    // event tagged with the lockscreen category.
    return when(action) {
        "androidx.media3.ui.notification.rewind" -> {
            AnalyticsEvent.LockscreenPlayerBack30SecClicked(meta, episodeIndex)
        }
        "androidx.media3.ui.notification.pause" -> {
            AnalyticsEvent.PlayerEpisodePaused(
                category = "lockscreenplayer",
                episodeIndex = episodeIndex,
                book = meta
            )
        }
        "androidx.media3.ui.notification.ffwd" -> {
            AnalyticsEvent.LockscreenPlayerForward30SecClicked(meta, episodeIndex)
        }

        "androidx.media3.ui.notification.play" -> {
            AnalyticsEvent.LockscreenPlayerPlayClicked(meta, episodeIndex)
        }
        else -> null
    }
}
