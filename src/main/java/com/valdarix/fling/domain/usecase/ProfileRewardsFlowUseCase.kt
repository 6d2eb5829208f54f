/*
 * Exposes the rewards list of the live user profile.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.RewardType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The rewards the user has already been granted. */
class ProfileRewardsFlowUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    /**
     * A new list is emitted only when it differs by equality from the last one, not on every
     * profile update.
     */
    operator fun invoke(): Flow<List<RewardType>> =
        userProfileUseCase.userProfileFlow.map { it.rewards }.distinctUntilChanged()
}
