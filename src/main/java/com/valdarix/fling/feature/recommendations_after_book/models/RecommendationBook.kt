package com.valdarix.fling.feature.recommendations_after_book.models

import com.valdarix.fling.domain.data.BookWithBookmark

/**
 * A recommended book, why it is recommended, and the name (author, category) the title shows.
 */
data class RecommendationBook(
    val book: BookWithBookmark,
    val reason: ReasonBook,
    val subString: String? = null,
)
