/*
 * Shows category groups as wrapping chips. init installs a flexbox layout manager, margins and a
 * CategoriesAdapter that forwards a clicked category id to onSearchCategoryClickListener. bind
 * then only replaces the adapter's items with the section's categories.
 */
package com.valdarix.fling.ui.home.section

import com.valdarix.fling.databinding.ListItemHomeCategoriesBinding
import com.valdarix.fling.ui.adapter.CategoriesAdapter
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.flexbox.FlexboxLayoutManager

class CategoriesViewHolder(
    viewBinding: ListItemHomeCategoriesBinding,
    onSearchCategoryClickListener: (String) -> Unit,
) : SectionAdapter.SectionViewHolder(viewBinding.root), NestedBookRecycler {
    override val bookRecycler = viewBinding.categoriesRecycler

    private val adapter: CategoriesAdapter = CategoriesAdapter { catId ->
        onSearchCategoryClickListener.invoke(catId)
    }

    init {
        // Flexbox lets chips wrap onto new rows instead of forming one scrolling line.
        bookRecycler.layoutManager =
            FlexboxLayoutManager(viewBinding.root.context)
        bookRecycler.addItemDecoration(
            MarginItemDecoration(
                20.dpToPxInt(),
                0.dpToPxInt(),
                2.5f.dpToPxInt(),
            )
        )
        bookRecycler.adapter = adapter
    }

    override fun bind(item: Section) {
        super.bind(item)
        // Null categories become an empty list, which clears the chips from any earlier bind. A
        // non-CategoriesSection item throws ClassCastException.
        adapter.items = (item as CategoriesSection).categories.orEmpty()
    }

    override val blockId: String?
        get() = null
}
