/*
 * Builds the gifts-introduce popup analytics event: the triple's second flag picks text or audio
 * book, and its third value feeds bookMeta.
 */
package com.valdarix.fling

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

suspend fun SwissKnifeAnalytics.giftsIntroducePopupViewedEvent(triple: Triple<Boolean, Boolean, String>): AnalyticsEvent =
    AnalyticsEvent.GiftsIntroducePopupViewed(
        if (triple.second) "text_book" else "audio_book",
        bookMeta(triple.third)
    )
