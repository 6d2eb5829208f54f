/*
 * Converts the stored UserProfilePdo into the domain UserProfileModel and gives Balance its label
 * and seconds count. Reading fills each missing field with a default, so a record with every field
 * null still builds a model with zero coins, no time, not premium and mature content on.
 */
@file:JvmName("UserProfileModelKt")

package com.valdarix.fling.domain.data

import com.valdarix.fling.feature.fervor_onboarding.models.ResultSurvey
import com.valdarix.fling.repository.pdo.ResultSurveyPdo
import com.valdarix.fling.repository.pdo.UserProfilePdo

fun Balance.toStatusString() = when (this) {
    is Balance.Available -> "Available"
    is Balance.Frozen -> "Frozen"
    is Balance.NoTimeLeft -> "NoTimeLeft"
}

/**
 * Only Available carries seconds: Available(90) gives 90, and the other two states give 0.
 */
fun Balance.toTime() = when (this) {
    is Balance.Available -> this.seconds
    is Balance.Frozen, is Balance.NoTimeLeft -> 0L
}

/**
 * Reward strings that RewardType.fromString maps to null are dropped by mapNotNull. Unlike the
 * other flags, matureContent defaults to true. Gender goes to UserGender.fromId as stored, and
 * invitedBy stays null when absent.
 */
fun UserProfilePdo.toUserProfileModel(): UserProfileModel {
    return UserProfileModel(
        id = id,
        coinBalance = coins ?: 0,
        timeBalance = seconds.toBalance(),
        favouriteCategories = categories ?: listOf(),
        isPremium = premium ?: false,
        rewards = rewards?.mapNotNull { RewardType.fromString(it) }
            ?: listOf(),
        pendingInviteReward = pendingInviteReward ?: 0,
        matureContent = matureContent ?: true,
        gender = UserGender.fromId(gender),
        spicyLevel = spicyLevel ?: emptyList(),
        invitedByUserId = invitedBy,
        surveyResults = surveyResults?.map { it.toResultSurvey() } ?: emptyList(),
        storyStyles = storyStyles ?: emptyList(),
        surveyReceivedRewards = surveyReceivedRewards ?: emptyList(),
        adsPlus = adsPlus ?: false,
        age = age ?: "",
        hasLoveStoriesExperience = hasLoveStoriesExperience ?: false
    )
}

// Missing seconds mean no time left; zero or negative seconds mean a frozen balance.
fun Long?.toBalance(): Balance = when {
    this == null -> Balance.NoTimeLeft
    // This check runs after the null case, so 0 and -5 become Frozen while 30 becomes
    // Available(30).
    this <= 0L -> Balance.Frozen
    else -> Balance.Available(this)
}

/**
 * A missing question or answer becomes an empty string, and a missing index becomes -1, which no
 * zero-based answer index can equal.
 */
fun ResultSurveyPdo.toResultSurvey(): ResultSurvey {
    return ResultSurvey(
        question = question ?: "",
        answerIndex = answerIndex ?: -1,
        answer = answer ?: ""
    )
}
