/*
 * Exposes the premium flag of the live user profile.
 */
package com.valdarix.fling.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the user is premium, from the profile. */
class PremiumFlowUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    /**
     * Repeated profile updates with the same flag produce no new value.
     */
    operator fun invoke(): Flow<Boolean> =
        userProfileUseCase.userProfileFlow.map { it.isPremium }.distinctUntilChanged()
}
