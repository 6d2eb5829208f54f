package com.valdarix.fling.feature.hot_recommendations

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/** Reports, once per run of the app, that personal (hot) recommendations were shown. */
fun SwissKnifeAnalytics.reportOnceHotRecommendationsActivated() {
    logOnce(AnalyticsEvent("Hot_Recommendations_Activated"))
}
