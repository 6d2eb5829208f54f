/*
 * Produces a flow of related books for a given book id, and a UI-tile version of it. invoke loads
 * the book, takes its category ids and passes them to FilteredBooksUseCase with a limit of ten.
 * getBookTiles maps that result to tiles for display.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class RelatedBooksUseCase @Inject constructor(
    val flingRepo: FlingBookRepo,
    val filteredBooksUseCase: FilteredBooksUseCase
) {
    private val bookListMaxSize = 10

    operator fun invoke(bookId: String): Flow<List<BookWithBookmark>> {
        // Because catch has an empty handler, a failing load ends the flow with no emission
        // instead of throwing to the collector. flatMapConcat finishes each inner filtered flow
        // before handling the next loaded book.
        return flingRepo.loadBook(bookId).catch { }.flatMapConcat { bookmark ->
            val filterCats = bookmark.bookCats.map { it.id }
            filteredBooksUseCase(filterCats, listOf(bookId), bookListMaxSize)
        }
    }

    /**
     * distinctUntilChanged drops a tile list equal to the previous one, so repeated identical
     * results do not re-emit to the UI.
     */
    fun getBookTiles(bookId: String): Flow<List<BookTileUi>> =
        invoke(bookId).map { books ->
            books.map { bookWithBookmark ->
                bookWithBookmark.toBookTile()
            }
        }.distinctUntilChanged()
}
