/*
 * Holds a banner whose whole view, when tapped, opens the fixed "images" category as a collection
 * through the supplied callback.
 */
package com.valdarix.fling.ui.home.section

import android.view.View
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.setDebouncedClickListener

class IllustratedStoriesViewHolder(
    itemView: View,
    onCategoryClickListener: (String, BookGroupType) -> Unit
) : SectionAdapter.SectionViewHolder(itemView) {

    /**
     * This is a constant, so every item bound here reports the same category id.
     */
    private val catId = "images"

    init {
        itemView.setDebouncedClickListener {
            onCategoryClickListener(catId, BookGroupType.Collection)
        }
    }

}
