package com.valdarix.fling.domain.usecase.search

import com.valdarix.fling.domain.data.BookWithBookmark

/** One search filter: its title, the filter section it belongs to, and the books it keeps. */
interface Filter {
    val title: String
    val categoryId: String

    fun filter(book: BookWithBookmark): Boolean
}
