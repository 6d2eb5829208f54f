/*
 * Handles the survey deep link. It looks up the survey by surveyId, reads one profile snapshot,
 * and grants the time reward only if the survey is active and not yet rewarded. A successful grant
 * records the survey on the profile. For non-premium users it also posts a callback that shows the
 * reward dialog.
 */
package com.valdarix.fling.deeplink

import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.utils.showSingle
import kotlinx.coroutines.flow.first
import org.greenrobot.eventbus.EventBus

// Grants the survey's time reward once per survey and reports it.
internal suspend fun MainActivity.claimSurveyReward(
    params: Map<String, String>
) {
    val surveyId = params["surveyId"] ?: ""
    val survey = viewModel.getSurvey(surveyId) ?: return
    // first() takes a single profile value, so the checks below never see the change made by
    // updateProfileSurveys.
    val model = viewModel.profile.first()
    if (survey.active && !model.surveyReceivedRewards.contains(survey.id)) {
        val link = "https://app.audiobooks.example/survey/" + (params["surveyId"] ?: "")
        if (viewModel.addTime(survey.timeReward)) {
            viewModel.updateProfileSurveys(survey.id)
            if (!model.isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent { manager ->
                    TimeRewardDialog.newInstance(survey.timeReward, false).showSingle(
                        manager,
                        "TimeReward"
                    )
                })
            }
        }
        // This runs for any qualifying survey, whether or not addTime reported success.
        analytics.log(
            AnalyticsEvent.TimeEarnFinished(
                "deeplink",
                "deeplink",
                false,
                true,
                false,
                "survey",
                survey.timeReward,
                deeplink = link
            )
        )
    } else if (survey.active && !model.isPremium) {
        // Only non-premium users see the already-received error; an inactive survey ends quietly.
        viewModel.setError(getString(R.string.toast_text_already_received))
    }
}
