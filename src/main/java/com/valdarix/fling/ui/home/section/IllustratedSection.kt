/*
 * Declares a section with no payload beyond its key, and a factory that maps the
 * illustrated-stories view type to a holder built from the inflated banner layout.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.databinding.ItemBigBannerIllustratedStoriesBinding
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class IllustratedSection(key: String) : Section(key, SectionViewType.ViewTypeBannerIllustratedStories) {

    companion object {
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = SectionViewType.ViewTypeBannerIllustratedStories to { inflater: LayoutInflater, parent: ViewGroup ->
            val binding = ItemBigBannerIllustratedStoriesBinding.inflate(inflater, parent, false)
            // Only the category callback is handed over, because the holder attaches it to the
            // whole banner once at construction and sets nothing per item.
            IllustratedStoriesViewHolder(binding.root, sectionHelper.onCategoryClickListener)
        }

    }
}
