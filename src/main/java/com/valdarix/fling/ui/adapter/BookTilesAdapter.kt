/*
 * Shows books as card tiles in a RecyclerView list, diffing submitted lists by book id. The
 * adapter inflates each holder, wires its click hooks to the adapter's public callbacks and binds
 * the item at each position. VH.bindItem stores the bound item in root.tag, and every click
 * handler reads it back from there, so clicks always act on the tile's current item. The bind
 * fills the text, colours, badges, like icon, progress bar and, optionally, a rank number taken
 * from the list position.
 */
package com.valdarix.fling.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.repository.utils.tagToStringRes
import com.valdarix.fling.ui.data.BadgeUI
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getBookTag
import com.valdarix.fling.utils.loadImageWithPlaceholder
import com.valdarix.fling.utils.OnViewHolderClickListener
import com.valdarix.fling.utils.setDebouncedClickListener
import com.valdarix.fling.utils.setTextOrGone
import com.valdarix.fling.utils.showBookBadges
import com.valdarix.fling.widget.SpicinessView
import com.google.android.material.card.MaterialCardView

class BookTilesAdapter(
        private val layoutId: Int = R.layout.list_item_book_tile,
        private val addHugeNumber: Boolean = false
): ListAdapter<BookTileUi, BookTilesAdapter.VH>(DiffCallback) {

    /**
     * Callbacks start as no-ops, so a tap before a caller assigns them does nothing; the like
     * callback gets the item and the new liked value, which is the inverse of item.isLiked.
     */
    var clickListener: (BookTileUi) -> Unit = {}
    var likeClickListener: (BookTileUi, Boolean) -> Unit = { _: BookTileUi, _: Boolean -> }

    /**
     * Every view lookup except root and image is nullable, so one holder can serve layouts that
     * leave out any of those views; each use is null-guarded.
     */
    class VH(view: View, private val addHugeNumber: Boolean = false): RecyclerView.ViewHolder(view) {

        companion object {

            /**
             * The holder built here keeps addHugeNumber at its default of false, so its huge
             * number view is always hidden, and it has no click hooks set.
             */
            fun inflate(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int = R.layout.list_item_book_tile): VH {
                val v = inflater.inflate(layoutId, parent, false)
                return VH(v)
            }
        }

        var onClickListener: OnViewHolderClickListener? = null
        var onLikeClickListener: OnViewHolderClickListener? = null

        val root: MaterialCardView = view.findViewById(R.id.book_tile_root)
        val imageCard: MaterialCardView? = view.findViewById(R.id.image_card)
        val image: ImageView = view.findViewById(R.id.book_tile_image)
        val title: TextView? = view.findViewById(R.id.book_tile_title)
        val mainTag: TextView? = view.findViewById(R.id.book_tile_main_tag)
        val viewCount: TextView? = view.findViewById(R.id.book_tile_view_count)
        val ratingCount: TextView? = view.findViewById(R.id.book_tile_rating)
        val badgePremium: TextView? = view.findViewById(R.id.book_tile_badge)
        val hugeNumber: TextView? = view.findViewById(R.id.book_tile_huge_letter)
        val newLabel: TextView? = view.findViewById(R.id.book_new_badge)
        val likeButton: ImageView? = view.findViewById(R.id.book_like_button)
        val badgeImages: TextView? = view.findViewById(R.id.book_tile_badge_illustrated)
        val spicinessLevel: SpicinessView? = view.findViewById(R.id.spiciness_level)
        val badgeFlingSeries: TextView? = view.findViewById(R.id.book_tile_badge_fling_series)
        val badgeBookSeries: TextView? = view.findViewById(R.id.book_tile_badge_book_series)
        val discountLabel: TextView? = view.findViewById(R.id.book_discount)

        val progressIndicator: ProgressBar? = view.findViewById(R.id.book_tile_progress)
        val continueReadingBadge: TextView? = view.findViewById(R.id.book_tile_badge_continue_reading)

        /**
         * itemPosition is the adapter position at bind time and only drives the huge number, so
         * position 0 shows "1".
         */
        fun bindItem(item: BookTileUi, itemPosition: Int) {

            val borderColor = itemView.context.getBorderColor(item)

            // The click handlers read the item from the tag at click time instead of capturing it,
            // so a recycled holder reports the item it holds now.
            root.tag = item
            title?.text = item.title
            newLabel?.isVisible = item.isBookNew

            root.strokeColor = borderColor
            imageCard?.strokeColor = borderColor

            mainTag?.text = getBookTag(item.tag?.tagToStringRes(itemView.context))

            viewCount?.text = item.viewCount.formatShortForm()
            discountLabel?.setTextOrGone(item.discount)
            setCompoundDrawable(viewCount, R.drawable.gliph_play_round)

            ratingCount?.text = item.rating.toString()
            setCompoundDrawable(ratingCount, R.drawable.baseline_star_rating_24)

            spicinessLevel?.setActiveCountSpicy(item.spiceLevel)

            showBadges(item)

            likeButton?.isGone = item.isSoon  // hide like button for soon items

            image.loadImageWithPlaceholder(item.imageRef)

            // When the number is off or the view is absent, the view is hidden, so a recycled
            // holder never keeps a stale rank.
            if(addHugeNumber && hugeNumber != null) {
                hugeNumber.text = (itemPosition + 1).toString()
            } else hugeNumber?.isGone = true

            updateLikeStatus(item.isLiked)


            // bindingAdapterPosition is read when the click happens, not when it is bound.
            root.setDebouncedClickListener {
                onClickListener?.onClick(root, bindingAdapterPosition)
            }

            likeButton?.apply {
                setDebouncedClickListener {
                    // The new state is the inverse of the tagged item's isLiked; the tag is only
                    // replaced on the next bind, so the icon here is set from that inverse.
                    val isLiking = !(root.tag as BookTileUi).isLiked
                    this@VH.onLikeClickListener?.onClick(this, bindingAdapterPosition)
                    updateLikeStatus(isLiked = isLiking)
                }
            }

            progressIndicator?.apply {
                // The bar only shows for partial progress: 0 (not started) and 100 (finished) hide
                // it, while 45 shows it.
                isVisible = item.progress in 1..99
            }
            progressIndicator?.progress = item.progress
        }

        /**
         * The first matching case wins, so a book that is both fling series and premium gets the
         * fling series border, and a plain book with no series gets white_20.
         */
        private fun Context.getBorderColor(item: BookTileUi): Int {
            return ContextCompat.getColor(
                this,
                when {
                    // flingSeries means we show a special border
                    item.isFlingSeries -> R.color.border_fling_series
                    // Journey means we show a special border too
                    item.isIllustrated -> R.color.border_journey
                    // premium but not a journey book
                    item.isPremium -> R.color.border_premium
                    // book series border
                    item.series != null -> R.color.border_book_series
                    else -> R.color.white_20
                }
            )
        }

        fun updateLikeStatus(isLiked: Boolean) {
            likeButton?.setImageResource(
                if (isLiked) R.drawable.ic_heart_medium_filled else R.drawable.ic_heart_medium
            )

            // These are theme attributes, not colour resources, so getAttrColor resolves them
            // against the holder's context theme.
            val color = if(isLiked) R.attr.colorLike else R.attr.notLikeColor
            likeButton?.imageTintList = ColorStateList.valueOf(itemView.context.getAttrColor(color))
        }


        fun showBadges(item: BookTileUi) {
            // A null, zero or negative index becomes 0, and the string gets index + 1, so index 2
            // with seriesSize 5 passes 3 and 5, and a missing series passes 1 and 0.
            val indexInSeries = item.series?.indexInSeries?.takeIf { it > 0 } ?: 0
            // other badges are hidden for continue-reading books
            val shouldShowOtherBadges = !item.isContinueReadingBook
            val continueReadingBadgeText = root.context.getString(R.string.book_button_continue_reading)
            val numberedBookBadgeText = root.context.getString(
                R.string.text_x_of_y,
                indexInSeries + 1,
                item.series?.seriesSize ?: 0
            )
            val flingSeriesBadgeText = root.context.getString(R.string.series_banner_title_series)
            val booksWithInternalSeriesText = root.context.getString(R.string.home_screen_text_images)
            val premiumBadgeText = root.context.getString(R.string.text_premium)
            // showBookBadges takes the candidate badges and returns the list that the loop below
            // styles; the premium badge is always passed as not visible.
            val infoBadgeList = showBookBadges(listOf(
                BadgeUI(
                    continueReadingBadge,
                    item.isContinueReadingBook,
                    text = continueReadingBadgeText,
                ),
                BadgeUI(
                    badgeBookSeries,
                    item.series != null && shouldShowOtherBadges,
                    text = numberedBookBadgeText,
                ),
                BadgeUI(
                    badgeFlingSeries,
                    item.isFlingSeries && shouldShowOtherBadges,
                    text = flingSeriesBadgeText
                ),
                BadgeUI(
                    badgeImages,
                    item.isIllustrated && !item.isFlingSeries && shouldShowOtherBadges,
                    text = booksWithInternalSeriesText
                ),
                BadgeUI(
                    badgePremium,
                    false,
                    text = premiumBadgeText,
                )
            ))

            // A badge flagged isNew gets its text with 5dp side padding and 5dp icon padding. Any
            // other badge is cleared to empty text with 3dp padding and no icon gap, which leaves
            // it icon-only.
            infoBadgeList.forEach { badge ->
                badge.view?.text = if (badge.isNew) badge.text else ""
                badge.view?.compoundDrawablePadding = if (badge.isNew) 5.dpToPxInt() else 0

                badge.view?.setPadding(
                    (if (badge.isNew) 5 else 3).dpToPxInt(),
                    3.dpToPxInt(),
                    (if (badge.isNew) 5 else 3).dpToPxInt(),
                    3.dpToPxInt()
                )
                badge.view?.isVisible = badge.isVisible
            }

        }

        /**
         * Sizes the icon to the text size in pixels and puts it on the left. setCompoundDrawables
         * uses the bounds set here, so without setBounds the icon would not size to the text. With
         * a null view the size falls back to 0 and the last call is skipped.
         */
        private fun setCompoundDrawable(textView: TextView?, resourceId: Int) {
            val icDrawable = AppCompatResources.getDrawable(root.context, resourceId)
            val drawableSize = textView?.textSize?.toInt() ?: 0
            icDrawable?.setBounds(0, 0, drawableSize, drawableSize)
            textView?.setCompoundDrawables(icDrawable, null, null, null)
        }
    }

    /**
     * Tiles count as the same item when bookId matches, and they are only redrawn when
     * BookTileUi's equals reports a change.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<BookTileUi>() {
        override fun areItemsTheSame(oldItem: BookTileUi, newItem: BookTileUi): Boolean {
            return oldItem.bookId == newItem.bookId
        }

        override fun areContentsTheSame(oldItem: BookTileUi, newItem: BookTileUi): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The listeners are set once per holder and ignore the view and position they receive. They
     * look up the bound item through root.tag, so they stay correct as the holder is rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return VH(view, addHugeNumber).apply {
            onClickListener = OnViewHolderClickListener { _, _ ->
                clickListener(root.tag as BookTileUi)
            }
            onLikeClickListener = OnViewHolderClickListener { _, _ ->
                val tileItem = root.tag as BookTileUi
                val isLiking = !tileItem.isLiked
                likeClickListener(tileItem, isLiking)

                // This sets the icon right away from the inverted flag, without waiting for the
                // caller to submit an updated list.
                updateLikeStatus(isLiking)
            }
        }
    }

    /**
     * This exposes ListAdapter's protected getItem so callers can look up the tile at a position;
     * an out-of-range position fails just as getItem does.
     */
    fun getTileItem(position: Int): BookTileUi = getItem(position)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // The position goes to bindItem only for the huge number. Because DiffUtil can move items
        // without rebinding them, a shown rank reflects the position at the last bind.
        holder.bindItem(item, position)
    }

}
