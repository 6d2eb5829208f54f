/*
 * Holder for a date header row in the short stories list: inflate builds it from a view binding,
 * and bind shows the item's text.
 */
package com.valdarix.fling.ui.shortstories

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemShortStoriesDateBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone

class ShortStoriesDateViewHolder(val viewBinding: ListItemShortStoriesDateBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(date: ShortStory.DateUi) {
        viewBinding.shortStoriesDateText.setText(date.text)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ShortStoriesDateViewHolder {
            // attachToParent is false because RecyclerView adds the row itself.
            val viewBinding = ListItemShortStoriesDateBinding.inflate(inflater, parent, false)

            // Only the NOIRLIT app type recolours the root, which takes the text colour directly.
            // Other types keep the layout's colour.
            if (Clone.appType == AppType.NOIRLIT) {
                viewBinding.root.setTextColor(viewBinding.root.resources.getColor(R.color.primaryAccent))
            }
            return ShortStoriesDateViewHolder(viewBinding)
        }
    }
}
