package com.valdarix.fling.feature.gifts.surveys.our_surveys.entity

/**
 * The app's own survey, as the remote config describes it: its id, name, link and the minutes it
 * gives. Every field may be missing from the config.
 */
data class SurveyGift(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val reward: Int? = null,
)
