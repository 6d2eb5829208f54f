/*
 * Displays filter chips built from BookCategoryTagModel items and passes the tapped model to the
 * callback. Each chip shows the category title, or the tags title when there is no category.
 * ListAdapter diffs each submitted list with DiffCallback: two rows are the same item when both
 * category and tags match, and they are unchanged when the whole models are equal.
 */
package com.valdarix.fling.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemSearchFilterBinding
import com.valdarix.fling.domain.data.BookCategoryTagModel
import com.valdarix.fling.utils.setDebouncedClickListener

class CategoriesTagsAdapter(
    private val clickListener: (BookCategoryTagModel) -> Unit
) : ListAdapter<BookCategoryTagModel, CategoriesTagsAdapter.VH>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<BookCategoryTagModel>() {
        override fun areItemsTheSame(oldItem: BookCategoryTagModel, newItem: BookCategoryTagModel): Boolean {
            // Identity covers both fields, so a change in either one is treated as one row removed
            // and another inserted, not as an update.
            return oldItem.bookCategory == newItem.bookCategory && oldItem.tags == newItem.tags
        }

        override fun areContentsTheSame(oldItem: BookCategoryTagModel, newItem: BookCategoryTagModel): Boolean {
            return oldItem == newItem
        }
    }

    class VH(val binding: ListItemSearchFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.listItemSearchFilterTitle
        val rootLayout: LinearLayout = binding.root
    }

    val colors = listOf(
        "#9B3800",
        "#3C1E94",
        "#821E3C",
        "#5A3E6B",
        "#1837A6",
        "#963232"
    ).map { Color.parseColor(it) }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ListItemSearchFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // The right margin is cleared on every bind so the chip sits flush in this list, and
        // requestLayout makes the change apply to a recycled view.
        val layoutParams = holder.rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = 0
        holder.rootLayout.layoutParams = layoutParams
        holder.rootLayout.requestLayout()

        // The listener is set again on each bind because it captures this position's item;
        // otherwise a recycled holder would report the item it showed before.
        holder.binding.root.setDebouncedClickListener {
            clickListener(item)
        }
        // A category wins over tags, and if both are null the title text is left as it was.
        if (item.bookCategory != null) {
            holder.titleView.text = item.bookCategory.title
        } else if (item.tags != null) {
            holder.titleView.text = item.tags.title
        }
    }


}
