/*
 * Declares the new-releases section as a collection section with an optional book group and tile
 * list, and hands all view-holder construction to the shared base factory.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class NewReleasesSection(
    key: String,
    data: BookGroup?,
    bookTiles: List<BookTileUi>?
) : BaseCollectionSection(key, SectionViewType.ViewTypeNewReleases, data, bookTiles) {

    companion object {
        /**
         * Passing ViewTypeNewReleases keeps the pair's key the same as the type given to the
         * constructor.
         */
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = baseViewHolderFactory(sectionHelper, SectionViewType.ViewTypeNewReleases)
    }

}
