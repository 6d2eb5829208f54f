/*
 * Declares the weekly top section as a BaseCollectionSection tagged ViewTypeTopThisWeek. It adds
 * no behaviour of its own, and its companion returns the base factory for that view type, built
 * from the shared SectionHelper.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class TopThisWeekSection(
    key: String,
    data: BookGroup?,
    bookTiles: List<BookTileUi>?
) : BaseCollectionSection(key, SectionViewType.ViewTypeTopThisWeek, data, bookTiles) {

    companion object {
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (inflater: LayoutInflater, parent: ViewGroup) -> SectionAdapter.SectionViewHolder> =
            baseViewHolderFactory(sectionHelper, SectionViewType.ViewTypeTopThisWeek)
    }
}
