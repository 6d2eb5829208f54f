package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Searches the catalogue on the backend, by title or by tag, in the content language. */
class SearchBooksUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    enum class SearchType { BOOK_TAGS, BOOK_TITLE }

    data class SearchResult(val books: List<BookTileUi>)

    /** The books found, best first; a failed request finds none. */
    fun doSearch(query: String, type: SearchType): Flow<SearchResult> = flow {
        val response = when (type) {
            SearchType.BOOK_TAGS -> flingRepo.searchBooksByTag(query)
            SearchType.BOOK_TITLE -> flingRepo.searchBooks(query)
        }.first()
        val covers = response.body()?.data.orEmpty().takeIf { response.isSuccessful }.orEmpty()
        val bookmarks = bookmarkRepo.allBookmarksFlow.first()
        emit(SearchResult(covers.map { it.toBookTile(bookmarks[it.id], null) }))
    }.catch { emit(SearchResult(emptyList())) }
}
