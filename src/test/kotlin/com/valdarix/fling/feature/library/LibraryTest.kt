/*
 * Checks the library through its view models, using the viewModel, awaitValue and c helpers
 * inherited from BrowseTest. One test likes a book and expects it in the Favorites section of the
 * sections state and in the single-section view model built for Favorites. The other follows an
 * author through the use case and unfollows through the view model, waiting for the followed list
 * to fill and then empty.
 */
package com.valdarix.fling.feature.library

import androidx.core.os.bundleOf
import com.valdarix.fling.feature.library.books.LibraryBooksUiState
import com.valdarix.fling.feature.library.books.details.LibraryBooksCollectionViewModel
import com.valdarix.fling.ui.home.BrowseTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Library: a liked book in its section, that section's screen, and the followed authors tab. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : BrowseTest() {

    @Test
    fun likedBookShowsInFavoritesAndItsSectionScreen() {
        val vm = viewModel<LibraryViewModel>()
        assertEquals(listOf("Books", "Follows"), vm.tabsLibrary.map { it.id })
        vm.setLike("b1", true)
        // The sections state can emit before the like lands, so waiting for a Success that has a
        // Favorites section skips those earlier emissions.
        val state = awaitValue(vm.libraryBooksSectionsState) { state ->
            state is LibraryBooksUiState.Success && state.sections.any { it.type == SectionTypeLibrary.Favorites }
        } as LibraryBooksUiState.Success
        assertEquals(listOf("b1"), state.sections.first { it.type == SectionTypeLibrary.Favorites }.books.map { it.bookId })

        val section = viewModel<LibraryBooksCollectionViewModel>(bundleOf("sectionType" to SectionTypeLibrary.Favorites))
        assertEquals(listOf("b1"), awaitValue(section.singleSectionBooks).map { it.book.id })
    }

    @Test
    fun followedAuthorIsInTheFollowsTab() {
        val vm = viewModel<LibraryViewModel>()
        runBlocking { c.followAuthorUseCase.setFollowed("a1", true) }
        assertEquals("Ella Stone", awaitValue(vm.followedAuthors) { it.isNotEmpty() }.single().name)
        vm.unfollow("a1")
        awaitValue(vm.followedAuthors) { it.isEmpty() }
    }
}
