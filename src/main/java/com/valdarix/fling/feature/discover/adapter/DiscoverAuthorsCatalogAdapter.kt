/*
 * Shows the authors (or voice actors) list. Rows live in items, an OrderableAdapterItemList bound
 * to this adapter. Each row's viewType picks one of three views: a plain text header, a blank
 * spacer, or an AuthorVH holding a sideways list of books. Author rows bind through
 * NestedStateAdapter.bindNested, which saves and restores each nested list's scroll under the
 * group id that AuthorVH exposes as blockId. Taps leave through the constructor callbacks: the
 * author header calls onAuthorClicked, and a tile calls onBookTileClicked with the group id and
 * BookGroupType.Collection.
 */
package com.valdarix.fling.feature.discover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.utils.ItemWithKey
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.OrderableAdapterItemList
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * The rows of the authors (or voice actors) section: headers, one row per author with their
 * books, and a spacer at the end. A tap on the author opens their page.
 */
class DiscoverAuthorsCatalogAdapter(
    private val onAuthorClicked: (authorId: String, name: String, isAuthor: Boolean, followed: Boolean) -> Unit,
    private val onBookTileClicked: (BookTileUi, String, BookGroupType) -> Unit,
    private val onLikeClicked: (BookTileUi, Boolean) -> Unit,
    private val tileLayoutId: Int,
    private val isRedesignV1: Boolean,
) : NestedStateAdapter() {

    /**
     * viewType 0: a header, data its text; 1: a spacer, data its height in pixels; 2: an author
     * row, data its AuthorBooksGroup.
     */
    class Item(override val key: String, val viewType: Int, val data: Any) : ItemWithKey {
        /**
         * Compares key, type and data, so a row with the same key but changed data counts as
         * different. hashCode uses only the key, which stays consistent because equal items always
         * share a key.
         */
        override fun equals(other: Any?): Boolean =
            other is Item && key == other.key && viewType == other.viewType && data == other.data

        override fun hashCode(): Int = key.hashCode()
    }

    val items = OrderableAdapterItemList<Item>(this)

    /**
     * The type comes from the stored item, not from its position.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than 0 or 2, including the spacer's 1, gets an empty View that is
        // sized when it is bound.
        return when (viewType) {
            TYPE_HEADER -> object : RecyclerView.ViewHolder(
                inflater.inflate(R.layout.list_item_search_title, parent, false)
            ) {}
            TYPE_AUTHOR -> AuthorVH(inflater.inflate(R.layout.list_item_discover_author, parent, false))
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * The cast of item.data must match its viewType; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Author rows bind inside bindNested, so the old group's scroll is saved before the holder
        // switches groups and the new group's scroll is restored afterwards. Header binding casts
        // itemView to TextView, so the header layout's root must be a TextView.
        when (holder) {
            is AuthorVH -> bindNested(holder) { holder.bind(item.data as AuthorBooksGroup) }
            else -> if (item.viewType == TYPE_HEADER) {
                (holder.itemView as TextView).text = item.data as String
            } else {
                // A spacer's data is its height in pixels. For example, 48 makes a full-width row
                // 48 px tall.
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.data as Int)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class AuthorVH(view: View) : RecyclerView.ViewHolder(view), NestedBookRecycler {
        private val image: ImageView = view.findViewById(R.id.discover_author_image)!!
        private val name: TextView = view.findViewById(R.id.discover_author_name)!!
        /**
         * bookRecycler and blockId fulfil NestedBookRecycler, and bindNested uses them to find the
         * scroll state to save.
         */
        override val bookRecycler: RecyclerView = view.findViewById(R.id.book_group_book_recycler)!!
        /**
         * Stays null until the first bind. The click lambdas read it when tapped, so they always
         * use the current group, and taps before any bind do nothing.
         */
        private var group: AuthorBooksGroup? = null
        private val adapter = BookTilesAdapter(tileLayoutId).apply {
            // The author's group id is passed as the collection id.
            clickListener = { tile -> group?.let { onBookTileClicked(tile, it.id, BookGroupType.Collection) } }
            likeClickListener = onLikeClicked
        }

        override val blockId: String?
            get() = group?.id

        init {
            // Tiles sit 10 dp apart in the redesign and 15 dp otherwise, with 20 dp at both ends.
            val gap = if (isRedesignV1) 10.dpToPxInt() else 15.dpToPxInt()
            bookRecycler.addItemDecoration(MarginItemDecoration(20.dpToPxInt(), 20.dpToPxInt(), gap))
            bookRecycler.adapter = adapter
            bookRecycler.itemAnimator = null
            // The header area, not the whole row, opens the author's page.
            view.findViewById<View>(R.id.discover_author_header)!!.setDebouncedClickListener {
                group?.let { onAuthorClicked(it.id, it.name, it.isAuthor, it.followed) }
            }
        }

        fun bind(group: AuthorBooksGroup) {
            // When the holder moves to another author, the list is cleared first, so the new books
            // are not diffed against the previous author's tiles.
            if (this.group?.id != group.id) adapter.submitList(null)
            this.group = group
            image.loadImage(group.imageRef)
            name.text = group.name
            // Books are converted to tiles again on every bind.
            adapter.submitList(group.books.map { it.toBookTile() })
        }
    }

    private companion object {
        /**
         * The spacer type 1 has no constant; it reaches the else branches in create and bind.
         */
        const val TYPE_HEADER = 0
        const val TYPE_AUTHOR = 2
    }
}
