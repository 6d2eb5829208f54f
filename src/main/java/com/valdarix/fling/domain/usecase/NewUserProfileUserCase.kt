package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.repository.FlingUserProfileRepo
import javax.inject.Inject

/** Creates the profile document of a user who just signed up. */
class NewUserProfileUserCase @Inject constructor(
    private val userProfileRepo: FlingUserProfileRepo,
) {
    /** A new user starts with no crystals and no listening time. */
    suspend fun createNewUser(userId: String, isAnonymous: Boolean, isPremium: Boolean) {
        userProfileRepo.createUserProfile(
            UserProfileModel(
                id = userId,
                coinBalance = 0,
                timeBalance = Balance.NoTimeLeft,
                favouriteCategories = emptyList(),
                isPremium = isPremium,
                rewards = emptyList(),
                pendingInviteReward = 0,
                adsPlus = false,
                age = "",
                hasLoveStoriesExperience = false,
            )
        )
    }
}
