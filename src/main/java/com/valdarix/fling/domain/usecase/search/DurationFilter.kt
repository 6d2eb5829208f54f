package com.valdarix.fling.domain.usecase.search

import com.valdarix.fling.domain.data.BookWithBookmark

/** Keeps books whose length in minutes (audio, else the reading estimate) falls in [duration]. */
class DurationFilter(
    override val title: String,
    override val categoryId: String,
    val duration: LongRange,
) : Filter {
    override fun filter(book: BookWithBookmark): Boolean {
        val seconds = book.durationSec.takeIf { it > 0 } ?: book.toTextDuration()
        return seconds / 60 in duration
    }
}

/** Estimated reading time of the book's text in seconds: a chapter's audio length, else 10 min. */
fun BookWithBookmark.toTextDuration(): Long =
    chapters.filter { it.contentTextUrlJson.isNotEmpty() }
        .sumOf { chapter -> chapter.duration.takeIf { it > 0 }?.toLong() ?: TEXT_CHAPTER_READING_SEC }

private const val TEXT_CHAPTER_READING_SEC = 600L
