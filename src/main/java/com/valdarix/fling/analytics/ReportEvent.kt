package com.valdarix.fling.analytics

/**
 * Logs a one-off event with where it happened and, for a sign-in, the account provider.
 */
fun SwissKnifeAnalytics.reportEvent(eventName: String, source: String? = null, provider: String? = null) {
    log(AnalyticsEvent(eventName, mapOf("source" to source, "provider" to provider)))
}
