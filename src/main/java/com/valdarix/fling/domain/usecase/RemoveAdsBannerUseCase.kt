/*
 * Decides whether the ads banner is hidden from the user profile plus three pieces of screen state
 * that callers push in through the update methods. Being a singleton, every injector shares the
 * same state flows. removeBanner first emits once every combined source, including the profile
 * flow, has a value, and recomputes whenever any of them changes.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.MainActivity.LayoutMode
import com.valdarix.fling.domain.data.UserProfileModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

@Singleton
class RemoveAdsBannerUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
) {
    val layoutMode: MutableStateFlow<LayoutMode> = MutableStateFlow(LayoutMode.Default)
    val playerIsFull: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val bookIsBought: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * This must stay below the three state flows. Property initializers run in declaration order,
     * so declaring it earlier would pass still-null flows to combine.
     */
    val removeBanner: Flow<Boolean> = getRemoveBannerFlow()

    // The banner is hidden for premium users, in chat and search, and for a bought book in text mode or full player
    private fun getRemoveBannerFlow(): Flow<Boolean> {
        // For example, a non-premium user in Text mode with bookIsBought false gets false. After
        // updateBuyBook(true), the same user gets true.
        return combine(
            userProfileUseCase.userProfileFlow,
            layoutMode,
            playerIsFull,
            bookIsBought,
        ) { userProfile: UserProfileModel, newLayoutMode: LayoutMode, isFull: Boolean, isBought: Boolean ->
            userProfile.isPremium ||
                    newLayoutMode == LayoutMode.Chat ||
                    newLayoutMode == LayoutMode.Search ||
                    (isBought && (newLayoutMode == LayoutMode.Text || isFull))
        }
    }

    /**
     * StateFlow ignores assigning an equal value, so setting the current mode again triggers no
     * new banner decision.
     */
    fun updateLayoutMode(newLayoutMode: LayoutMode) {
        layoutMode.value = newLayoutMode
    }

    fun updateStateFullPlayer(isFullPlayer: Boolean) {
        playerIsFull.value = isFullPlayer
    }

    fun updateBuyBook(isBought: Boolean) {
        bookIsBought.value = isBought
    }
}
