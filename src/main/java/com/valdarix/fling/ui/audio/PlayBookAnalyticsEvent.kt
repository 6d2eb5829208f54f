/*
 * Builds the local-play-started analytics event. It is invoked with the analytics object as
 * receiver, which looks up bookMeta by the book's id.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.BookWithBookmark

class PlayBookAnalyticsEvent(
    private val bookmark: BookWithBookmark,
    private val chapterIndex: Int
) {
    suspend operator fun SwissKnifeAnalytics.invoke() = AnalyticsEvent.LocalPlayStarted(
        bookMeta = bookMeta(bookmark.id),
        chapterIndex = chapterIndex
    )
}
