/*
 * Connects the offer wall SDK to the app's time balance. initOfferWall starts the SDK with a
 * show/close listener and currency settings, and launchSurveys registers the full-screen lifecycle
 * and opens the wall. When the wall closes, the lifecycle is unregistered and a currency request
 * is sent. A successful currency response goes to setReward, which credits seconds through the
 * balance use case and, only if that succeeds, reports analytics and posts an EventBus command
 * that shows the reward dialog. Showing the wall and requesting currency both use the static
 * OfferWall object, which initOfferWall configures, so initOfferWall has to run first.
 */
package com.valdarix.fling.feature.gifts.surveys.dt

import android.content.Context
import android.util.Log
import com.valdarix.fling.MainActivity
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
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.utils.showSingle
import com.fyber.fairbid.ads.OfferWall
import com.fyber.fairbid.ads.offerwall.OfferWallError
import com.fyber.fairbid.ads.offerwall.OfferWallListener
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse
import com.fyber.fairbid.internal.VirtualCurrencySettings
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class DtOfferWallManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteConfig: FlingRemoteConfig,
    private val userProfileUseCase: UserProfileUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val analytics: SwissKnifeAnalytics,
    private val fullScreenSurveysManager: FullScreenSurveysManager,
) {

    companion object {
        private const val TAG = "DtOfferWallManager"
    }

    /**
     * The user id is set before start, and only when a profile with an id exists; otherwise no id
     * is set here before the SDK starts.
     */
    fun initOfferWall(activity: MainActivity) {
        val user = userProfileUseCase.currentUserProfile
        OfferWall.run {
            user?.id?.let { userId ->
                setUserId(userId)
            }
            Log.d(TAG, "initOfferWall")
            start(
                activity,
                context.getString(R.string.dt_offerwall_app_id),
                getOfferWallListener(),
                false,
                getCurrencySettings()
            )
        }
    }

    /**
     * Pairs the security token resource with a listener; the success callback is the only path by
     * which earned currency reaches setReward, while errors are just logged.
     */
    private fun getCurrencySettings(): VirtualCurrencySettings {
        val securityToken = context.getString(R.string.dt_offerwall_security_token)
        val listener = object : VirtualCurrencyListener {
            override fun onVirtualCurrencySuccess(response: VirtualCurrencySuccessfulResponse) {
                // The delta is passed to setReward unchanged and treated there as minutes, so a
                // delta of 0 or less credits nothing.
                val amountReceived = response.deltaOfCoins
                val currencyId = response.currencyId
                val currencyName = response.currencyName
                Log.d(
                    TAG,
                    "onVirtualCurrencySuccess, amountReceived: $amountReceived, currencyId: $currencyId, currencyName: $currencyName"
                )
                setReward(amountReceived)
            }

            override fun onVirtualCurrencyError(error: VirtualCurrencyErrorResponse) {
                val currencyId = error.currencyId
                val message = error.serverErrorMessage
                val errorType = error.error
                Log.d(
                    TAG,
                    "onVirtualCurrencyError, currencyId: $currencyId, message: $message, errorDetail: $errorType"
                )
            }
        }
        return VirtualCurrencySettings(securityToken, listener)
    }

    private fun getOfferWallListener(): OfferWallListener {
        return object : OfferWallListener {
            override fun onShowError(placementId: String?, error: OfferWallError) {
                Log.d(TAG, "onShowError: ${error.name}")
            }

            override fun onShow(placementId: String?) {
                Log.d(TAG, "onShow, placementId: $placementId")

            }

            /**
             * Closing the wall is what triggers the reward check, so rewards from a session are
             * requested as soon as the user leaves it.
             */
            override fun onClose(placementId: String?) {
                Log.d(TAG, "onCLose, placementId: $placementId")
                fullScreenSurveysManager.unregisterLifecycleActivity()
                checkRewards()
            }
        }
    }

    /**
     * Emits the remote config flag once for each collector and then completes, so it does not
     * follow later config changes.
     */
    val activeSurveys: Flow<Boolean>
        get() = flow {
            emit(remoteConfig.dtOfferWallSurvey)
        }

    fun getRewardUiFromSurveys(): RewardUi {
        return RewardUi(
            RewardType.DtOfferWallSurvey.stringName,
            -1,
            false,
        )
    }

    /**
     * Relies on initOfferWall having run; the lifecycle registration made here is undone in
     * onClose.
     */
    fun launchSurveys() {
        Log.d(TAG, "launchSurveys")
        fullScreenSurveysManager.registerLifecycleActivity()
        OfferWall.show()
    }


    fun checkRewards() {
        Log.d(TAG, "request checkRewards")
        // The result is not returned here; it arrives asynchronously in the
        // VirtualCurrencyListener built by getCurrencySettings.
        OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "minutes"))
    }

    /**
     * Credits a currency delta as time. Example: 2.5 gives 2 whole minutes, so 120 seconds, a
     * payout of 0.025 for analytics and a dialog showing 2.
     */
    private fun setReward(minutes: Double) {
        Log.d(TAG, "setReward, minutes: $minutes")
        if (minutes > 0) {
            // Minutes are converted to a Long before multiplying, so any fractional part is
            // dropped from the seconds.
            val secondsInt: Long = 60 * minutes.toLong()
            Log.d(TAG, "setReward, seconds: $secondsInt")
            val payout: Double = minutes / 100
            val result = timeBalanceTransactionUseCase.addTime(
                seconds = secondsInt,
            )
            Log.d(TAG, "add $secondsInt seconds for user, result: $result")
            // Analytics and the dialog are skipped when addTime reports failure, so nothing
            // announces time that was not stored.
            if (result) {
                sendEventTimeEarnFinished(
                    earnMinutes = minutes.toLong(),
                    payout = payout,
                )
                Log.d(TAG, "send event TimeEarnFinished, minutes: ${minutes.toLong()}")
                // The dialog is posted as a command because this callback holds no
                // FragmentManager; the subscriber supplies one, and showSingle uses the "Reward"
                // tag.
                EventBus.getDefault().post(FragmentCommandEvent { fragmentManager ->
                    CrystalRewardDialog.newInstance(
                        type = RewardType.DtOfferWallSurvey,
                        minutes = minutes.toInt(),
                        shouldPlayTone = false
                    ).showSingle(fragmentManager, "Reward")
                })
            } else {
                Log.d(TAG, "ERROR not add user minutes")
            }
        } else {
            Log.d(TAG, "reward minutes < 0, minutes: ${minutes.toLong()}")
        }
    }

    /**
     * Tags the earning with the DT offer wall survey type so analytics can tell it apart from
     * other survey sources.
     */
    private fun sendEventTimeEarnFinished(earnMinutes: Long, payout: Double) {
        analytics.reportEventAddTime(
            surveyType = SurveyType.SURVEY_DT_OFFERWALL,
            earnedMinutes = earnMinutes,
            payoutAmount = payout,
        )
    }

}
