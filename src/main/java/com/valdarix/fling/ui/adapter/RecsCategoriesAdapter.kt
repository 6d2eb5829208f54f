/*
 * Shows a book's categories as chips in the search-filter chip layout, binding only each
 * category's title and attaching no click handling. setItems replaces the whole list and redraws
 * every row.
 */
package com.valdarix.fling.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemSearchFilterBinding
import com.valdarix.fling.domain.data.BookCategory

/**
 * The categories of a recommended book, shown as chips that do nothing when tapped.
 */
class RecsCategoriesAdapter : RecyclerView.Adapter<RecsCategoriesAdapter.VH>() {

    private var items: List<BookCategory> = emptyList()

    class VH(val binding: ListItemSearchFilterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the given list itself, not a copy, and redraws all rows rather than diffing them.
     */
    fun setItems(items: List<BookCategory>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ListItemSearchFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.listItemSearchFilterTitle.text = items[position].title
    }

    override fun getItemCount(): Int = items.size
}
