package com.valdarix.fling.domain.data

/**
 * A category as the UI shows it, with the title and picture chosen for the user's content level.
 */
data class BookCategory(
    val id: String,
    val title: String,
    val imageRef: String? = null,
    val description: String? = null,
    val isMain: Boolean = false,
    val color: String? = null,
    val backgroundColor: String? = null,
    val onboardingImageRef: String? = null,
)

