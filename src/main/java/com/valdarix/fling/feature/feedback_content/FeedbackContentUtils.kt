package com.valdarix.fling.feature.feedback_content

import android.content.Context
import android.view.View
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.ui.FlingSnackpub

/** The episode progress reported: audio seconds when known, else the text percent (-1 if neither). */
fun getProgress(audioProgressSec: Int, textProgressPercent: Int): Int =
    if (audioProgressSec >= 0) audioProgressSec else textProgressPercent

/** The chosen reasons as one form value, comma separated. */
fun mapToDtoParam(selected: List<String>): String = selected.joinToString(",")

/** Logs an event of the content feedback popups for a book. */
fun SwissKnifeAnalytics.reportEvent(
    eventName: String,
    bookId: String,
    contentType: String,
    episodeNumber: Int,
    episodeProgress: Int,
) {
    log {
        AnalyticsEvent(eventName, bookMeta(bookId).toEvenParams() + episodeParams(contentType, episodeNumber, episodeProgress))
    }
}

/** Logs an event of the content feedback popups when the book is not known. */
fun SwissKnifeAnalytics.reportEvent(eventName: String, contentType: String, episodeNumber: Int, episodeProgress: Int) {
    log(AnalyticsEvent(eventName, episodeParams(contentType, episodeNumber, episodeProgress)))
}

/** Logs an event of the content feedback hints. */
fun reportEvent(analytics: SwissKnifeAnalytics, eventName: String) {
    analytics.log(AnalyticsEvent(eventName))
}

private fun episodeParams(contentType: String, episodeNumber: Int, episodeProgress: Int) = mapOf(
    "content_type" to contentType,
    "episode_number" to episodeNumber + 1,
    "episode_progress" to episodeProgress,
)

/** The hint that points at the player's feedback button. */
fun createFeedbackContentSnackPub(context: Context, view: View): FlingSnackpub =
    FlingSnackpub.make(
        view,
        FlingSnackpub.ColorScheme.Purple,
        context.getString(R.string.feedback_content_hint_title),
        context.getString(R.string.feedback_content_hint_subtitle)
    )
