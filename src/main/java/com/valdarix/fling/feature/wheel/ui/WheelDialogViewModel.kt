/*
 * Exposes the wheel dialog's data as LiveData: the spin state from the bonus manager, the ad
 * status, whether the user is premium, and the local day of the week. Each flow is turned into
 * LiveData once, at construction, so all observers share it and it is collected only while
 * observed.
 */
package com.valdarix.fling.feature.wheel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.domain.usecase.AdStatusUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.wheel.FlingBonusManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class WheelDialogViewModel @Inject constructor(
    bonusManager: FlingBonusManager,
    adStatusUseCase: AdStatusUseCase,
    private val premiumFlowUseCase: PremiumFlowUseCase,
) : ViewModel() {

    /** The paid spin is paid with an ad, so there is no store product: the value stays null. */
    val paidSpinProductInfo: LiveData<String?> = MutableLiveData(null)

    /**
     * Reading stateFlow first runs the manager's day check, so a new day's free spin is in place
     * before the first value.
     */
    val bonusState: LiveData<FlingBonusManager.State> = bonusManager.stateFlow.asLiveData()

    val adStatus: LiveData<AdManagerStatus> = adStatusUseCase.observe().asLiveData()

    private val isPremium = premiumFlowUseCase().asLiveData()

    fun isPremiumUser(): LiveData<Boolean> = isPremium

    /** 1 is Sunday, as in [Calendar.DAY_OF_WEEK]. */
    val currentDayOfWeek: Int
        get() = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
}
