/*
 * Binds the fling-series home block: an optional banner with a blurred poster and a close button,
 * above a decorated category panel with a styled title and a horizontal recycler of book tiles.
 * The children are found by id under the banner and categories views. The init block wires the
 * tile adapter and all click listeners once. bind casts the section to FlingSeriesSection, and
 * setData then stores its group, shows or hides the banner and submits the group's books as tiles.
 * Banner and panel clicks report the group id and type, while the close button reports only the
 * id.
 */
package com.valdarix.fling.ui.home.section

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.FlingSeriesBlockUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImageBlur
import com.valdarix.fling.utils.setDebouncedClickListener
import com.valdarix.fling.utils.setImageAndColor
import com.google.android.material.imageview.ShapeableImageView

class FlingSeriesViewHolder(
    itemView: View,
    bookTileLargeLayoutId: Int,
    onBookLikeClickListener: (BookTileUi, Boolean) -> Unit,
    onCategoryClickListener: (String, BookGroupType) -> Unit,
    onBannerCloseListener: (String) -> Unit,
    private val obBookClickListener: (BookTileUi, String, BookGroupType) -> Unit
) : SectionAdapter.SectionViewHolder(itemView) {

    /**
     * Taken from the item view's context and used for the title strings in setData.
     */
    val resources: Resources = itemView.context.resources

    private val banner = itemView.findViewById<View>(R.id.banner_fling_series)
    private val closeBanner = banner.findViewById<ImageView>(R.id.image_close)
    private val blurImage = banner.findViewById<ShapeableImageView>(R.id.blur_image)

    private val categories = itemView.findViewById<View>(R.id.books_fling_series)
    private val title = categories.findViewById<TextView>(R.id.book_group_title)
    private val bookRecycler = categories.findViewById<RecyclerView>(R.id.book_group_book_recycler)
    private val adapter: BookTilesAdapter

    /**
     * Replaced on each bind, and the listeners read it at click time, so they act on whichever
     * group is bound now.
     */
    private var bookGroup: BookGroup? = null

    private val groupClickListener: View.OnClickListener
    private val bannerCloseListener: View.OnClickListener

    init {
        adapter =
            BookTilesAdapter(bookTileLargeLayoutId).apply {
                clickListener = { bookTile ->
                    callTopClickListener(bookTile)
                }
                likeClickListener = { bookTile, isLiked ->
                    onBookLikeClickListener.invoke(bookTile, isLiked)
                }
            }
        groupClickListener = View.OnClickListener {
            bookGroup?.let {
                onCategoryClickListener.invoke(it.id, it.type)
            }
        }

        // The close callback receives only the group id, and it does nothing before the first
        // bind.
        bannerCloseListener = View.OnClickListener {
            bookGroup?.let {
                onBannerCloseListener.invoke(it.id)
            }
        }

        val horizontal = 20.dpToPxInt()
        val viewMini = 20.dpToPxInt()
        val horizontalLast = 15.dpToPxInt()

        bookRecycler.addItemDecoration(
            MarginItemDecoration(horizontal, viewMini, horizontalLast)
        )
        bookRecycler.setAdapter(adapter)
        bookRecycler.itemAnimator = null

        // The banner and the category panel share one listener, so a click on either opens the
        // same group.
        banner.setDebouncedClickListener(groupClickListener)
        categories.setDebouncedClickListener(groupClickListener)
        closeBanner.setDebouncedClickListener(bannerCloseListener)
    }

    private fun callTopClickListener(bookTile: BookTileUi) {
        // Tile clicks always report BookGroupType.Collection, whatever the bound group's own type
        // is. bookGroup is assigned before tiles are submitted, so a tile click has a group to
        // read.
        obBookClickListener.invoke(bookTile, bookGroup!!.id, BookGroupType.Collection)
    }

    override fun bind(item: Section) {
        super.bind(item)

        setData((item as FlingSeriesSection).data)
    }

    private fun setData(data: FlingSeriesBlockUi) {
        bookGroup = data.bookGroup

        // When isShowBanner is false the banner is hidden, but its click and close listeners stay
        // attached.
        banner.isVisible = data.isShowBanner

        // The same fixed drawable is blurred and loaded on every bind, whatever the data holds.
        blurImage.loadImageBlur(
            resourceId = R.drawable.bg_poster_onboarding_1,
            blurRadius = 12,
            blurSampling = 1
        )

        categories.setBackgroundResource(R.drawable.bg_decoration_homeblock_fling_series)

        // The title comes from fixed string, icon and colour resources, not from the group's own
        // title.
        title.setImageAndColor(
            subStringBefore = resources.getString(R.string.text_fling),
            subStringAfter = resources.getString(R.string.series_banner_title_series),
            iconId = R.drawable.ic_images,
            colorId = R.color.journey_series_dark
        )

        // Each book is mapped to a tile. Unlike in CollectionViewHolder, the list is not cleared
        // first when a different group is bound.
        adapter.submitList(data.bookGroup.books.map { it.toBookTile() })
    }
}
