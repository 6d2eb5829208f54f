package com.valdarix.fling.feature.parent_mode

import com.onesignal.OneSignal
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Where a parent-mode screen was opened from. */
enum class WhereFromLaunched { ONBOARDING, PROFILE, APP_LAUNCH }

/** What the PIN screen is for: setting a new PIN, turning parent mode off, or unlocking the app. */
enum class ModeEntryPassword { TURN_ON, TURN_OFF, ENTER }

/** Number of digits of the parent-mode PIN. */
const val PARENT_MODE_PIN_LENGTH = 4

/** Logs a parent-mode (or preferences) event. */
fun SwissKnifeAnalytics.reportEvent(eventName: String) {
    log(AnalyticsEvent(eventName))
}

/** The "parent_mode" user property: on or off. */
fun SwissKnifeAnalytics.setUserPropertyParentMode(isEnabled: Boolean) {
    analytics.setUserProperty(mapOf("parent_mode" to if (isEnabled) "on" else "off"))
}

/** Push tags that target users with offers. */
class TagHelper {
    /** Drops the ad-break offer tags (an empty value deletes a tag), e.g. once premium is bought. */
    fun deleteTagsForAdsBreak() {
        runCatching { OneSignal.User.addTags(AD_BREAK_TAGS.associateWith { "" }) }
    }

    private companion object {
        val AD_BREAK_TAGS = listOf("ads_break_offer", "ads_break_offer_type")
    }
}

val tagHelper = TagHelper()
