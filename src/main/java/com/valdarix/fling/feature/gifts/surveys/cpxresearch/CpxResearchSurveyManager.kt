package com.valdarix.fling.feature.gifts.surveys.cpxresearch

import android.app.Activity
import android.content.Context
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.RewardUi
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.gifts.surveys.SurveyType
import com.valdarix.fling.feature.gifts.surveys.reportEventAddTime
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.utils.showSingle
import com.cpxresearch.sdk.CPXResearch
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

/**
 * CPX Research surveys: started on first use for the signed-in user and dropped by [destroy] when
 * the rewards screen goes away; each finished survey pays its reward in minutes of listening time.
 */
@Singleton
class CpxResearchSurveyManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteConfig: FlingRemoteConfig,
    private val userProfileUseCase: UserProfileUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val analytics: SwissKnifeAnalytics,
) {
    private var cpxResearch: CPXResearch? = null

    private fun cpxResearch(): CPXResearch? = cpxResearch ?: userProfileUseCase.currentUserProfile?.id?.let { uid ->
        CPXResearch(context.getString(R.string.cpx_research_app_id), uid).apply {
            setRewardListener { minutes -> setReward(minutes) }
            cpxResearch = this
        }
    }

    /** True while the remote config enables these surveys and CPX Research has one to show. */
    fun getActiveSurveys(): Flow<Boolean> = flow {
        emit(remoteConfig.remoteConfig.getBoolean("cpx_research_survey") && cpxResearch()?.hasSurveys() == true)
    }

    fun getRewardUiFromSurveys() = RewardUi(RewardType.CpxResearchSurvey.stringName, -1, false)

    fun launchSurveys(activity: Activity) {
        cpxResearch()?.openSurveyList(activity)
    }

    fun destroy() {
        cpxResearch?.destroy()
        cpxResearch = null
    }

    private fun setReward(minutes: Int) {
        if (minutes <= 0) return
        val seconds = minutes * 60L
        if (timeBalanceTransactionUseCase.addTime(seconds)) {
            analytics.reportEventAddTime(SurveyType.SURVEY_CPX_RESEARCH, minutes.toLong(), minutes / 100.0)
            EventBus.getDefault().post(FragmentCommandEvent {
                TimeRewardDialog.newInstance(seconds).showSingle(it, "TimeReward")
            })
        }
    }
}
