/*
 * Gives a pager one page per tab in the list's order, each built from its tab's preference type;
 * the list is fixed at construction, so the page count never changes.
 */
package com.valdarix.fling.feature.edit_preferences

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdarix.fling.feature.edit_preferences.entities.TabPreference

/** One page per preferences tab. */
class PreferencesAdapter(
    fragment: Fragment,
    private val preferences: List<TabPreference>,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = preferences.size

    override fun createFragment(position: Int): Fragment =
        PreferencePageFragment.newInstance(preferences[position].typePreference)
}
