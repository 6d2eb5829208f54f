/*
 * A home-list section that carries a FlingSeriesBlockUi and is tagged with the fling-series view
 * type. Its factory pairs that type with a lambda. The lambda inflates the fling-series layout and
 * builds a FlingSeriesViewHolder from the inflated root and the listeners and large tile layout id
 * held by SectionHelper.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.databinding.ListItemHomeFlingSeriesBinding
import com.valdarix.fling.ui.data.FlingSeriesBlockUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class FlingSeriesSection(
    key: String,
    val data: FlingSeriesBlockUi
) : Section(
    key,
    SectionViewType.ViewTypeFlingSeries
) {

    companion object {
        fun viewHolderFactory(
            sectionHelper: SectionHelper
        ): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> =
            SectionViewType.ViewTypeFlingSeries to { inflater: LayoutInflater, parent: ViewGroup ->
                FlingSeriesViewHolder(
                    ListItemHomeFlingSeriesBinding.inflate(inflater, parent, false).root,
                    sectionHelper.bookTileLargeLayoutId,
                    sectionHelper.onBookLikeClickListener,
                    sectionHelper.onCategoryClickListener,
                    sectionHelper.onBannerCloseListener,
                    sectionHelper.obBookClickListener
                )
            }
    }
}
