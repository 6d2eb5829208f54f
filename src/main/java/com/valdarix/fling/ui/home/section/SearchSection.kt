/*
 * Builds the home-screen search block. A SearchSection holds a replaceable list of category
 * groups, and its companion makes a view-holder factory keyed by ViewTypeSearch. viewHolderFactory
 * takes the two search callbacks from SectionHelper and passes them to createViewHolderFactory.
 * The factory's lambda inflates the widget, wires every listener once, and returns a holder whose
 * bind only hands the section's categories to the chip adapter.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.R
import com.valdarix.fling.databinding.WidgetSearchHomeBinding
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.ui.adapter.CategoriesAdapter
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.SectionViewType.ViewTypeSearch
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.flexbox.FlexboxLayoutManager

class SearchSection(key: String, categories: List<CategoryGroup> = emptyList()) :
    Section(key, ViewTypeSearch) {
    /**
     * Declared as a var so the same section can carry a new list; the holder reads it again on
     * every bind.
     */
    var categories: List<CategoryGroup> = categories

    companion object {

        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (inflater: LayoutInflater, parent: ViewGroup) -> SectionAdapter.SectionViewHolder> {
            val factory =
                createViewHolderFactory(
                    sectionHelper.onSearchClickListener,
                    sectionHelper.onSearchCategoryClickListener
                )
            return Pair(ViewTypeSearch, factory)
        }

        fun createViewHolderFactory(
            onSearchClicked: (View) -> Unit,
            onCategoryClickListener: (String) -> Unit,
            zeroMargin: Boolean = false,
        ): (inflater: LayoutInflater, parent: ViewGroup) -> SectionAdapter.SectionViewHolder {
            return { inflater, parent ->
                val binding = WidgetSearchHomeBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                // Only the start and end margins are cleared, and only when the inflated root's
                // params are MarginLayoutParams; with any other params type the flag does nothing.
                if (zeroMargin) {
                    val layoutParams = binding.root.layoutParams
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginEnd = 0
                        marginStart = 0
                        binding.root.layoutParams = this
                    }
                }


                binding.searchWidget.setOnClickListener {
                    onSearchClicked(it)
                }
                // The hint colour is overridden only when Clone.appType is RICH_NOVEL; other app
                // types keep the layout's hint colour.
                if (Clone.appType == AppType.RICH_NOVEL) {
                    binding.searchView.setHintTextColor(
                        binding.root.context.resources.getColor(R.color.tertiaryLight)
                    )
                }
                // With focus and long-click off, the field cannot take typing or text selection,
                // so a tap on it goes to onSearchClicked just like a tap on the surrounding
                // widget.
                binding.searchView.isFocusable = false
                binding.searchView.isLongClickable = false
                binding.searchView.setOnClickListener { onSearchClicked(it) }

                // Each holder gets its own adapter, which bind below captures; a category tap
                // forwards the category id string unchanged.
                val adapter = CategoriesAdapter { catId ->
                    onCategoryClickListener(catId)
                }

                binding.searchCategories.categoriesRecycler.run {
                    layoutManager = FlexboxLayoutManager(binding.root.context)
                    this.adapter = adapter
                    // Flexbox wraps the category chips onto new rows, and the dp values are
                    // converted to pixels once, when the holder is created.
                    addItemDecoration(MarginItemDecoration(0.dpToPxInt(), 0.dpToPxInt(), 2.5f.dpToPxInt()))
                }

                // Listeners are wired once, at creation; bind only hands the section's categories
                // to the chip list.
                object : SectionAdapter.SectionViewHolder(
                    binding.root
                ) {
                    override fun bind(item: Section) {
                        // The cast relies on this holder being bound only to SearchSection items;
                        // each bind replaces the whole chip list rather than merging it.
                        adapter.items = (item as SearchSection).categories
                    }
                }
            }
        }
    }
}
