package com.valdarix.fling.utils

import com.valdarix.fling.domain.data.BookWithBookmark

/**
 * Books whose spice level is one the user chose come first; the order is kept otherwise. With no
 * choice the list stays as it is.
 */
fun List<BookWithBookmark>.sortBooksUserSpicy(spicy: List<Int>): List<BookWithBookmark> =
    if (spicy.isEmpty()) this else sortedBy { it.spiceLevel !in spicy }

/**
 * Books in the given language come first; the order is kept otherwise.
 */
fun List<BookWithBookmark>.sortBooksLanguage(lang: String): List<BookWithBookmark> =
    sortedBy { it.book.language != lang }
