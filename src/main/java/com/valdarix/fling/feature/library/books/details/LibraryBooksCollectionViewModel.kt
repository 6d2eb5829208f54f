/*
 * Exposes the books of one library section, picked by the saved "sectionType" state, together with
 * a list of related books derived from them. A change of section switches to that section's book
 * flow. Each new book list restarts the related-books lookup. Like toggles go straight to the like
 * use case.
 */
package com.valdarix.fling.feature.library.books.details

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.LibraryUseCase
import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.ui.catchAndReport
import com.valdarix.fling.ui.data.BookTileUi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LibraryBooksCollectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val libraryUseCase: LibraryUseCase,
    private val bookLikeUseCase: BookLikeUseCase,
) : ViewModel() {

    val sectionType = savedStateHandle.getLiveData<SectionTypeLibrary>("sectionType")
    /**
     * Each section type change drops the previous flow. In each emitted list, first throws if no
     * section has that type.
     */
    val singleSectionBooks = sectionType.switchMap { type ->
        val flow = libraryUseCase.libraryBooksSections.map { list ->
            list.first { it.type == type }.books
        }
        flow.catchAndReport().asLiveData()
    }
    val relatedBooks = MediatorLiveData<List<BookTileUi>>()
    private var relatedBooksJob: Job? = null

    init {
        relatedBooks.addSource(singleSectionBooks) { updateRelatedBooks(it) }
    }

    // Related books are only shown for the finished section; other sections get an empty list.
    private fun updateRelatedBooks(libraryBooks: List<LibraryUseCase.LibraryBooks>) {
        // Cancelling first stops a slower lookup for an older list from posting its result after a
        // newer one.
        relatedBooksJob?.cancel()
        relatedBooksJob = viewModelScope.launch {
            if (sectionType.value == SectionTypeLibrary.Finished) {
                relatedBooks.postValue(
                    libraryUseCase.getRelatedBooks(libraryBooks.map { it.book }).first()
                )
            } else {
                relatedBooks.postValue(listOf())
            }
        }
    }

    fun setLike(bookId: String, likeStatus: Boolean) {
        bookLikeUseCase.setLikeStatus(bookId, likeStatus)
    }
}
