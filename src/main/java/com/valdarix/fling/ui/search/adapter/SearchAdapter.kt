/*
 * Drives a single RecyclerView search screen that mixes a filter bar, titles, book result tiles,
 * large and small collection banners and a hide row, each mapped from an Item subtype to its own
 * view type and holder. Holders report clicks with an adapter position. Private listener lambdas
 * look that position up in items and forward the typed value to the public nullable listeners set
 * by the owner. submitList diffs the current and new lists with the nested Diff callback,
 * dispatches the resulting change notifications, then replaces items.
 */
package com.valdarix.fling.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.search.BookGroupBannerAdapter
import com.valdarix.fling.ui.search.BookGroupBannerUi
import com.valdarix.fling.ui.search.FilterUI
import com.valdarix.fling.utils.OnAdapterClickListener
import com.valdarix.fling.utils.OnViewHolderClickListener

/**
 * layoutId is passed only to the book tile holders when they are inflated; other rows use their
 * own layouts.
 */
class SearchAdapter(
    private val layoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These public listeners are nullable, and the ?.onClick calls below drop a click silently
     * while one is unset.
     */
    var onFiltersClickListener: OnAdapterClickListener<FilterUI>? = null
    var onLikeTileClickListener: OnAdapterClickListener<BookTileUi>? = null
    var onTileClickListener: OnAdapterClickListener<BookTileUi>? = null
    var onCollectionClickListener: OnAdapterClickListener<BookGroupBannerUi>? = null
    var onHideClickListener: OnAdapterClickListener<Unit>? = null

    private val onFiltersViewHolderClickListener = OnAdapterClickListener<FilterUI> { view, value ->
        onFiltersClickListener?.onClick(view, value)
    }

    /**
     * The holder reports an adapter position. Out-of-range positions are ignored instead of
     * throwing IndexOutOfBoundsException.
     */
    private val onLikeTileViewHolderClickListener = OnViewHolderClickListener { view, id ->
        if (id !in items.indices)
            return@OnViewHolderClickListener
        // The cast assumes the clicked position holds a SearchResults; any other item there throws
        // ClassCastException.
        onLikeTileClickListener?.onClick(view, (items[id] as Item.SearchResults).item)
    }

    private val onTileViewHolderClickListener = OnViewHolderClickListener { view, id ->
        if (id !in items.indices)
            return@OnViewHolderClickListener
        onTileClickListener?.onClick(view, (items[id] as Item.SearchResults).item)
    }

    private val onCollectionViewHolderClickListener = OnViewHolderClickListener { view, id ->
        if (id !in items.indices)
            return@OnViewHolderClickListener

        // Both banner sizes carry a BookGroupBannerUi, so one public listener serves both; any
        // other item at that position throws.
        val banner = when (val item = items[id]) {
            is Item.LargeBookGroupBanner -> item.item
            is Item.BookGroupBanner -> item.item
            else -> throw IllegalArgumentException("Unknown item: $item")
        }
        onCollectionClickListener?.onClick(view, banner)
    }

    /**
     * The reported position is ignored, and Unit is passed because the hide row carries no data.
     */
    private val onHideViewHolderClickListener = OnViewHolderClickListener { view, _ ->
        onHideClickListener?.onClick(view, Unit)
    }

    /**
     * The when is exhaustive over Item without an else, so adding an Item subtype requires a new
     * view type here and a matching branch in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is Item.Filters -> VT_FILTERS
        is Item.Title -> VT_TITLE
        is Item.SearchResults -> VT_BOOK_TILE
        is Item.LargeBookGroupBanner -> VT_LARGE_COLLECTION
        is Item.BookGroupBanner -> VT_SMALL_COLLECTION
        is Item.Hide -> VT_HIDE
    }

    /**
     * Large and small collections share one holder class, differing only in the boolean passed at
     * inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VT_FILTERS -> FiltersViewHolder.inflate(LayoutInflater.from(parent.context), parent)
        VT_TITLE -> TitleViewHolder.inflate(LayoutInflater.from(parent.context), parent)

        VT_BOOK_TILE -> BookTilesAdapter.VH.inflate(LayoutInflater.from(parent.context), parent, layoutId)
        VT_LARGE_COLLECTION -> BookGroupBannerAdapter.VH.inflate(LayoutInflater.from(parent.context), parent, true)
        VT_SMALL_COLLECTION -> BookGroupBannerAdapter.VH.inflate(LayoutInflater.from(parent.context), parent, false)

        VT_HIDE -> HideViewHolder.inflate(LayoutInflater.from(parent.context), parent)
        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }

    /**
     * Holders are recycled between positions, so click listeners are reassigned on every bind
     * rather than only at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FiltersViewHolder -> {
                holder.bind((items[position] as Item.Filters).items)
                holder.setOnClickListener(onFiltersViewHolderClickListener)
            }
            is TitleViewHolder -> {
                holder.bind(items[position] as Item.Title)
            }

            is BookTilesAdapter.VH -> {
                val item = (items[position] as Item.SearchResults).item
                // Tiles are numbered relative to the first search result in the list
                val index = items.indexOfFirst { it is Item.SearchResults }
                // For items [Filters, Title, SearchResults, SearchResults], index is 2, so the
                // tile at position 3 is bound with number 1. indexOfFirst rescans the list from
                // the start on each tile bind.
                holder.bindItem(item, position - index)
                holder.onLikeClickListener = onLikeTileViewHolderClickListener
                holder.onClickListener = onTileViewHolderClickListener
            }
            is BookGroupBannerAdapter.VH -> {
                holder.onClickListener = onCollectionViewHolderClickListener

                // The item is re-read here because the holder type alone does not say which banner
                // subtype the position holds.
                when (val item = items[position]) {
                    is Item.LargeBookGroupBanner -> holder.bindItem(item.item, holder.binding)
                    is Item.BookGroupBanner -> holder.bindItem(item.item, holder.binding)
                    else -> throw IllegalArgumentException("Unknown item: $item")
                }
            }

            is HideViewHolder -> {
                // The listener is set before bind, so it is already in place when the row is
                // shown.
                holder.setOnViewHolderClickListener(onHideViewHolderClickListener)
                holder.bind()
            }

            else -> throw IllegalArgumentException("Unknown view holder: $holder")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Writing this directly skips DiffUtil, so the RecyclerView receives no change notifications;
     * submitList is the path that notifies.
     */
    var items = emptyList<Item>()

    fun submitList(items: List<Item>) {
        // calculateDiff runs synchronously on the calling thread and compares the list still held
        // in this.items against the incoming one.
        DiffUtil.calculateDiff(Diff(this.items, items))
            .dispatchUpdatesTo(this)
        // Only the reference is stored, so later changes to a mutable list passed in would alter
        // items without any diff or notification.
        this.items = items
    }

    companion object {
        /**
         * View type ids only need to be distinct; getItemViewType and onCreateViewHolder must
         * agree on them.
         */
        private const val VT_FILTERS = 0
        private const val VT_TITLE = 1
        private const val VT_BOOK_TILE = 2
        private const val VT_LARGE_COLLECTION = 3
        private const val VT_SMALL_COLLECTION = 4
        private const val VT_HIDE = 5

        private val diffUtil = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = when (oldItem) {
                is Item.Filters -> newItem is Item.Filters && areItemsTheSame(oldItem, newItem)
                is Item.Title -> newItem is Item.Title && areItemsTheSame(oldItem, newItem)
                is Item.SearchResults -> newItem is Item.SearchResults && areItemsTheSame(oldItem, newItem)
                is Item.LargeBookGroupBanner -> newItem is Item.LargeBookGroupBanner && areItemsTheSame(oldItem, newItem)
                is Item.BookGroupBanner -> newItem is Item.BookGroupBanner && areItemsTheSame(oldItem, newItem)
                is Item.Hide -> newItem is Item.Hide && areItemsTheSame(oldItem, newItem)
            }

            private fun areItemsTheSame(oldItem: Item.Filters, newItem: Item.Filters) = true
            private fun areItemsTheSame(oldItem: Item.Title, newItem: Item.Title) = oldItem.title === newItem.title

            private fun areItemsTheSame(oldItem: Item.SearchResults, newItem: Item.SearchResults) =
                oldItem.item == newItem.item

            private fun areItemsTheSame(oldItem: Item.LargeBookGroupBanner, newItem: Item.LargeBookGroupBanner) =
                oldItem.item == newItem.item

            private fun areItemsTheSame(oldItem: Item.BookGroupBanner, newItem: Item.BookGroupBanner) =
                oldItem.item == newItem.item

            private fun areItemsTheSame(oldItem: Item.Hide, newItem: Item.Hide) = true

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }

    /**
     * Compares two list snapshots by position. Two items are the same only when they share a
     * subtype and its identity key matches. Contents are then compared with equals to decide
     * whether a matched row needs rebinding.
     */
    private class Diff(
        private val oldList: List<Item>,
        private val newList: List<Item>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        /**
         * Items of different subtypes never match, so a row that changes kind is reported as a
         * removal plus an insertion.
         */
        private fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when (oldItem) {
            is Item.Filters -> newItem is Item.Filters && areItemsTheSame(oldItem, newItem)
            is Item.Title -> newItem is Item.Title && areItemsTheSame(oldItem, newItem)
            is Item.SearchResults -> newItem is Item.SearchResults && areItemsTheSame(oldItem, newItem)
            is Item.LargeBookGroupBanner -> newItem is Item.LargeBookGroupBanner && areItemsTheSame(oldItem, newItem)
            is Item.BookGroupBanner -> newItem is Item.BookGroupBanner && areItemsTheSame(oldItem, newItem)
            is Item.Hide -> newItem is Item.Hide && areItemsTheSame(oldItem, newItem)
        }

        /**
         * When same-identity items are not equal, DiffUtil reports a change at that position and
         * the row is rebound with the new item.
         */
        private fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

        /**
         * This compares references, not text: two Title items holding equal but distinct String
         * instances count as different items.
         */
        private fun areItemsTheSame(oldItem: Item.Title, newItem: Item.Title) = oldItem.title === newItem.title

        private fun areItemsTheSame(oldItem: Item.SearchResults, newItem: Item.SearchResults) =
            oldItem.item == newItem.item

        private fun areItemsTheSame(oldItem: Item.LargeBookGroupBanner, newItem: Item.LargeBookGroupBanner) =
            oldItem.item == newItem.item

        private fun areItemsTheSame(oldItem: Item.BookGroupBanner, newItem: Item.BookGroupBanner) =
            oldItem.item == newItem.item

        /**
         * Any two Filters items match, as do any two Hide items below, so changing the filters
         * updates that row in place instead of replacing it.
         */
        private fun areItemsTheSame(oldItem: Item.Filters, newItem: Item.Filters) = true

        private fun areItemsTheSame(oldItem: Item.Hide, newItem: Item.Hide) = true
    }
}
