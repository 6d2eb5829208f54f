package com.valdarix.fling.domain.usecase

import javax.inject.Inject

/** Adds or takes crystals; false when the balance would go below zero or no profile is loaded. */
class CoinTransactionUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    fun addCoins(amount: Int): Boolean = userProfileUseCase.addCoins(amount) == true
}
