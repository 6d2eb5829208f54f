/*
 * Supplies ViewPager2 with one fragment per tab entry. Position 0 gets the books page, position 1
 * gets the follows page, and any later position falls back to books. The page count comes from the
 * size of the list, but the fragment chosen depends only on the position.
 */
package com.valdarix.fling.feature.library

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valdarix.fling.feature.library.books.LibraryBooksFragment
import com.valdarix.fling.feature.library.follows.LibraryFollowsFragment

class LibraryTabsAdapter(
    fragment: Fragment,
    private val tabs: List<TabLibrary>
): FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> LibraryBooksFragment()
            1 -> LibraryFollowsFragment()
            else -> LibraryBooksFragment()
        }
    }
}
