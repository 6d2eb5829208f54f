package com.valdarix.fling.feature.edit_preferences

import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Records the spiciness levels the user likes as a user property of the analytics services. */
fun setUserSpiciness(analytics: SwissKnifeAnalytics, spiciness: List<Int>) {
    analytics.analytics.setUserProperty(mapOf("spiciness" to spiciness))
}

/** Records the story styles (audio, text) the user likes as a user property of the analytics services. */
fun setUserStoryStyles(analytics: SwissKnifeAnalytics, styles: List<String>) {
    analytics.analytics.setUserProperty(mapOf("story_styles" to styles))
}
