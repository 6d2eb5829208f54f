package com.valdarix.fling.analytics

/**
 * The app's analytics sink. FreeFlingAnalytics is the app's implementation (see AnalyticsDep); it
 * queues calls until initialize() and hands them to the analytics and attribution SDKs.
 */
interface FlingAnalitycs {
    fun initialize()

    fun setUserId(userId: String)

    fun setUserProperty(propertiesMap: Map<String, Any?>)

    fun logEvent(e: AnalyticsEvent)

    fun reset()

    fun setExtraEventArgs(args: Map<String, Any>)
}

/**
 * The language the UI is shown in ("en", "es", …), as a user property.
 */
fun FlingAnalitycs.setUiLanguage(languageCode: String) {
    setUserProperty(mapOf("ui_language" to languageCode))
}

/**
 * The language of the stories the user picked ("en", "es", …), as a user property.
 */
fun FlingAnalitycs.setUserLanguage(languageCode: String) {
    setUserProperty(mapOf("user_language" to languageCode))
}

/**
 * Whether the user signed in with an account (false for an anonymous user).
 */
fun FlingAnalitycs.setUserAuthorized(isAuthorized: Boolean) {
    setUserProperty(mapOf("is_authorized" to isAuthorized))
}

/**
 * The user's balances and premium state after each profile refresh. Time balance is in minutes.
 */
fun setUserMonetizationData(
    analytics: FlingAnalitycs,
    coinBalance: Int,
    isPremium: Boolean,
    timeBalance: Long,
) {
    analytics.setUserProperty(
        mapOf(
            "crystals_balance" to coinBalance,
            "is_premium" to isPremium,
            "time_balance" to timeBalance,
        )
    )
}
