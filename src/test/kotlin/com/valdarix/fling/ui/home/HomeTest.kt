/*
 * Tests home in two ways: through a HomeViewModel made by the BrowseTest factory, checking
 * category and collection groups, the per-section tile cache and banner hiding, and through a real
 * MainActivity, where the home fragment's section adapter and the collection screen are inspected.
 * shownInMain and screen build MainActivity, optionally navigate, and return the nav host's
 * current fragment; showsCollection then waits on that fragment's title and book count. Every wait
 * goes through waitUntil or awaitValue, which advance the main looper.
 */
package com.valdarix.fling.ui.home

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentCategoryBookBinding
import com.valdarix.fling.databinding.FragmentHomeBinding
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.BaseCollectionSection
import com.valdarix.fling.ui.home.section.EditorsChoiceSection
import com.valdarix.fling.ui.home.section.NewReleasesSection
import com.valdarix.fling.ui.home.section.SearchSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home: its sections from the catalogue, their tiles, banners; the collection and category screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : BrowseTest() {

    /** Home and the collection screen share MainActivity's view models: shown there, as a returning user. */
    private fun shownInMain(destination: Int? = null, args: Bundle? = null): Fragment {
        c.appLocalStorage.onBoardingFinished = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        destination?.let { main.navController.navigate(it, args) }
        return main.screen()
    }

    /**
     * Idles the main looper so navigation's fragment transactions finish, then returns the nav
     * host's primary navigation fragment, the screen currently shown; either !! fails the test if
     * the host or the screen is missing.
     */
    private fun MainActivity.screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    private fun Fragment.showsCollection(title: String, books: Int) {
        val b = FragmentCategoryBookBinding.bind(requireView())
        // Title and book list can fill at different times, so both are awaited together before the
        // title is checked.
        waitUntil { b.categoryTitle.text.isNotEmpty() && b.categoryBooksRecycler.adapter!!.itemCount == books }
        assertEquals(title, b.categoryTitle.text.toString())
    }

    @Test
    fun sectionsComeFromTheCatalogueAndLoadTheirTiles() {
        val vm = viewModel<HomeViewModel>()
        // Earlier values may come before the categories load, so only a value with categories is
        // accepted.
        val groups = awaitValue(vm.collectionsAndCategories) { it.categories.isNotEmpty() }
        assertEquals(setOf("romance", "fantasy"), groups.categories.map { it.id }.toSet())
        assertTrue(groups.collections.any { it.id == "editorschoice" })

        // Each load stores its tiles in sectionTileCache under the section's key, which is why the
        // keys "new" and "category_fantasy" are what the wait looks for.
        vm.loadBooksForSection(NewReleasesSection("new", null, null), "test")
        vm.loadBooksForSection(NewReleasesSection("category_fantasy", null, null), "test")
        waitUntil { vm.sectionTileCache.keys.containsAll(listOf("new", "category_fantasy")) }
        // The "new" section is checked in order, the fantasy category only as a set, so its tile
        // order is not fixed by this test.
        assertEquals(listOf("b3", "b4"), vm.sectionTileCache["new"]!!.map { it.bookId })
        assertEquals(setOf("b3", "b4"), vm.sectionTileCache["category_fantasy"]!!.map { it.bookId }.toSet())

        // A closed banner stays closed.
        val seriesBanner = vm.showBannerFlingSeries
        assertTrue(awaitValue(seriesBanner))
        // awaitValue has left an observer on the banner LiveData, so the false that hideBanner
        // leads to is delivered and seen by the wait.
        vm.hideBanner("flingseries")
        waitUntil { seriesBanner.value == false }
    }

    @Test
    fun specialForYouStillLoadsWhenTheLinkedBookIsNotInTheCatalogue() {
        // The deferred deep-link id names a book absent from the catalogue; the section must still
        // fill with tiles.
        c.appLocalStorage.deferredDeepLinkBookId = "removed_book"
        val vm = viewModel<HomeViewModel>()
        vm.loadBooksForSection(NewReleasesSection("special_for_you", null, null), "test")
        waitUntil { vm.sectionTileCache["special_for_you"].orEmpty().isNotEmpty() }
    }

    @Test
    fun homeListPutsSearchFirstAndEditorsChoiceUnderSpecialForYou() {
        val home = shownInMain() as HomeFragment
        val b = FragmentHomeBinding.bind(home.requireView())
        // The home list is a ConcatAdapter whose last adapter is the SectionAdapter holding the
        // sections.
        val sections = (b.homeCatalog.adapter as ConcatAdapter).adapters.last() as SectionAdapter
        // Editors' choice is matched either by its section type or by its key.
        waitUntil { sections.items.getAll().any { it is EditorsChoiceSection || it.key == "editorschoice" } }
        val keys = sections.items.getAll().map { it.key }
        // Editors' choice must sit directly after special_for_you, so its index is exactly one
        // more.
        assertEquals(keys.indexOf("special_for_you") + 1, keys.indexOf("editorschoice"))
        waitUntil { (sections.items[0] as SearchSection).categories.isNotEmpty() }
        assertEquals(1, sections.items.getAll().count { it is SearchSection })
        // Every section, the illustrated banner included, has a view holder.
        assertTrue(keys.contains("images_banner"))
        // Creating a view holder for each section's viewType makes the test fail on any type the
        // adapter cannot build.
        sections.items.getAll().forEach { sections.onCreateViewHolder(b.homeCatalog, it.viewType) }
        // The top row names its week.
        val top = sections.items.getAll().first { it.key == "top" }
        val row = sections.onCreateViewHolder(b.homeCatalog, top.viewType)
        // The row is bound only after the section's data has loaded.
        waitUntil { (top as BaseCollectionSection).data != null }
        row.bind(top)
        assertEquals("Top this week", row.itemView.findViewById<TextView>(R.id.book_group_title).text.toString())

        // The illustrated banner opens the illustrated books.
        val banner = sections.items.getAll().first { it.key == "images_banner" }
        // The navigation the click starts is seen through screen(), which idles the looper before
        // reading the shown fragment.
        sections.onCreateViewHolder(b.homeCatalog, banner.viewType).itemView.performClick()
        (home.requireActivity() as MainActivity).screen().showsCollection("Illustrated stories", 1)
    }

    @Test
    fun collectionScreenShowsItsTitleAndBooks() {
        // Navigates straight to the category destination with the "new" collection as a Collection
        // group; its 2 books match b3 and b4 above.
        shownInMain(R.id.nav_category, bundleOf("categoryId" to "new", "groupType" to BookGroupType.Collection))
            .showsCollection("New releases", 2)
    }
}
