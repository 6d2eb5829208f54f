/*
 * Defines a home section carrying an optional list of category groups. Its companion registers
 * ViewTypeCategories with a builder that inflates the categories layout into a
 * CategoriesViewHolder wired to the helper's category-click callback.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup

import com.valdarix.fling.databinding.ListItemHomeCategoriesBinding
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class CategoriesSection(
    key: String,
    val categories: List<CategoryGroup>? = null
) : Section(key, SectionViewType.ViewTypeCategories) {

    companion object {
        /**
         * The returned pair maps the view type to a builder. sectionHelper's listener is read each
         * time a holder is built.
         */
        fun viewHolderFactory(
            sectionHelper: SectionHelper
        ): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> {
            return SectionViewType.ViewTypeCategories to { inflater, parent ->
                val binding = ListItemHomeCategoriesBinding.inflate(inflater, parent, false)
                CategoriesViewHolder(
                    binding,
                    sectionHelper.onSearchCategoryClickListener
                )
            }
        }
    }
}
