package com.valdarix.fling.feature.discover

import com.valdarix.fling.domain.data.BookWithBookmark

/** An author (or, when isAuthor is false, a voice actor) with their books, as discover lists them. */
data class AuthorBooksGroup(
    val id: String,
    val name: String,
    val imageRef: String?,
    val isAuthor: Boolean,
    val followed: Boolean,
    val books: List<BookWithBookmark>,
)
