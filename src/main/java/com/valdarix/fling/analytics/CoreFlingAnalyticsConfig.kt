/*
 * Keys, environment flags, device ID suffix and Adjust token mapping read by CoreFlingAnalytics.
 */
package com.valdarix.fling.analytics

internal class CoreFlingAnalyticsConfig(
    val amplitudeKey: String,
    val adjustAppToken: String,
    val useProdEnv: Boolean,
    val oneSignalAppId: String,
    val adjustEventTokenizer: (AnalyticsEvent) -> String?,
    val appPostfix: String,
    val isProdEnv: Boolean,
)
