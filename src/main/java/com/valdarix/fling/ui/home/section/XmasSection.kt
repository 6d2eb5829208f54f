/*
 * Declares the Xmas section on BaseBookGroupSection with view type ViewTypeXmas. Its companion
 * passes that id and the SectionHelper to the base factory, taking the arguments in the opposite
 * order to the collection-based sections' factory.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.SectionViewType.ViewTypeXmas

class XmasSection(key: String, bookGroup: BookGroup?, bookTileList: List<BookTileUi>?) :
    BaseBookGroupSection(key, ViewTypeXmas, bookGroup, bookTileList) {

    companion object {
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (inflater: LayoutInflater, parent: ViewGroup) -> SectionAdapter.SectionViewHolder> =
            baseViewHolderFactory(ViewTypeXmas, sectionHelper)
    }
}
