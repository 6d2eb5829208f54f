package com.valdarix.fling.feature.gifts.surveys

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/**
 * Reports listening time earned with a survey or an offer wall, with what the survey paid out as
 * the offer value.
 */
fun SwissKnifeAnalytics.reportEventAddTime(surveyType: SurveyType, earnedMinutes: Long, payoutAmount: Double) {
    log(
        AnalyticsEvent.TimeEarnFinished(
            surveyType.value,
            "rewards",
            false,
            true,
            false,
            "survey",
            earnedMinutes * 60,
            payoutAmount.toString(),
        )
    )
}
