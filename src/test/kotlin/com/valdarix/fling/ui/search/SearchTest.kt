package com.valdarix.fling.ui.search

import com.valdarix.fling.ui.home.BrowseTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: a text search, its recent searches, the filters it leaves and narrowing by one (spiciness, relationship); banners. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : BrowseTest() {

    @Test
    fun textSearchIsRememberedAndFiltersNarrowItsResults() {
        val vm = viewModel<SearchMainViewModel>()
        val start = awaitValue(vm.filters) { it.filters.categories.isNotEmpty() && it.collectionBanners.isNotEmpty() }
        assertEquals("editorschoice", start.collectionBanners.first { it.isLargeBanner }.id)

        vm.doSearch("lighthouse")
        val found = awaitValue(vm.filters) { it.bookTiles.isNotEmpty() && !it.isLoading }
        assertEquals(setOf("b1", "b2"), found.bookTiles.map { it.bookId }.toSet())
        assertEquals("lighthouse", found.recentSearches.first())

        // Only the spiciness levels of the books found are left (1 and 2); level 2 keeps one book.
        assertEquals(2, found.filters.spicy.elements.size)
        vm.onFilterSelected(FilterUI.Element("", found.filters.spicy.elements[1]), "lighthouse")
        assertEquals("b2", awaitValue(vm.filters) { it.bookTiles.size == 1 }.bookTiles.single().bookId)
    }

    @Test
    fun aRelationshipFilterKeepsTheFoundBooksThatCarryIt() {
        val vm = viewModel<SearchMainViewModel>()
        awaitValue(vm.filters) { it.filters.categories.isNotEmpty() }
        vm.doSearch("lighthouse")
        val found = awaitValue(vm.filters) { it.bookTiles.size == 2 && !it.isLoading }
        // The found books' two relationships stay; "friends to lovers" is b1's.
        val relationships = found.filters.categories.first { it.id == "relationship" }.elements
        assertEquals(setOf("friends to lovers", "enemies to lovers"), relationships.map { (it as CategoryFilter).id }.toSet())
        vm.onFilterSelected(FilterUI.Element("", relationships.first { (it as CategoryFilter).id == "friends to lovers" }), "lighthouse")
        assertEquals("b1", awaitValue(vm.filters) { it.bookTiles.size == 1 }.bookTiles.single().bookId)
    }

    @Test
    fun twoFiltersTappedTogetherBothStaySelected() {
        val vm = viewModel<SearchMainViewModel>()
        awaitValue(vm.filters) { it.filters.categories.isNotEmpty() }
        vm.doSearch("lighthouse")
        val found = awaitValue(vm.filters) { it.bookTiles.size == 2 && !it.isLoading }
        val spicy = found.filters.spicy.elements[1]
        val relationship = found.filters.categories.first { it.id == "relationship" }.elements
            .first { (it as CategoryFilter).id == "friends to lovers" }
        // The second tap comes before the first one's books are in; it keeps the first filter.
        vm.onFilterSelected(FilterUI.Element("", spicy), "lighthouse")
        vm.onFilterSelected(FilterUI.Element("", relationship), "lighthouse")
        awaitValue(vm.filters) { it.selectedFilters.containsAll(listOf(spicy, relationship)) }
    }
}
