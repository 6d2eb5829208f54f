/*
 * Connects the BitLabs survey SDK to the app's time balance. On construction it initializes
 * BitLabs with the current user profile id and registers a reward listener. getActiveSurveys
 * combines a remote-config flag with a single BitLabs availability check. Each positive payout
 * from BitLabs becomes seconds added through timeBalanceTransactionUseCase; a successful add is
 * reported to analytics and a reward dialog is posted over EventBus.
 */
package com.valdarix.fling.feature.gifts.surveys.prodege.manager

import ai.bitlabs.sdk.BitLabs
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
import com.valdarix.fling.feature.gifts.surveys.SurveyType
import com.valdarix.fling.feature.gifts.surveys.reportEventAddTime
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

@Singleton
class ProdegeSurveyManager @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val remoteConfig: FlingRemoteConfig,
    private val userProfileUseCase: UserProfileUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val analytics: SwissKnifeAnalytics
) {

    /**
     * Runs once per singleton instance, initializing BitLabs before the reward listener is
     * registered.
     */
    init {
        initBitLabs()
        checkRewards()
    }

    private fun initBitLabs() {
        // When no profile is loaded at construction, BitLabs.init is not called here and nothing
        // retries it.
        val uid = userProfileUseCase.currentUserProfile?.id
        if (uid != null) {
            Log.d("ProdegeSurveyManager", "init BitLabs")
            BitLabs.init(context, context.getString(R.string.bitlabs_api_key), uid)
        }
    }

    fun getActiveSurveys(): Flow<Boolean> {
        // combine emits only after both sources have emitted, and yields true only when both are
        // true; because the BitLabs flow starts with false, collectors first see false, then the
        // SDK's answer.
        return combine(
            getActiveFromRemoteConfig(),
            getActiveProdegeSurveys()
        ) { isConfig, isBitLabs -> isConfig && isBitLabs }
    }

    private fun getActiveFromRemoteConfig(): Flow<Boolean> =
        flow { emit(remoteConfig.prodegeSurvey) }

    private fun getActiveProdegeSurveys(): Flow<Boolean> = callbackFlow {
        // Seeds false so collectors get a value before the SDK responds.
        trySend(false)

        // After one answer the channel is closed, so the flow completes after its second value.
        val onResponse: (Boolean) -> Unit = { value ->
            Log.d("ProdegeSurveyManager", "checkSurveys onResponse: $value")
            trySend(value)
            close()
        }

        // Any SDK error is reported as no surveys available.
        val onError: (Exception) -> Unit = { exception ->
            Log.d("ProdegeSurveyManager", "checkSurveys onError message: ${exception.message}")
            trySend(false)
            close()
        }

        BitLabs.checkSurveys(onResponse, onError)

        // Suspends the producer until onResponse or onError closes the channel.
        awaitClose()
    }

    fun getRewardUiFromSurveys() =
        RewardUi(
            RewardType.ProdegeSurvey.stringName,
            -1,
            false
        )

    fun launchSurveys() {
        Log.d("ProdegeSurveyManager", "launchSurveys")
        BitLabs.launchOfferWall(context)
    }

    fun checkRewards() {
        BitLabs.setOnRewardListener { payout ->
            Log.d("ProdegeSurveyManager", "setOnRewardListener, payout: $payout")

            // Each payout unit is worth 100 minutes, truncated toward zero; e.g. payout 0.25 gives
            // 25 minutes and payout 0.123 gives 12.
            val timeMinutes = (payout * 100L).toLong()
            Log.d("ProdegeSurveyManager", "setOnRewardListener, timeMinutes: $timeMinutes")

            // Zero or negative payouts add no time but still send the analytics event with the
            // computed minutes.
            if (payout > 0) {
                Log.d("ProdegeSurveyManager", "setOnRewardListener, payout > 0")

                // 25 minutes becomes 1500 seconds.
                val timeSeconds = timeMinutes * 60

                Log.d("ProdegeSurveyManager", "setOnRewardListener, payout > 0, timeSeconds: $timeSeconds")

                val isTimeAdded = timeBalanceTransactionUseCase.addTime(
                    seconds = timeSeconds
                )
                // When addTime returns false, no analytics event is sent and no dialog is shown.
                if (isTimeAdded) {
                    Log.d("ProdegeSurveyManager", "setOnRewardListener add $timeSeconds for user")

                    sendEventTimeEarnFinished(timeMinutes, payout)

                    // The dialog is not shown here; the command is posted, and whoever handles
                    // FragmentCommandEvent runs it, showing the dialog with the tag "TimeReward".
                    EventBus.getDefault().post(
                        FragmentCommandEvent {
                            TimeRewardDialog.newInstance(timeSeconds).showSingle(it, "TimeReward")
                        }
                    )

                    Log.d("ProdegeSurveyManager", "setOnRewardListener, sendEvent and show TimeRewardDialog")

                } else {
                    Log.d("ProdegeSurveyManager", "setOnRewardListener not add $timeSeconds for user")
                }
            } else {
                Log.d("ProdegeSurveyManager", "setOnRewardListener, payout < 0")
                sendEventTimeEarnFinished(timeMinutes, payout)
            }
        }
    }

    /**
     * Tags the event as SURVEY_PRODEGE and widens the Float payout to Double for reporting.
     */
    private fun sendEventTimeEarnFinished(earnMinutes: Long, payout: Float) {
        Log.d("ProdegeSurveyManager", "sendEventTimeEarnFinished, earnMinutes: $earnMinutes")
        analytics.reportEventAddTime(
            surveyType = SurveyType.SURVEY_PRODEGE,
            earnedMinutes = earnMinutes,
            payoutAmount = payout.toDouble()
        )
    }
}
