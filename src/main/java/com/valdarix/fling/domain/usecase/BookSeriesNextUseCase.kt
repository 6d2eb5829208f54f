/*
 * Exposes the next-in-series lookup as a cold flow: each collection loads the book and passes
 * every emission to BookSeriesCollector, along with this use case and the downstream collector.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BookSeriesNextUseCase @Inject constructor(
    internal val flingRepo: FlingBookRepo,
) {
    fun getNextBookSeries(
        bookId: String,
        bookContainsText: Boolean = false,
    ): Flow<BookSeriesUi> = flow {
        flingRepo.loadBook(bookId)
            .collect(BookSeriesCollector(bookId, this@BookSeriesNextUseCase, this@flow, bookContainsText))
    }
}
