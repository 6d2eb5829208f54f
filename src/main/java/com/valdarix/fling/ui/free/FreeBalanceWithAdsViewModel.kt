package com.valdarix.fling.ui.free

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.AdStatusUseCase
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map

/**
 * The activity-wide time balance and ad state: the listening time left, whether an ad can be
 * shown, what one ad earns, and whether the user is premium (who needs neither).
 */
@HiltViewModel
class FreeBalanceWithAdsViewModel @Inject constructor(
    timeBalanceFlowUseCase: TimeBalanceFlowUseCase,
    adStatusUseCase: AdStatusUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val discountUseCase: DiscountUseCase,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    val canClickAdsButtonUseCase: CanClickAdsButtonUseCase,
) : ViewModel() {

    private val premium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    fun isPremium(): LiveData<Boolean> = premium

    val timeBalanceCounter: LiveData<Balance> = timeBalanceFlowUseCase().asLiveData()

    val adStatus: LiveData<AdManagerStatus> = adStatusUseCase.observe().asLiveData()

    /** Seconds one rewarded ad earns: twice as much with Ads+. */
    val timeRewardSec: Long
        get() = rewardFor(adsPlusFlowUseCase.getCurrentAdsPlus())

    /** The same reward, following Ads+ as it changes. */
    val timeMinutesReward: LiveData<Long?> = adsPlusFlowUseCase.getAdsPlusFlow().map<Boolean, Long?> { rewardFor(it) }.asLiveData()

    /** The floating "time for ads" button is only for users who are not premium. */
    val furryAdsButtonVisible: LiveData<Boolean> = premiumFlowUseCase().map { !it }.asLiveData()

    fun isDiscount(): Boolean = discountUseCase.isDiscountActive()

    private fun rewardFor(adsPlus: Boolean): Long = if (adsPlus) REWARD_ADS_PLUS_SEC else REWARD_SEC

    private companion object {
        const val REWARD_SEC = 300L
        const val REWARD_ADS_PLUS_SEC = 600L
    }
}
