/*
 * Describes a home-screen section that carries a count of listened chapters. Its factory pairs the
 * gift-progress view type with a lambda that inflates the layout and builds an anonymous holder.
 * On bind, that holder passes listenedChapters to the root view.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdarix.fling.databinding.WidgetGiftProgressViewBinding
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.setDebouncedClickListener

class GiftSection(
    key: String,
    val listenedChapters: Int
) : Section(key, SectionViewType.ViewTypeGiftProgress) {

    companion object {
        fun viewHolderFactory(sectionHelper: SectionHelper): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = SectionViewType.ViewTypeGiftProgress to { inflater: LayoutInflater, parent: ViewGroup ->
            val binding = WidgetGiftProgressViewBinding.inflate(inflater, parent, false)
            object : SectionAdapter.SectionViewHolder(binding.root) {
                override fun bind(item: Section) {
                    with(itemView) {
                        // This is set inside bind rather than once, so it is applied again for
                        // each item the recycled holder shows.
                        setDebouncedClickListener(sectionHelper.onGiftProgressClickListener)
                    }

                    // The cast assumes the adapter routes only this view type here, and any other
                    // Section would throw ClassCastException.
                    binding.root.setChaptersListenedValue((item as GiftSection).listenedChapters)
                }
            }
        }
    }

}
