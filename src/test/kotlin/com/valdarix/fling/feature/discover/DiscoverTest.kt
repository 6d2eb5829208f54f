/*
 * Covers Discover's sections, subscribing to a coming book, the first tab of the real
 * MainActivity, and an author page following the author. The component c and the helpers
 * viewModel, awaitValue and waitUntil are inherited from BrowseTest.
 */
package com.valdarix.fling.feature.discover

import android.os.Looper
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentDiscoverBinding
import com.valdarix.fling.feature.discover.ui.DiscoverFragment
import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel
import com.valdarix.fling.ui.home.BrowseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Discover: its sections' books, authors and voice actors, subscribing to a coming book, its first tab; an author page. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest : BrowseTest() {

    @Test
    fun sectionsListCategoriesAuthorsActorsAndComingBooks() {
        val vm = viewModel<DiscoverViewModel>()
        // Section index 4 selects SectionType.Future, as the next assertion checks.
        vm.setSelectedSection(4)
        assertEquals(DiscoverViewModel.SectionType.Future, vm.selectedSection)
        // The predicate waits until both categories have arrived; comparing sets makes their order
        // irrelevant.
        assertEquals(setOf("romance", "fantasy"), awaitValue(vm.categorizedBooks) { it.size == 2 }.map { it.id }.toSet())
        // Compared as lists, so author books must arrive in this order.
        assertEquals(listOf("a1", "a2"), awaitValue(vm.categorizedAuthorBooks).map { it.id })
        assertEquals(listOf("a2"), awaitValue(vm.categorizedActorsBooks).map { it.id })

        assertEquals("b5", awaitValue(vm.soonBookList).single().id)
        // Index 0 is b5, the only coming book; the call returns true when the toggle is accepted.
        assertTrue(vm.onBookSubscribeToggle(0))
        // single() throws if the list stops holding exactly one book while waiting.
        waitUntil { vm.soonBookList.value!!.single().bookmark.liked }
    }

    @Test
    fun firstOpenFromTheTabListsTheTrendingRows() {
        // Set before the activity is built, so MainActivity starts with onboarding already marked
        // finished.
        c.appLocalStorage.onBoardingFinished = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.selectedItemId = R.id.nav_discover
        shadowOf(Looper.getMainLooper()).idle()
        // The Discover screen is the nav host's primary navigation fragment, reached through its
        // child fragment manager.
        val discover = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as DiscoverFragment
        // Trending is the first tab: a row per category, then the closing spacer.
        val trends = FragmentDiscoverBinding.bind(discover.requireView()).trendsLayout.adapter!!
        // 3 items means two category rows plus the closing spacer.
        waitUntil { trends.itemCount == 3 }
    }

    @Test
    fun authorPageFollowsTheAuthor() {
        val vm = viewModel<AuthorDiscoverInfoViewModel>()
        vm.load("a2")
        // Waits past any null emission; !! then holds because the predicate requires a non-null
        // author.
        val author = awaitValue(vm.author) { it != null }!!
        // Name and book ids are compared together as one pair, and the ids as a set so their order
        // is irrelevant.
        assertEquals("Marc Vale" to setOf("b1", "b3"), author.name to author.books.map { it.id }.toSet())
        vm.toggleFollow()
        waitUntil { vm.author.value?.followed == true }
    }
}
