/*
 * Turns ad views into time or spin credit and hands out free time, with the balance itself kept in
 * TimeBalanceTransactionUseCase. watchAdForReward and watchAdForSpin check that an ad is loaded
 * and show it through FlingPaywallAdsManager. Credit is granted only inside the ad's completion
 * callback, and then the caller is told through onComplete. The reward size depends on the current
 * ads-plus state, and the spending methods report whether any balance is left.
 */
package com.valdarix.fling.domain.manager

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.event.BalanceIncreasedEvent
import com.valdarix.fling.feature.adProviderAbTest.AdProviderAbGroup
import com.valdarix.fling.feature.wheel.FlingBonusManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import org.greenrobot.eventbus.EventBus

@Singleton
class FlingTimeBalanceManager @Inject constructor(

    @ApplicationContext
    private val context: Context,

    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val adsManager: FlingPaywallAdsManager,
    private val bonusManager: FlingBonusManager,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase

) {

    val balanceSeconds: Balance
        get() = timeBalanceTransactionUseCase.balance

    val balanceFlow: Flow<Balance>
        get() = timeBalanceTransactionUseCase.balanceFlow

    val abProviderGroup: AdProviderAbGroup
        get() = remoteConfig.abTests.adProviderAbTest.groupValue

    val abSubGroup: FreeSubGroup
        get() = remoteConfig.abTests.freeSubGroup.value

    /**
     * Evaluated on every read rather than stored, so it gives 300 s normally and 600 s while ads
     * plus is active.
     */
    private val timeRewardSec: Long
        get() = if (adsPlusFlowUseCase.getCurrentAdsPlus())
            TIME_REWARD_SEC_ADS_PLUS
        else
            TIME_REWARD_SEC

    private val adTimeType = FlingAdSequence.RewardedAndInterstitial

    fun watchAdForReward(
        fm: FragmentManager,
        price: String,
        priceDiscount : String? = null,
        adsBreaked: Boolean,
        adsBreakedType: String,
        isAdsPlus: Boolean,
        onComplete: (Boolean, Long, AdManagerStatus, FlingAdSequence?) -> Unit
    ) {
        // Read before showAd so that onComplete receives the status as it was before the ad
        // started.
        val statusBeforeAds = adsManager.statusFlow.value
        // Captured once before the ad, so the amount credited and the amount passed to onComplete
        // are the same value even if the ads-plus state changes while the ad plays.
        val reward = timeRewardSec

        if (adsManager.hasLoadedAds(fromUser = true, forTime = true)) {
            adsManager.showAd(
                fm = fm,
                abGroup = abSubGroup,
                source = "home",
                adTimeType,
                RewardType.Time,
                price,
                priceDiscount,
                adsBreaked,
                adsBreakedType,
                isAdsPlus
            ) { adType ->
                timeBalanceTransactionUseCase.addTime(reward)
                // Posted only after addTime has been called for this reward.
                EventBus.getDefault().post(BalanceIncreasedEvent())
                // The counter cycles through 0..9; for example, 9 becomes (9 + 1) % 10 = 0.
                localStorage.blockOfTimeAdWatched = (localStorage.blockOfTimeAdWatched + 1) % 10
                onComplete(true, reward, statusBeforeAds, adType)
            }
        } else {
            // No loaded ad means nothing is credited, and the caller gets failure, 0 seconds and
            // no ad sequence.
            onComplete(false, 0, statusBeforeAds, null)
        }
    }

    fun watchAdForSpin(
        onComplete: (Boolean, Long, AdManagerStatus, FlingAdSequence?) -> Unit
    ) {
        val statusBeforeAds = adsManager.statusFlow.value

        if (adsManager.hasLoadedAds(true)) {
            adsManager.showAd(
                source = "home",
                FlingAdSequence.RewardedAndInterstitial,
                RewardType.Spin
            ) { adType ->
                bonusManager.addPaidSpin()
                // A spin reward adds no time, so 0 seconds is reported alongside success.
                onComplete(true, 0, statusBeforeAds, adType)
            }
        } else {
            onComplete(false, 0, statusBeforeAds, null)
        }
    }

    /**
     * Checks with only the first flag, unlike watchAdForReward, which also passes forTime = true.
     */
    fun isAdsReady(): Boolean {
        val needToShowInstAd = adsManager.hasLoadedAds(true)

        return needToShowInstAd
    }

    /**
     * @return true if taken and some time is still left
     */
    fun takeTimeIfAnyCheckHasMore(sec: Long, isFreezeAvailable: Boolean = false): Boolean =
        timeBalanceTransactionUseCase.takeTimeIfAny(sec, isFreezeAvailable) &&
                timeBalanceTransactionUseCase.balance.toTime() > 0

    /**
     * True only when the converted balance is strictly above zero; a zero balance gives false.
     */
    fun checkIfHasMore(): Boolean =
        timeBalanceTransactionUseCase.balance.toTime() > 0

    /**
     * @return time that given as reward [Sec]
     */
    fun giveFreeTimeReward(): Long =
        timeRewardSec.also {
            // Credits without showing any ad, and returns the amount added, for example 300.
            timeBalanceTransactionUseCase.addTime(it)
        }

    companion object {
        /**
         * 5 minutes, or 300 seconds.
         */
        private val TIME_REWARD_SEC = TimeUnit.MINUTES.toSeconds(5)
        /**
         * 10 minutes, or 600 seconds.
         */
        private val TIME_REWARD_SEC_ADS_PLUS = TimeUnit.MINUTES.toSeconds(10)
    }
}
