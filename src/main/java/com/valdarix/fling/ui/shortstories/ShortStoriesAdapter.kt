/*
 * Shows a RecyclerView list that mixes date headers, story rows and a search block, each backed by
 * one ShortStory subtype. The item's subtype picks the view type, and the view type picks which
 * holder is created and how it is bound. submitList swaps in a new list and uses the nested Diff
 * callback to send fine-grained change events. Story clicks are mapped back through items to
 * onStoryClickListener.
 */
package com.valdarix.fling.ui.shortstories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.SearchSection
import com.valdarix.fling.utils.OnAdapterClickListener
import com.valdarix.fling.utils.OnViewHolderClickListener

class ShortStoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ShortStory> = emptyList()

    /**
     * Codes 0, 1 and 2 must match the branches in onCreateViewHolder. The when is exhaustive over
     * the three subtypes, so there is no fallback code.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ShortStory.DateUi -> 0
        is ShortStory.StoryUi -> 1
        is ShortStory.Search -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ShortStoriesDateViewHolder.inflate(LayoutInflater.from(parent.context), parent)
            1 -> ShortStoriesViewHolder.inflate(LayoutInflater.from(parent.context), parent)
            // The search holder captures the listener values current at creation, so reassigning
            // onSearchClickListener or onCategoryClickListener later does not reach holders
            // already built.
            2 -> SearchSection.createViewHolderFactory(
                onSearchClickListener,
                onCategoryClickListener,
                true
            )(LayoutInflater.from(parent.context), parent)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder class was created from the view type of the same item
        // subtype at that position.
        when (holder) {
            is ShortStoriesDateViewHolder -> holder.bind(items[position] as ShortStory.DateUi)
            is ShortStoriesViewHolder -> {
                holder.bind(items[position] as ShortStory.StoryUi)
                // Set on every bind, so a recycled story holder always reports to this adapter's
                // listener.
                holder.setOnClickListener(onStoryViewHolderClickListener)
            }
            is SectionAdapter.SectionViewHolder -> {
                val search = items[position] as ShortStory.Search
                holder.bind(SearchSection("search", search.categories))
            }
            else -> throw IllegalArgumentException("Unknown view holder: $holder")
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitList(items: List<ShortStory>) {
        // The old list must be captured before assignment. items is replaced before dispatch so
        // that binds triggered by the updates read the new list. The diff is computed
        // synchronously on the calling thread.
        val diff = Diff(this.items, items)
        this.items = items
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this)
    }

    /**
     * The index is checked because a click can arrive after the list has shrunk. Non-story items
     * and a null listener are ignored.
     */
    private val onStoryViewHolderClickListener = OnViewHolderClickListener { view, index ->
        if (index in items.indices) {
            (items[index] as? ShortStory.StoryUi)?.let { onStoryClickListener?.onClick(view, it) }
        }
    }

    var onStoryClickListener: OnAdapterClickListener<ShortStory.StoryUi>? = null
    var onSearchClickListener: (View) -> Unit = {}
    var onCategoryClickListener: (String) -> Unit = {}

    private class Diff(
        private val oldList: List<ShortStory>,
        private val newList: List<ShortStory>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        /**
         * Items of different subtypes are never the same, so replacing a date with a story at one
         * position becomes a remove plus an insert.
         */
        private fun areItemsTheSame(oldItem: ShortStory, newItem: ShortStory): Boolean = when (oldItem) {
            is ShortStory.DateUi -> newItem is ShortStory.DateUi && areItemsTheSame(oldItem, newItem)
            is ShortStory.StoryUi -> newItem is ShortStory.StoryUi && areItemsTheSame(oldItem, newItem)
            is ShortStory.Search -> newItem is ShortStory.Search && areItemsTheSame(oldItem, newItem)
        }

        /**
         * Only called for pairs already judged to be the same item, and it relies on the subtypes'
         * equals.
         */
        private fun areContentsTheSame(oldItem: ShortStory, newItem: ShortStory): Boolean =
            oldItem == newItem

        private fun areItemsTheSame(oldItem: ShortStory.DateUi, newItem: ShortStory.DateUi): Boolean =
            oldItem.text == newItem.text

        /**
         * Progress is part of identity: story 5 moving from progress 10 to 20 counts as a
         * different item, so it is removed and inserted rather than changed in place.
         */
        private fun areItemsTheSame(oldItem: ShortStory.StoryUi, newItem: ShortStory.StoryUi): Boolean =
            oldItem.id == newItem.id && oldItem.progress == newItem.progress

        private fun areItemsTheSame(oldItem: ShortStory.Search, newItem: ShortStory.Search): Boolean =
            oldItem.categories == newItem.categories
    }
}
