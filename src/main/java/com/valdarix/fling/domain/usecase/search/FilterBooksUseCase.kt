/*
 * Filters the local books by a list of Filter predicates. If a TextFilter is present, its text is
 * first searched by title or tags through SearchBooksUseCase, and the hits are matched by id to
 * local books before the other filters run. Without one, all local books are filtered and sorted
 * by rating, highest first.
 */
package com.valdarix.fling.domain.usecase.search

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.SearchBooksUseCase
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.data.BookTileUi
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class FilterBooksUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val searchBooksUseCase: SearchBooksUseCase,
) {
    // Last search (type and query) and its results, reused when the same search runs again
    private val booksFlow =
        MutableStateFlow<Pair<String, List<BookTileUi>>>("" to emptyList())

    /**
     * Only the first TextFilter is removed from the list; any further ones stay as ordinary
     * predicates. Example: [TextFilter("dune"), audio FormatFilter] searches "dune", then keeps
     * only books with audio.
     */
    suspend fun filterBooks(filters: List<Filter>): List<BookWithBookmark> {
        val textFilter = filters.find { it is TextFilter }
        if (textFilter is TextFilter) {
            val filtersWithoutText = filters.minus(textFilter)
            return filterBooks(filtersWithoutText, textFilter.text, textFilter.byTags)
        } else {
            // Passing false makes the last overload sort by rating, since there is no search order
            // to keep.
            val books = flingRepo.loadBooks()
            return filterBooks(filters, books, false)
        }
    }

    private suspend fun filterBooks(filters: List<Filter>, query: String, byTags: Boolean) =
        coroutineScope {
            // The search and the local load run concurrently; a failure in either cancels the
            // scope and is rethrown.
            val booksResult = async {
                val searchType = if (byTags) {
                    SearchBooksUseCase.SearchType.BOOK_TAGS
                } else {
                    SearchBooksUseCase.SearchType.BOOK_TITLE
                }
                val fromCache = booksFlow.firstOrNull()
                // The key joins type and query, so the same text searched by title and by tags is
                // cached separately.
                if (fromCache != null && fromCache.first == "$searchType:$query") {
                    fromCache.second
                } else {
                    val uiData = searchBooksUseCase.doSearch(query, searchType).first()
                    booksFlow.emit("$searchType:$query" to uiData.books)
                    uiData.books
                }
            }
            val localBooks = async {
                flingRepo.loadBooks()
            }

            val filterRes = mutableListOf<BookWithBookmark>()
            val books = booksResult.await()
            // Hits keep their search order, and a hit with no local book of the same id is
            // dropped.
            for (book in books) {
                val currentBook = localBooks.await().find { it.book.id == book.bookId }
                if (currentBook != null) {
                    filterRes.add(currentBook)
                }
            }
            // isSorted defaults to true, so the search order is kept rather than the rating order.
            filterBooks(filters, filterRes)
        }

    private fun filterBooks(
        filters: List<Filter>,
        books: List<BookWithBookmark>,
        isSorted: Boolean = true,
    ): List<BookWithBookmark> {
        // Each filter wraps the sequence lazily, so a book must pass all of them; an empty list
        // keeps every book.
        var filterRes = books.asSequence()
        filters.forEach { filter ->
            filterRes = filterRes.filter { book ->
                filter.filter(book)
            }
        }
        return if (isSorted) {
            filterRes.toList()
        } else {
            filterRes.sortedByDescending { it.book.rating }.toList()
        }
    }
}
