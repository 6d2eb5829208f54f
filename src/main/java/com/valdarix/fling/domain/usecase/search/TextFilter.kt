/*
 * Matches a book when its title, any author, or its description contains the text, ignoring case.
 */
package com.valdarix.fling.domain.usecase.search

import com.valdarix.fling.domain.data.BookWithBookmark

internal class TextFilter(
    override val title: String = "",
    override val categoryId: String = "text",
    val text: String,
    val byTags: Boolean = false,
) : Filter {

    /**
     * byTags is not read here; it only selects the search type in FilterBooksUseCase. A null
     * description never matches.
     */
    override fun filter(book: BookWithBookmark): Boolean {
        if (book.book.title.contains(text, true)) return true
        if (book.book.authors.any { it.contains(text, true) }) return true
        if (book.book.description?.contains(text, true) == true) return true
        return false
    }

}
