package com.valdarix.fling.feature.library.books

import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.ui.data.BookTileUi

/** One section of the books tab with its book tiles. */
data class CollectionLibraryBooksUi(
    val type: SectionTypeLibrary,
    val books: List<BookTileUi>,
)

/** The books tab while loading, with its non-empty sections, or failed. */
sealed class LibraryBooksUiState {
    object Loading : LibraryBooksUiState()
    data class Success(val sections: List<CollectionLibraryBooksUi>) : LibraryBooksUiState()
    data class Error(val throwable: Throwable) : LibraryBooksUiState()
}
