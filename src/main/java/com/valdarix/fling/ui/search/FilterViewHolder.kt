package com.valdarix.fling.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.utils.OnViewHolderClickListener

/** One filter chip: a section header (with its expanded state) or a filter. */
class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.list_item_search_filter_title)!!

    var onClickListener: OnViewHolderClickListener? = null

    init {
        itemView.setOnClickListener { onClickListener?.onClick(it, bindingAdapterPosition) }
    }

    fun bind(item: FilterUI) {
        title.text = when (item) {
            is FilterUI.Group -> item.title + if (item.isExpanded) " \u25B4" else " \u25BE"
            is FilterUI.Element -> item.title
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FilterViewHolder =
            FilterViewHolder(inflater.inflate(R.layout.list_item_search_filter, parent, false))
    }
}
