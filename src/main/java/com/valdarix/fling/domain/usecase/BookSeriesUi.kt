package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.ui.data.SeriesTagUi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** The next book of a series: its place (1-based), title and whether the user owns it. */
data class BookSeriesUi(
    val index: Int,
    val title: String,
    val bookId: String,
    val isBought: Boolean,
)

/** The books of a series shown above a book page, with the selected one. */
data class BookSeriesHeaderDataUi(
    val bookId: String,
    val selectedSeriesIndex: Int,
    val sourceName: String,
    val seriesPreviews: List<BookSeriesPreviewUi>,
)

data class BookSeriesPreviewUi(
    val id: String,
    val pictureRef: String?,
    val seriesTag: SeriesTagUi?,
    val isLiked: Boolean,
    val discount: String?,
)

/**
 * For each emitted book, emits the book that follows it in its series (one with text when
 * [bookContainsText]); nothing for the last book or a book outside a series.
 */
internal class BookSeriesCollector(
    private val bookId: String,
    private val useCase: BookSeriesNextUseCase,
    private val collector: FlowCollector<BookSeriesUi>,
    private val bookContainsText: Boolean,
) : FlowCollector<BookWithBookmark?> {
    override suspend fun emit(value: BookWithBookmark?) {
        val series = value?.bookSeries?.books ?: return
        val position = series.indexOf(bookId)
        if (position < 0) return
        for (index in position + 1 until series.size) {
            val next = useCase.loadBook(series[index]) ?: continue
            if (bookContainsText && !next.hasText) continue
            collector.emit(BookSeriesUi(index + 1, next.title, next.id, next.isBought))
            return
        }
    }
}

/** A book of the catalogue, or null when it is not there. */
internal suspend fun BookSeriesNextUseCase.loadBook(id: String): BookWithBookmark? =
    runCatching { flingRepo.loadBook(id).first() }.getOrNull()
