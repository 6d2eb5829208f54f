/*
 * Binds each tag to a chip whose text comes from getBookTag, and hides chips whose tag is null or
 * empty. Assigning items redraws every row.
 */
package com.valdarix.fling.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemSearchFilterBinding
import com.valdarix.fling.utils.getBookTag
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * A row of tag chips ("#Romance"). A click reports the tag; a missing tag leaves an empty,
 * hidden chip.
 */
class TagsAdapter(private val clickListener: (String) -> Unit) :
    RecyclerView.Adapter<TagsAdapter.VH>() {

    var items: List<String?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class VH(val binding: ListItemSearchFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ListItemSearchFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tag = items[position]
        /**
         * Hidden chips still keep their position in items. For example, ["Romance", null] gives
         * one visible chip and one hidden chip.
         */
        holder.binding.root.isVisible = !tag.isNullOrEmpty()
        holder.binding.listItemSearchFilterTitle.text = getBookTag(tag)
        /**
         * A null tag makes the click do nothing. An empty tag's chip is hidden, so it cannot be
         * tapped.
         */
        holder.binding.root.setDebouncedClickListener { tag?.let(clickListener) }
    }

    override fun getItemCount(): Int = items.size
}
