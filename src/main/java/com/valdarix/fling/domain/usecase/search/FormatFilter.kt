/*
 * Keeps only books available in one format, audio or text, chosen through the sealed Format type.
 */
package com.valdarix.fling.domain.usecase.search

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.firerepository.pdo.hasAudio
import com.valdarix.fling.firerepository.pdo.hasText

internal class FormatFilter(
    override val title: String,
    override val categoryId: String,
    private val format: Format,
) : Filter {

    sealed interface Format {
        data object Audio : Format
        data object Text : Format 
    }

    /**
     * The when is exhaustive over the sealed interface, so a new Format needs a new branch here.
     */
    override fun filter(book: BookWithBookmark): Boolean {
        return when (format) {
            Format.Audio -> book.book.hasAudio()
            Format.Text -> book.book.hasText()
        }
    }

}
