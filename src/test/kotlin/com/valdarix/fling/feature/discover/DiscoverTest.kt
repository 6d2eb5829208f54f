package com.valdarix.fling.feature.discover

import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel
import com.valdarix.fling.ui.home.BrowseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Discover: its sections' books, authors and voice actors, subscribing to a coming book; an author page. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest : BrowseTest() {

    @Test
    fun sectionsListCategoriesAuthorsActorsAndComingBooks() {
        val vm = viewModel<DiscoverViewModel>()
        vm.setSelectedSection(4)
        assertEquals(DiscoverViewModel.SectionType.Future, vm.selectedSection)
        assertEquals(setOf("romance", "fantasy"), awaitValue(vm.categorizedBooks) { it.size == 2 }.map { it.id }.toSet())
        assertEquals(listOf("a1", "a2"), awaitValue(vm.categorizedAuthorBooks).map { it.id })
        assertEquals(listOf("a2"), awaitValue(vm.categorizedActorsBooks).map { it.id })

        assertEquals("b5", awaitValue(vm.soonBookList).single().id)
        assertTrue(vm.onBookSubscribeToggle(0))
        waitUntil { vm.soonBookList.value!!.single().bookmark.liked }
    }

    @Test
    fun authorPageFollowsTheAuthor() {
        val vm = viewModel<AuthorDiscoverInfoViewModel>()
        vm.load("a2")
        val author = awaitValue(vm.author) { it != null }!!
        assertEquals("Marc Vale" to setOf("b1", "b3"), author.name to author.books.map { it.id }.toSet())
        vm.toggleFollow()
        waitUntil { vm.author.value?.followed == true }
    }
}
