/*
 * Shows one discover section as rows held in items. viewType 2 gets a BookGroupViewHolder built on
 * ListItemBookGroupBinding, which displays a BookGroup wrapped in a BookGroupSection; every other
 * type gets a blank spacer view sized on bind. Book rows bind through bindNested, so each row's
 * sideways scroll is kept while rows are recycled. The category, tile and like callbacks pass
 * unchanged into each BookGroupViewHolder.
 */
package com.valdarix.fling.feature.discover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemBookGroupBinding
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.ui.home.section.BookGroupSection
import com.valdarix.fling.ui.home.section.BookGroupViewHolder
import com.valdarix.fling.utils.ItemWithKey
import com.valdarix.fling.utils.OrderableAdapterItemList

/** The rows of a discover section: a book row per category, and a spacer at the end. */
class DiscoverCatalogAdapter(
    private val onCategoryClicked: (String, BookGroupType) -> Unit,
    private val onBookTileClicked: (BookTileUi, String, BookGroupType) -> Unit,
    private val onLikeClicked: (BookTileUi, Boolean) -> Unit,
    private val tileLayoutId: Int,
    private val isRedesignV1: Boolean,
) : NestedStateAdapter() {

    /** viewType 1: a spacer, data its height in pixels; viewType 2: a book row, data its BookGroup. */
    class Item(override val key: String, val viewType: Int, val data: Any) : ItemWithKey {
        /**
         * Equality covers data as well as key, so a changed group under the same key counts as
         * changed; hashCode uses only the key, which is consistent with that.
         */
        override fun equals(other: Any?): Boolean =
            other is Item && key == other.key && viewType == other.viewType && data == other.data

        override fun hashCode(): Int = key.hashCode()
    }

    val items = OrderableAdapterItemList<Item>(this)

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_GROUP) {
            val root = ListItemBookGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            // Callbacks are handed over once, when the holder is created, and are not set again on
            // bind.
            BookGroupViewHolder(root, tileLayoutId, onLikeClicked, onCategoryClicked, onBookTileClicked, isRedesignV1)
        } else {
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BookGroupViewHolder) {
            val group = item.data as BookGroup
            // The section reuses the item's key, and its books are turned into tiles on every
            // bind.
            bindNested(holder) { holder.bind(BookGroupSection(item.key, group, group.books.map { it.toBookTile() })) }
        } else {
            // A spacer's data is its height in pixels, and it must be an Int or the cast throws.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.data as Int)
        }
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        /**
         * This is the only named type; a spacer uses any other value, such as 1.
         */
        const val TYPE_GROUP = 2
    }
}
