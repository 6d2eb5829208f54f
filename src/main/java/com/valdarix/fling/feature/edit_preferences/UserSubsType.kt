package com.valdarix.fling.feature.edit_preferences

import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Records the user's subscription offer group as a user property of the analytics services. */
fun SwissKnifeAnalytics.setUserSubsType(groupName: String) {
    analytics.setUserProperty(mapOf("subs_type" to groupName))
}
