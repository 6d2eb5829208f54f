/*
 * Decides what a tap on a "watch an ad for time" button does, from the ads manager's current
 * state.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import javax.inject.Inject

/** What a tap on a "watch an ad for time" button does now. */
class CanClickAdsButtonUseCase @Inject constructor(
    private val adsManager: FlingPaywallAdsManager,
    private val adStatusUseCase: AdStatusUseCase,
) {
    enum class Action {
        ShowAds,
        AdsAreLoading,
        NoAds,
    }

    /**
     * The checks run in order, so a usable loaded ad wins even while the status reads Loading.
     * Error, or Ready without a usable ad, ends in NoAds.
     */
    fun resoldClickResponseAction(): Action = when {
        adsManager.hasLoadedAds(fromUser = true, forTime = true) -> Action.ShowAds
        adsManager.statusFlow.value == AdManagerStatus.Loading -> Action.AdsAreLoading
        else -> Action.NoAds
    }
}
