/*
 * Pairs premium block data with the premium-with-books view type. The factory inflates the block
 * layout and passes the helper's tile layout id and click callbacks into PremiumWithBooksHolder,
 * which reads data on each bind.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.databinding.BlockPremiumMainBinding
import com.valdarix.fling.ui.data.PremiumBlockUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class PremiumWithBooksSection(key: String, val data: PremiumBlockUi) : Section(key, SectionViewType.ViewTypePremiumWithBooks) {

    companion object {
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = SectionViewType.ViewTypePremiumWithBooks to { inflater: LayoutInflater, parent: ViewGroup ->
            val binding = BlockPremiumMainBinding.inflate(inflater, parent, false)
            // The callbacks are passed through unchanged, and the holder adds catId and the
            // Collection type before calling the book and category ones.
            PremiumWithBooksHolder(
                binding,
                sectionHelper.bookTileLargeLayoutId,
                sectionHelper.onBookLikeClickListener,
                sectionHelper.obBookClickListener,
                sectionHelper.onPremiumClickListener,
                sectionHelper.onCategoryClickListener
            )
        }
    }
}
