package com.valdarix.fling.feature.fervor_onboarding

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Logs an event of the "unlock power" paywall. */
fun SwissKnifeAnalytics.reportEvent(eventName: String) {
    log(AnalyticsEvent(eventName, mapOf("source" to "fervor_onboarding")))
}
