package com.valdarix.fling.feature.wheel.ui

import androidx.lifecycle.ViewModel
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of the wheel's discount prize sheet. Only its generated factory refers to it; no
 * screen in this app shows it, so it holds its dependencies and nothing else.
 */
@HiltViewModel
class WheelPrizeDiscountViewModel @Inject constructor(
    private val appResources: AppResources,
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val userProfileUseCase: UserProfileUseCase,
    private val analytics: SwissKnifeAnalytics,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
) : ViewModel()
