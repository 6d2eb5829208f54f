/*
 * Binds one book-group row of the home list: a title above a horizontal nested recycler of book
 * tiles. The init block builds a BookTilesAdapter and routes its tile clicks and like clicks to
 * the supplied callbacks, and it makes a row click report the bound group's id and type. bind
 * casts the section to BaseCollectionSection, clears the tiles when the group id changes, then
 * stores the group, picks a background and title colour by group id and submits the tiles. The
 * stored bookGroup is shared state, read by the tile and row click handlers and by blockId.
 */
package com.valdarix.fling.ui.home.section

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemBookCollectionBinding
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.ShimmerVh
import com.valdarix.fling.utils.colorSpanned
import com.valdarix.fling.utils.createBookTilesShimmerAdapter
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.setDebouncedClickListener

class CollectionViewHolder(
    viewBinding: ListItemBookCollectionBinding,
    addBookNumbers: Boolean,
    bookTileLargeLayoutId: Int,
    onBookLikeClickListener: (BookTileUi, Boolean) -> Unit,
    onCategoryClickListener: (String, BookGroupType) -> Unit,
    private val obBookClickListener: (BookTileUi, String, BookGroupType) -> Unit
) : SectionAdapter.SectionViewHolder(viewBinding.root), NestedBookRecycler {

    /**
     * Stays null until the first bind with non-null data, and click handlers read it at click
     * time.
     */
    private var bookGroup: BookGroup? = null

    private val title = viewBinding.bookGroupTitle

    override val bookRecycler: RecyclerView = viewBinding.bookGroupBookRecycler
    private val adapter: BookTilesAdapter
    private val shimmerAdapter: RecyclerView.Adapter<ShimmerVh> = createBookTilesShimmerAdapter()

    private val groupClickListener: View.OnClickListener

    init {
        this@CollectionViewHolder.adapter =
            BookTilesAdapter(bookTileLargeLayoutId, addBookNumbers).apply {
                clickListener = { bookTile ->
                    callTopClickListener(bookTile)
                }
                likeClickListener = { bookTile, isLiked ->
                    onBookLikeClickListener.invoke(bookTile, isLiked)
                }
            }
        // A row click does nothing while no group is bound.
        groupClickListener = View.OnClickListener {
            bookGroup?.let {
                onCategoryClickListener.invoke(it.id, it.type)
            }
        }

        val horizontal = 20.dpToPxInt()
        val viewMini = 20.dpToPxInt()
        val horizontalLast = 15.dpToPxInt()

        bookRecycler.addItemDecoration(
            MarginItemDecoration(horizontal, viewMini, horizontalLast)
        )
        bookRecycler.setAdapter(adapter)
        // Without an item animator, resubmitted tile lists update without change animations.
        bookRecycler.itemAnimator = null

        itemView.setDebouncedClickListener(groupClickListener)
    }

    /**
     * Null until a group is bound; after that it is the bound group's id.
     */
    override val blockId: String?
        get() = bookGroup?.id

    private fun callTopClickListener(bookTile: BookTileUi) {
        // bookGroup is set in setData before any tiles are submitted, so a tile click implies a
        // bound group.
        obBookClickListener.invoke(bookTile, bookGroup!!.id, bookGroup!!.type)
    }

    override fun bind(item: Section) {
        super.bind(item)

        val section = item as BaseCollectionSection
        // When the section carries no data, the holder keeps its previous group and tiles.
        section.data?.let { data ->
            resetScrollPosition(data)
            setData(data, section.bookTileList)
        }
    }

    /**
     * Empties the list only when a different group arrives, so a rebind of the same group keeps
     * its tiles in place; rebinding "top" to "new" clears the list first.
     */
    private fun resetScrollPosition(newGroup: BookGroup) = with(adapter) {
        if (bookGroup?.id != newGroup.id) submitList(null)
    }

    private fun setData(data: BookGroup, bookTiles: List<BookTileUi>) {
        bookGroup = data

        // Only "top", "new" and "textbooks" get a themed background, and any other id passes
        // attribute 0 to getAttrDrawable.
        val background = when (data.id) {
            "top" -> R.attr.backgroundSectionTop
            "new" -> R.attr.backgroundSectionNew
            "textbooks" -> R.attr.backgroundSectionTextBooks
            else -> 0
        }
        itemView.background = itemView.context.getAttrDrawable(background)

        // Ids other than the three named ones fall back to colorTextPrimary.
        val titleColor = when (data.id) {
            "top" -> R.attr.colorSectionTopText
            "new" -> R.attr.colorSectionNewText
            "textbooks" -> R.attr.colorSectionTextBooksText
            else -> R.attr.colorTextPrimary
        }
        this.title.setTextColor(title.context.getAttrColor(titleColor))

        // Only the "top" group appends the this-week string, drawn in a fixed colour through
        // colorSpanned.
        if (data.id == "top") {
            title.text = colorSpanned(
                first = data.title,
                second = title.resources.getString(R.string.home_screen_colored_this_week),
                color = Color.parseColor("#876FE6")
            )
        } else {
            title.text = data.title
        }

        // Tiles are submitted only after bookGroup is assigned, so a tile click always finds a
        // bound group.
        adapter.submitList(bookTiles)
    }
}
