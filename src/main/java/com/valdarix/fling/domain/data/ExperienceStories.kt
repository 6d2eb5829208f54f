package com.valdarix.fling.domain.data

/** One answer of the onboarding question about love-story experience. */
data class ExperienceStories(val title: String, val value: Boolean)
