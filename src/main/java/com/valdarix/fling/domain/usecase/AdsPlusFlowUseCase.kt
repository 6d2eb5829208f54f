package com.valdarix.fling.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the user has the Ads+ subscription, from the profile. */
class AdsPlusFlowUseCase @Inject constructor(
    private val upuc: UserProfileUseCase,
) {
    fun getAdsPlusFlow(): Flow<Boolean> = upuc.userProfileFlow.map { it.adsPlus }.distinctUntilChanged()

    fun getCurrentAdsPlus(): Boolean = upuc.currentUserProfile?.adsPlus ?: false
}
