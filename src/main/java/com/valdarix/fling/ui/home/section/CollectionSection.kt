/*
 * Provides a shared factory that pairs any caller-chosen view type with a builder that inflates
 * the book-collection layout into a CollectionViewHolder.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup

import com.valdarix.fling.databinding.ListItemBookCollectionBinding
import com.valdarix.fling.ui.home.recycler.SectionAdapter

fun baseViewHolderFactory(
    sectionHelper: SectionHelper,
    viewType: Int,
): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> {
    return viewType to { inflater, parent ->
        val binding = ListItemBookCollectionBinding.inflate(inflater, parent, false)
        // The large tile layout id and the like, category and book click callbacks all come from
        // sectionHelper, whatever viewType is passed.
        CollectionViewHolder(
            binding,
            false,
            sectionHelper.bookTileLargeLayoutId,
            sectionHelper.onBookLikeClickListener,
            sectionHelper.onCategoryClickListener,
            sectionHelper.obBookClickListener
        )
    }
}
