/*
 * A book-group section tagged with the editors' choice view type. Its factory passes that same
 * type to baseViewHolderFactory, so the section and the holder built for it share one view-type
 * key.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class EditorsChoiceSection(
    key: String,
    bookGroup: BookGroup?,
    bookTileList: List<BookTileUi>?
) : BaseBookGroupSection(
    key,
    SectionViewType.ViewTypeEditorsChoice,
    bookGroup,
    bookTileList
) {

    companion object {
        fun viewHolderFactory(
            sectionHelper: SectionHelper
        ): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = baseViewHolderFactory(
            SectionViewType.ViewTypeEditorsChoice,
            sectionHelper
        )
    }
}
