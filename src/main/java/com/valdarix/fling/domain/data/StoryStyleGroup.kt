package com.valdarix.fling.domain.data

/**
 * Describes a story-style group: an Int title, an icon resource id, and optional start and end
 * color strings.
 */
data class StoryStyleGroup(
    val title: Int,
    val iconResId: Int,
    val startColor: String? = null,
    val endColor: String? = null,
)
