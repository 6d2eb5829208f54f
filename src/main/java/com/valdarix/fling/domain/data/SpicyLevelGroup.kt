package com.valdarix.fling.domain.data

/**
 * Describes a spicy-level group: an item count, an Int title, and optional start and end color
 * strings.
 */
data class SpicyLevelGroup(
    val count: Int,
    val title: Int,
    val startColor: String? = null,
    val endColor: String? = null,
)
