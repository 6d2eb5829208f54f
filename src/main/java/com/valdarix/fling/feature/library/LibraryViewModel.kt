/*
 * Shared by the library's tabs: it holds a fixed list of two tabs, the books tab's sections as a
 * UI state, and the followed authors for the follows tab. Sections come from LibraryUseCase; those
 * with no books are dropped, and each book becomes a tile. The followed authors are passed through
 * unchanged. Unfollow and like go straight to their use cases, and unfollow runs inside
 * viewModelScope.
 */
package com.valdarix.fling.feature.library

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.LibraryUseCase
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.feature.library.books.CollectionLibraryBooksUi
import com.valdarix.fling.feature.library.books.LibraryBooksUiState
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase
import com.valdarix.fling.ui.data.toBookTile
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The library screen (shared by its tabs): the tabs, and the books tab's sections, those with no
 * books left out.
 */
class LibraryViewModel @Inject constructor(
    context: Context,
    libraryUseCase: LibraryUseCase,
    private val bookLikeUseCase: BookLikeUseCase,
    private val followAuthorUseCase: FollowAuthorUseCase,
) : ViewModel() {

    /** Books first, follows second, as the tabs adapter expects. */
    val tabsLibrary: List<TabLibrary> = listOf(
        TabLibrary("Books", R.string.library_tab_books, R.drawable.ic_library_books),
        TabLibrary("Follows", R.string.library_tab_follows, R.drawable.ic_library_follows),
    )

    /**
     * The explicit type arguments make map return the base LibraryBooksUiState, so onStart and
     * catch can emit Loading and Error into the same flow. Sections keep the use case's order. For
     * example, three sections with one of them empty give a Success holding two.
     */
    val libraryBooksSectionsState: LiveData<LibraryBooksUiState> = libraryUseCase.libraryBooksSections
        .map<List<LibraryUseCase.CollectionLibraryBooks>, LibraryBooksUiState> { sections ->
            LibraryBooksUiState.Success(
                sections.filter { it.books.isNotEmpty() }
                    .map { section -> CollectionLibraryBooksUi(section.type, section.books.map { it.book.toBookTile() }) }
            )
        }
        .onStart { emit(LibraryBooksUiState.Loading) }
        .catch { emit(LibraryBooksUiState.Error(it)) }
        .asLiveData()

    /** The follows tab: the authors and voice actors the user follows. */
    val followedAuthors: LiveData<List<AuthorBooksGroup>> = followAuthorUseCase.followedAuthors().asLiveData()

    fun unfollow(authorId: String) {
        viewModelScope.launch { followAuthorUseCase.setFollowed(authorId, false) }
    }

    fun setLike(bookId: String, isLiked: Boolean) {
        bookLikeUseCase.setLikeStatus(bookId, isLiked)
    }
}
