/*
 * Holds what one book tile displays: identity, cover reference, status flags, rating, series
 * position and reading progress.
 */
package com.valdarix.fling.ui.data

/**
 * Fields from blackFridayDiscount on have defaults, so a builder can leave out discounts,
 * progress, tags and media flags.
 */
data class BookTileUi(
    val bookId: String,
    val title: String,
    val description: String,
    val shortDescription: String,
    val imageRef: String?,
    val isPremium: Boolean,
    val viewCount: Int,
    val tag: String?,
    val isLiked: Boolean,
    val isBookNew: Boolean,
    val isIllustrated: Boolean,
    val spiceLevel: Int,
    val isFlingSeries: Boolean,
    val series: SeriesTagUi?,
    val isStarted: Boolean,
    val rating: Float,
    val reviewsCount: Int,
    val isSoon: Boolean,
    val isBought: Boolean,
    val blackFridayDiscount: String? = null,
    val discount: String? = null,
    val progress: Int = 0,
    val tags: List<String> = emptyList(),
    val hasText: Boolean = false,
    val hasAudio: Boolean = false,
    val isContinueReadingBook: Boolean = false,
)
