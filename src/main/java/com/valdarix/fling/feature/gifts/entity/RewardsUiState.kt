package com.valdarix.fling.feature.gifts.entity

import com.valdarix.fling.domain.data.RewardUi

/** What the rewards list shows. */
sealed class RewardsUiState {
    object Initial : RewardsUiState()
    object Loading : RewardsUiState()
    data class Success(val rewards: List<RewardUi>) : RewardsUiState()
    object EmptyRewards : RewardsUiState()
    data class Error(val throwable: Throwable) : RewardsUiState()
}
