package com.valdarix.fling.feature.gifts.surveys.theoremreach

import android.app.Activity
import android.content.Context
import android.util.Log
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.RewardUi
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.gifts.surveys.FullScreenSurveysManager
import com.valdarix.fling.feature.gifts.surveys.SurveyType
import com.valdarix.fling.feature.gifts.surveys.reportEventAddTime
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.utils.showSingle
import com.theoremreach.TheoremReach
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

/**
 * TheoremReach surveys: set up from MainActivity for the signed-in user; each finished survey pays
 * its reward in minutes of listening time.
 */
@Singleton
class TheoremreachSurveyManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteConfig: FlingRemoteConfig,
    private val userProfileUseCase: UserProfileUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val analytics: SwissKnifeAnalytics,
    private val fullScreenSurveysManager: FullScreenSurveysManager,
) {
    private var theoremReach: TheoremReach? = null
    private val surveysAvailable = MutableStateFlow(false)

    fun initTheoremreach(activity: Activity) {
        // Without a profile there is no user to pay, so the surveys stay off.
        val uid = userProfileUseCase.currentUserProfile?.id ?: return
        theoremReach = TheoremReach.init(context.getString(R.string.theoremrearch_api_key), uid, activity).apply {
            setSurveyAvailableListener { surveysAvailable.value = it }
            setRewardListener { minutes -> setReward(minutes) }
            setRewardCenterClosedListener { fullScreenSurveysManager.unregisterLifecycleActivity() }
        }
    }

    fun onResumeSurvey(context: Context) {
        theoremReach?.onResume(context)
    }

    fun onPauseSurvey() {
        theoremReach?.onPause()
    }

    /** True while the remote config enables these surveys and TheoremReach has one to show. */
    fun getActiveSurveys(): Flow<Boolean> = combine(
        flow { emit(remoteConfig.remoteConfig.getBoolean("theoremreach_survey")) },
        surveysAvailable
    ) { isConfig, isAvailable -> isConfig && isAvailable }

    fun getRewardUiFromSurveys() = RewardUi(RewardType.TheoremreachSurvey.stringName, -1, false)

    fun launchSurveys() {
        val theoremReach = theoremReach ?: return
        fullScreenSurveysManager.registerLifecycleActivity()
        theoremReach.showRewardCenter()
    }

    private fun setReward(minutes: Int) {
        Log.d(TAG, "reward, minutes: $minutes")
        if (minutes <= 0) return
        val seconds = minutes * 60L
        if (timeBalanceTransactionUseCase.addTime(seconds)) {
            // The payout is the minutes divided by 100, as for the other offer walls.
            analytics.reportEventAddTime(SurveyType.SURVEY_THEOREMREACH, minutes.toLong(), minutes / 100.0)
            EventBus.getDefault().post(FragmentCommandEvent {
                TimeRewardDialog.newInstance(seconds).showSingle(it, "TimeReward")
            })
        }
    }

    private companion object {
        const val TAG = "TheoremreachSurvey"
    }
}
