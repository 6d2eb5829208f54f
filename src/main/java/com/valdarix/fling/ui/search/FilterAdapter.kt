/*
 * Shows filter groups and their elements in one RecyclerView and reports each tap as the tapped
 * FilterUI. setItems diffs the new list against the current one with DiffCallback and then swaps
 * it in, so only the changed rows are notified. All holders share one click listener, which looks
 * up the position it receives in the current items list at click time.
 */
package com.valdarix.fling.ui.search

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.domain.usecase.search.Filter
import com.valdarix.fling.utils.OnAdapterClickListener
import com.valdarix.fling.utils.OnViewHolderClickListener

class FilterAdapter : RecyclerView.Adapter<FilterViewHolder>() {
    /**
     * Set by the owner; a click while this is null does nothing.
     */
    var onClickListener: OnAdapterClickListener<FilterUI>? = null

    /**
     * Indexes items with the position the holder passes, so that position must be valid in the
     * current list.
     */
    private val onViewHolderClickListener = OnViewHolderClickListener { view, position ->
        onClickListener?.onClick(view, items[position])
    }

    private var items: List<FilterUI> = listOf()

    /**
     * Built for each setItems call over the old and new lists; a Group and an Element are never
     * the same item.
     */
    class DiffCallback(
        private val oldList: List<FilterUI>,
        private val newList: List<FilterUI>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        private fun areItemsTheSame(oldItem: FilterUI, newItem: FilterUI): Boolean {
            // After the smart casts, Kotlin resolves the inner calls to the more specific Group or
            // Element overloads, so this is not recursion; removing one of those overloads would
            // make it call itself forever. The when has no else, so it depends on Group and
            // Element being the only kinds of FilterUI.
            return when (oldItem) {
                is FilterUI.Group -> when (newItem) {
                    is FilterUI.Group -> areItemsTheSame(oldItem, newItem)
                    is FilterUI.Element -> false
                }

                is FilterUI.Element -> when (newItem) {
                    is FilterUI.Group -> false
                    is FilterUI.Element -> areItemsTheSame(oldItem, newItem)
                }
            }
        }

        private fun areContentsTheSame(oldItem: FilterUI, newItem: FilterUI): Boolean {
            return when (oldItem) {
                is FilterUI.Group -> when (newItem) {
                    is FilterUI.Group -> areContentsTheSame(oldItem, newItem)
                    is FilterUI.Element -> false
                }

                is FilterUI.Element -> when (newItem) {
                    is FilterUI.Group -> false
                    is FilterUI.Element -> areContentsTheSame(oldItem, newItem)
                }
            }
        }

        // Groups are matched by title alone.
        private fun areItemsTheSame(
            oldItem: FilterUI.Group,
            newItem: FilterUI.Group
        ): Boolean {
            return oldItem.title == newItem.title
        }

        private fun areItemsTheSame(
            oldItem: FilterUI.Element,
            newItem: FilterUI.Element
        ): Boolean {
            // Elements are matched by filter equality, so one whose title changes while its filter
            // stays equal is updated in place.
            return oldItem.filter == newItem.filter
        }

        private fun areContentsTheSame(
            oldItem: FilterUI.Group,
            newItem: FilterUI.Group
        ): Boolean {
            Log.d(
                "FilterAdapter",
                "areContentsTheSame: ${oldItem.title} ${newItem.title} ${oldItem.isExpanded} ${newItem.isExpanded}"
            )
            // Comparing isExpanded as well means that expanding or collapsing a group rebinds its
            // row, while DiffUtil still treats it as the same item.
            return oldItem.title == newItem.title && oldItem.isExpanded == newItem.isExpanded
        }

        private fun areContentsTheSame(
            oldItem: FilterUI.Element,
            newItem: FilterUI.Element
        ): Boolean {
            return oldItem.title == newItem.title && compareFilters(oldItem.filter, newItem.filter)
        }

        private fun compareFilters(oldItem: Filter, newItem: Filter): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FilterViewHolder {
        return FilterViewHolder.inflate(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(items[position])
        holder.onClickListener = onViewHolderClickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<FilterUI>) {
        // The diff is computed while items still holds the old list, and items is replaced before
        // dispatchUpdatesTo, so the notifications it sends see the new size and contents.
        DiffUtil.calculateDiff(DiffCallback(this.items, items)).also {
            this.items = items
        }.dispatchUpdatesTo(this)
    }
}
