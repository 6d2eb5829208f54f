/*
 * Reads and sets the mature-content flag on the user profile, as a live boolean, as a content
 * level and as a one-off check.
 */
package com.valdarix.fling.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The user's mature-content setting, from the profile. */
class MatureContentUserCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    /**
     * Only changes of the flag reach collectors, not every profile update.
     */
    fun enabledMatureContentFlow(): Flow<Boolean> =
        userProfileUseCase.userProfileFlow.map { it.matureContent }.distinctUntilChanged()

    /**
     * Enabled gives Mature and disabled gives Modest.
     */
    fun matureContentLevelFlow(): Flow<ContentLevel> =
        enabledMatureContentFlow().map { if (it) ContentLevel.Mature else ContentLevel.Modest }

    /** True until a profile says otherwise. */
    fun isMatureContentEnabled(): Boolean = userProfileUseCase.currentUserProfile?.matureContent ?: true

    /**
     * The write goes through UserProfileUseCase, and the flows above see the change once the
     * profile flow emits it.
     */
    operator fun invoke(enabled: Boolean) = userProfileUseCase.setMatureContentEnabled(enabled)
}
