/*
 * Describes a static premium-purchase card that carries only a key. Its factory inflates the card
 * layout and builds an anonymous holder that forwards taps anywhere on the card to the supplied
 * listener.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.databinding.BlockBuyPremiumCardBinding
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

class PremiumSection(key: String) : Section(key, SectionViewType.ViewTypePremium) {

    companion object {
        fun viewHolderFactory(onClickListener: View.OnClickListener): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> = SectionViewType.ViewTypePremium to { inflater: LayoutInflater, parent: ViewGroup ->
            val binding = BlockBuyPremiumCardBinding.inflate(inflater, parent, false)
            object : SectionAdapter.SectionViewHolder(binding.root) {
                init {
                    // The listener is attached once at construction because nothing on the card
                    // depends on the item. It is a plain listener, not the debounced one the other
                    // sections use.
                    itemView.setOnClickListener(onClickListener)
                }
            }
        }

    }
}
