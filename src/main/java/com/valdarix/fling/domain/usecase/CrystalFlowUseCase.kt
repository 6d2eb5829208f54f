/*
 * Gives the profile's crystal balance as a flow and as a snapshot.
 */
package com.valdarix.fling.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The user's crystal (coin) balance. */
class CrystalFlowUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    /**
     * Profile changes that leave the balance as it was do not re-emit.
     */
    operator fun invoke(): Flow<Int> = userProfileUseCase.userProfileFlow.map { it.coinBalance }.distinctUntilChanged()

    /**
     * Gives 0 while no profile is loaded.
     */
    fun getCrystalBalanceNowOr0(): Int = userProfileUseCase.currentUserProfile?.coinBalance ?: 0
}
