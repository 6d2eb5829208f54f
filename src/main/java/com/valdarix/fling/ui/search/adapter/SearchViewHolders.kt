package com.valdarix.fling.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.ui.search.FilterAdapter
import com.valdarix.fling.ui.search.FilterUI
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.OnAdapterClickListener
import com.valdarix.fling.utils.OnViewHolderClickListener
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.flexbox.FlexboxLayoutManager

/** A block of filter chips, wrapped onto as many lines as they need. */
class FiltersViewHolder(private val recycler: RecyclerView) : RecyclerView.ViewHolder(recycler) {
    private val adapter = FilterAdapter()

    init {
        recycler.layoutManager = FlexboxLayoutManager(recycler.context)
        recycler.addItemDecoration(MarginItemDecoration(0, 0, 5.dpToPxInt()))
        recycler.adapter = adapter
    }

    fun bind(items: List<FilterUI>) {
        adapter.setItems(items)
    }

    fun setOnClickListener(listener: OnAdapterClickListener<FilterUI>) {
        adapter.onClickListener = listener
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FiltersViewHolder =
            FiltersViewHolder(inflater.inflate(R.layout.list_item_search_filters, parent, false) as RecyclerView)
    }
}

/** A section title of the search list. */
class TitleViewHolder(private val title: TextView) : RecyclerView.ViewHolder(title) {
    fun bind(item: Item.Title) {
        title.text = item.title
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder =
            TitleViewHolder(inflater.inflate(R.layout.list_item_search_title, parent, false) as TextView)
    }
}

/** The row that collapses every open filter section. */
class HideViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
    private var listener: OnViewHolderClickListener? = null

    init {
        itemView.setOnClickListener { listener?.onClick(it, bindingAdapterPosition) }
    }

    fun setOnViewHolderClickListener(listener: OnViewHolderClickListener) {
        this.listener = listener
    }

    fun bind() {
        (itemView as TextView).setText(R.string.search_screen_filters_hide)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HideViewHolder =
            HideViewHolder(inflater.inflate(R.layout.list_item_search_hide, parent, false) as TextView)
    }
}
