package com.valdarix.fling.deeplink

import android.net.Uri
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.SwissKnifeAnalytics

private fun Uri.toDeeplinkParams(): Map<String, Any?> = mapOf(
    "url" to toString(),
    "host" to host,
    "path" to path,
)

/** A deep link opened the app (or reached it while running). */
fun reportEventDeeplinkOpened(analytics: SwissKnifeAnalytics, uri: Uri) {
    analytics.log(AnalyticsEvent("Deeplink_Opened", uri.toDeeplinkParams()))
}

/** A deferred deep link (from the install attribution) matched one of the app's links. */
fun FlingAnalitycs.reportEventDeferredDeeplinkOpened(uri: Uri) {
    logEvent(AnalyticsEvent("Deferred_Deeplink_Opened", uri.toDeeplinkParams()))
}

/** A deep link opened a book page. */
fun SwissKnifeAnalytics.reportEventOpenBook(bookId: String?, segment: String) {
    if (bookId.isNullOrEmpty()) return
    log { AnalyticsEvent.BookOpened(source = "deeplink", bookMeta = bookMeta(bookId), userSegment = segment) }
}

/** A deep link opened the discover screen. */
fun SwissKnifeAnalytics.reportEventDiscoverOpened() {
    log(AnalyticsEvent.DiscoverOpened("deeplink"))
}
