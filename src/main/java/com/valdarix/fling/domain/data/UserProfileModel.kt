/*
 * Holds a user's profile in domain form and flattens it into the storage record UserProfilePdo.
 * The time balance becomes a plain seconds count, reward types become their string names, gender
 * becomes its id, and each survey result converts through its own toPdo.
 */
package com.valdarix.fling.domain.data

import com.valdarix.fling.feature.fervor_onboarding.models.ResultSurvey
import com.valdarix.fling.repository.pdo.UserProfilePdo

/**
 * Only id, coinBalance, timeBalance, favouriteCategories, isPremium, rewards, pendingInviteReward,
 * adsPlus, age and hasLoveStoriesExperience must be given; the other fields have defaults, with
 * matureContent defaulting to true.
 */
data class UserProfileModel(
    val id: String,
    val coinBalance: Int,
    val timeBalance: Balance,
    val favouriteCategories: List<String>,
    val isPremium: Boolean,
    val rewards: List<RewardType>,
    val pendingInviteReward: Int,
    val matureContent: Boolean = true,
    val gender: UserGender = UserGender.Unknown,
    val spicyLevel: List<Int> = emptyList(),
    val invitedByUserId: String? = null,
    val surveyResults: List<ResultSurvey> = emptyList(),
    val storyStyles: List<String> = emptyList(),
    val surveyReceivedRewards: List<String> = emptyList(),
    val adsPlus: Boolean,
    val age:String,
    val hasLoveStoriesExperience:Boolean
) {
    /**
     * timeBalance.toTime() writes 0 for both Frozen and NoTimeLeft, so a NoTimeLeft balance read
     * back through toBalance comes out Frozen, because 0 is not null.
     */
    fun toPdo() = UserProfilePdo(
        id = id,
        coins = coinBalance,
        seconds = timeBalance.toTime(),
        categories = favouriteCategories,
        premium = isPremium,
        rewards = rewards.map { it.stringName },
        pendingInviteReward = pendingInviteReward,
        matureContent = matureContent,
        gender = gender.id,
        spicyLevel = spicyLevel,
        invitedBy = invitedByUserId,
        surveyResults = surveyResults.map { it.toPdo() },
        storyStyles = storyStyles,
        surveyReceivedRewards = surveyReceivedRewards,
        adsPlus = adsPlus,
        age = age,
        hasLoveStoriesExperience = hasLoveStoriesExperience
    )
}
