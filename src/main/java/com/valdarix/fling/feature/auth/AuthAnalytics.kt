package com.valdarix.fling.feature.auth

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/**
 * Logs a sign-in or account event; details left null are left out of the event.
 */
fun SwissKnifeAnalytics.reportEvent(
    eventName: String,
    source: String? = null,
    provider: String? = null,
    isNewUser: Boolean? = null,
) {
    log(AnalyticsEvent.Custom(eventName, mapOf("source" to source, "provider" to provider, "is_new_user" to isNewUser)))
}

/** Logs an account event with no details. */
fun reportEvent(analytics: SwissKnifeAnalytics, eventName: String) = analytics.reportEvent(eventName)
