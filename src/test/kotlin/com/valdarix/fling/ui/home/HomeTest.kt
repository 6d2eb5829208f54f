package com.valdarix.fling.ui.home

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import com.valdarix.fling.databinding.FragmentCategoryBookBinding
import com.valdarix.fling.databinding.FragmentHomeBinding
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.EditorsChoiceSection
import com.valdarix.fling.ui.home.section.NewReleasesSection
import com.valdarix.fling.ui.home.section.SearchSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home: its sections from the catalogue, their tiles, banners; the collection and category screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : BrowseTest() {

    @Test
    fun sectionsComeFromTheCatalogueAndLoadTheirTiles() {
        val vm = viewModel<HomeViewModel>()
        val groups = awaitValue(vm.collectionsAndCategories) { it.categories.isNotEmpty() }
        assertEquals(setOf("romance", "fantasy"), groups.categories.map { it.id }.toSet())
        assertTrue(groups.collections.any { it.id == "editorschoice" })

        vm.loadBooksForSection(NewReleasesSection("new", null, null), "test")
        vm.loadBooksForSection(NewReleasesSection("category_fantasy", null, null), "test")
        waitUntil { vm.sectionTileCache.keys.containsAll(listOf("new", "category_fantasy")) }
        assertEquals(listOf("b3", "b4"), vm.sectionTileCache["new"]!!.map { it.bookId })
        assertEquals(setOf("b3", "b4"), vm.sectionTileCache["category_fantasy"]!!.map { it.bookId }.toSet())

        // A closed banner stays closed.
        assertTrue(awaitValue(vm.showBannerFlingSeries))
        vm.hideBanner("flingseries")
        waitUntil { vm.showBannerFlingSeries.value == false }
    }

    @Test
    fun homeListPutsSearchFirstAndEditorsChoiceUnderSpecialForYou() {
        val home = show(HomeFragment()) as HomeFragment
        val b = FragmentHomeBinding.bind(home.requireView())
        val sections = (b.homeCatalog.adapter as ConcatAdapter).adapters.last() as SectionAdapter
        waitUntil { sections.items.getAll().any { it is EditorsChoiceSection || it.key == "editorschoice" } }
        val keys = sections.items.getAll().map { it.key }
        assertEquals(keys.indexOf("special_for_you") + 1, keys.indexOf("editorschoice"))
        waitUntil { (sections.items[0] as SearchSection).categories.isNotEmpty() }
        assertEquals(1, sections.items.getAll().count { it is SearchSection })
        // Every section, the illustrated banner included, has a view holder.
        assertTrue(keys.contains("images_banner"))
        sections.items.getAll().forEach { sections.onCreateViewHolder(b.homeCatalog, it.viewType) }
    }

    @Test
    fun collectionScreenShowsItsTitleAndBooks() {
        val screen = show(CategoryBooksFragment().apply {
            arguments = bundleOf("categoryId" to "new", "groupType" to BookGroupType.Collection)
        })
        val b = FragmentCategoryBookBinding.bind(screen.requireView())
        waitUntil { b.categoryTitle.text.isNotEmpty() && b.categoryBooksRecycler.adapter!!.itemCount == 2 }
        assertEquals("New releases", b.categoryTitle.text.toString())
    }
}
