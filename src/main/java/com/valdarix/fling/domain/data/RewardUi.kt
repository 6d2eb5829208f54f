package com.valdarix.fling.domain.data

import com.valdarix.fling.feature.gifts.surveys.our_surveys.entity.SurveyGift

/**
 * One row of the rewards list: the reward's [stringName] (a [RewardType] name), the minutes it
 * gives, and whether the user already got it. A user survey row also carries its name and link.
 */
data class RewardUi(
    val stringName: String,
    val reward: Int,
    val granted: Boolean,
    val nameSurvey: String = "",
    val urlSurvey: String = "",
)

/** The row of the app's own survey, opened at [url]. */
fun SurveyGift.toRewardUi(url: String) = RewardUi(
    stringName = RewardType.UserSurvey.stringName,
    reward = reward ?: 0,
    granted = false,
    nameSurvey = name.orEmpty(),
    urlSurvey = url,
)
