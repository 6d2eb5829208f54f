package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.RewardType
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Whether the user already got a one-time reward; waits for the profile. */
class UserRewardUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    suspend fun hasReward(reward: RewardType): Boolean =
        reward in userProfileUseCase.userProfileFlow.first().rewards
}
