package com.valdarix.fling.repository.pdo

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * The user's profile document (`users/<uid>`). Every field has a default, so the document mapper
 * gets a no-argument constructor.
 */
@IgnoreExtraProperties
data class UserProfilePdo(
    val id: String = "",
    val coins: Int? = null,
    val seconds: Long? = null,
    val categories: List<String>? = null,
    val premium: Boolean? = null,
    val rewards: List<String>? = null,
    val pendingInviteReward: Int? = null,
    val matureContent: Boolean? = null,
    val gender: String? = null,
    val spicyLevel: List<Int>? = null,
    val invitedBy: String? = null,
    val surveyResults: List<ResultSurveyPdo>? = null,
    val storyStyles: List<String>? = null,
    val surveyReceivedRewards: List<String>? = null,
    val adsPlus: Boolean? = null,
    val age: String? = null,
    val hasLoveStoriesExperience: Boolean? = null,
)

/**
 * One answer of the onboarding survey.
 */
data class ResultSurveyPdo(
    val question: String? = null,
    val answerIndex: Int? = null,
    val answer: String? = null,
)
