/*
 * Defines the section type for ordinary book groups and a factory that maps a view type to the
 * lambda the section adapter calls to build its holder.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup

import com.valdarix.fling.databinding.ListItemBookEditorsChoiceBinding
import com.valdarix.fling.databinding.ListItemBookGroupBinding
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.SectionAdapter

import kotlin.Pair

class BookGroupSection(key: String, bookGroup: BookGroup?, bookTileList: List<BookTileUi>?) :
    BaseBookGroupSection(key, SectionViewType.ViewTypeBookGroup, bookGroup, bookTileList) {
    companion object {
        /**
         * Registers the book group view type and delegates holder creation to
         * baseViewHolderFactory.
         */
        fun viewHolderFactory(
            sectionHelper: SectionHelper
        ): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> =
            baseViewHolderFactory(SectionViewType.ViewTypeBookGroup, sectionHelper)
    }
}

/**
 * Pairs the given view type with a lambda that inflates one of two layouts and wraps its root in a
 * BookGroupViewHolder. The holder gets the helper's tile layout id, callbacks and redesign flag.
 * Because the view type is a parameter, any group-like section can reuse the same holder.
 */
internal fun baseViewHolderFactory(
    viewType: Int,
    sectionHelper: SectionHelper
): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> =
    viewType to { inflater: LayoutInflater, parent: ViewGroup ->
        // View type 15 uses the editors' choice layout, all others the plain group layout
        val root = if (viewType == SectionViewType.ViewTypeEditorsChoice) {
            ListItemBookEditorsChoiceBinding.inflate(inflater, parent, false).root
        } else {
            ListItemBookGroupBinding.inflate(inflater, parent, false).root
        }
        BookGroupViewHolder(
            root,
            sectionHelper.bookTileLayoutId,
            sectionHelper.onBookLikeClickListener,
            sectionHelper.onCategoryClickListener,
            sectionHelper.obBookClickListener,
            sectionHelper.isRedesignV1Enabled
        )
    }
