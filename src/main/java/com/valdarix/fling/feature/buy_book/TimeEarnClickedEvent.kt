/*
 * Builds a TimeEarnClicked analytics event from the dialog's current state, always with the reason
 * "no_time_left".
 */
package com.valdarix.fling.feature.buy_book

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

internal class TimeEarnClickedEvent(private val dialog: BuyBookBottomSheetDialog
) {
    suspend operator fun invoke(analytics: SwissKnifeAnalytics): AnalyticsEvent {
        // Book metadata is looked up only when the dialog has a bookId; otherwise it is sent as
        // null.
        val book = dialog.bookId?.let { analytics.bookMeta(it) }
        val adsReady = dialog.timeBalanceManager.isAdsReady()
        return AnalyticsEvent.TimeEarnClicked(
            "no_time_left",
            dialog.sourceDialog,
            adsReady,
            book
        )
    }
}
