/*
 * Binds a home-screen book group as a header above a horizontal nested list of book tiles. The
 * constructor wires the tile adapter, margins and click listeners once per holder. Each bind casts
 * the section, clears the tiles if the group id changed, and then calls setData. setData styles
 * the title, subtitle, padding, background and size by group id, with separate branches for the
 * redesign flag on and off. The bookGroup field set by setData is read by the click listeners and
 * blockId, so clicks always refer to the most recently bound group. Layout params are edited
 * throughout and reassigned at the end.
 */
package com.valdarix.fling.ui.home.section

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.ShimmerVh
import com.valdarix.fling.utils.createBookTilesShimmerAdapter
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.loadBgImage
import com.valdarix.fling.utils.setDebouncedClickListener

class BookGroupViewHolder(
    itemView: View,
    bookTileLayoutId: Int,
    onBookLikeClickListener: (bookTile: BookTileUi, isLiked: Boolean) -> Unit,
    onCategoryClickListener: (id: String, type: BookGroupType) -> Unit,
    private val obBookClickListener: (BookTileUi, String, BookGroupType) -> Unit,
    private val isRedesignV1Enabled: Boolean
) : SectionAdapter.SectionViewHolder(itemView), NestedBookRecycler {
    private val groupTitle: TextView = itemView.findViewById(R.id.book_group_title)
    private val groupTitleBold: TextView? = itemView.findViewById(R.id.book_group_title_bold)
    private val groupSubtitle: TextView? = itemView.findViewById(R.id.book_group_subtitle)
    private val groupViewAll: TextView? = itemView.findViewById(R.id.book_group_view_all)
    override val bookRecycler: RecyclerView = itemView.findViewById(R.id.book_group_book_recycler)
    /**
     * Tile taps go through callTopClickListener so the group's id and type are added; like taps
     * pass straight through.
     */
    private val adapter = BookTilesAdapter(bookTileLayoutId).apply {
        clickListener = ::callTopClickListener
        likeClickListener = onBookLikeClickListener
    }
    private val shimmerAdapter: RecyclerView.Adapter<ShimmerVh> = createBookTilesShimmerAdapter()
    private var bookGroup: BookGroup? = null
    /**
     * Shared by the whole item and the view-all label; before the first bind bookGroup is null, so
     * a tap does nothing.
     */
    private val groupClickListener = View.OnClickListener {
        bookGroup?.let { onCategoryClickListener(it.id, it.type) }
    }

    init {
        // The tile spacing passed as the third margin is 10 dp with the redesign flag on and 15 dp
        // with it off.
        val customSpaceBetweenTiles = if (isRedesignV1Enabled) dpToPxInt(10) else dpToPxInt(15)
        bookRecycler.addItemDecoration(
            MarginItemDecoration(
                dpToPxInt(20),
                dpToPxInt(20),
                customSpaceBetweenTiles,
                0
            )
        )

        bookRecycler.adapter = adapter
        // A null animator means RecyclerView plays no item animations when lists are swapped.
        bookRecycler.itemAnimator = null
        itemView.setDebouncedClickListener(groupClickListener)
        groupViewAll?.setDebouncedClickListener(groupClickListener)
    }

    /**
     * Null until the first bind stores a group.
     */
    override val blockId: String?
        get() = bookGroup?.id

    /**
     * Reads the group stored by the last setData, so a tile click reports the group currently
     * shown.
     */
    private fun callTopClickListener(bookTile: BookTileUi) {
        obBookClickListener(bookTile, bookGroup!!.id, bookGroup!!.type)
    }

    override fun bind(item: Section) {
        super.bind(item)

        // Only BaseBookGroupSection and its subclasses can be bound; any other Section makes this
        // cast throw. A section whose bookGroup is null leaves the holder as it was.
        item as BaseBookGroupSection
        item.bookGroup?.let {
            resetScrollPosition(it)
            setData(it, item.bookTileList)
        }
    }

    /**
     * When a recycled holder receives a different group id, the old tiles are cleared before the
     * new list is submitted. When the id is the same, the current list stays in place.
     */
    private fun resetScrollPosition(newGroup: BookGroup) {
        if (bookGroup?.id != newGroup.id) {
            adapter.submitList(null)
        }
    }

    private fun setData(data: BookGroup, bookTiles: List<BookTileUi>?) {
        bookGroup = data
        val isSpecialForYou = data.id == "special_for_you"
        // Any id not listed here falls back to colorTextPrimary; the chosen color is used for the
        // title and subtitle in both branches.
        val titleColor = when (data.id) {
            "editorschoice" -> R.attr.colorSectionEditorsChoiceText
            "new" -> R.attr.colorSectionNewText
            "top" -> R.attr.colorSectionTopText
            "special_for_you" -> R.attr.colorSectionSpecialForYouText
            "trending" -> R.attr.colorSectionTrendingText
            "images" -> R.attr.colorSectionImagesText
            "textbooks" -> R.attr.colorSectionTextBooksText
            else -> R.attr.colorTextPrimary
        }

        groupSubtitle?.let {
            it.text = data.subtitle
            it.setTextColor(itemView.context.getAttrColor(titleColor))
            // A null subtitle hides the view entirely rather than leaving an empty line.
            it.visibility = if (data.subtitle != null) View.VISIBLE else View.GONE
        }

        if (groupViewAll != null) {
            groupViewAll.visibility = if (isRedesignV1Enabled) View.VISIBLE else View.GONE
        }

        // The holder is assumed to sit in a RecyclerView; the params edited below only take effect
        // when they are reassigned near the end.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        when {
            !isRedesignV1Enabled -> {
                groupTitle.setTextColor(itemView.context.getAttrColor(titleColor))
                val backgroundAttr = when (data.id) {
                    "special_for_you" -> R.attr.backgroundSectionSpecialForYou
                    "trending" -> R.attr.backgroundSectionTrending
                    "images" -> R.attr.backgroundSectionImages
                    else -> 0
                }
                // Without the redesign, every group is at least 200 dp tall; only three ids map to
                // a themed background attribute.
                itemView.minimumHeight = dpToPxInt(200)
                setPadding(data)
                itemView.background = itemView.context.getAttrDrawable(backgroundAttr)
                // For special_for_you, the bold title is shown and the plain one is hidden; every
                // other id gets the reverse.
                groupTitleBold?.visibility = if (isSpecialForYou) View.VISIBLE else View.GONE
                groupTitle.visibility = if (!isSpecialForYou) View.VISIBLE else View.GONE
                groupTitleBold?.setTextColor(itemView.context.getAttrColor(titleColor))

                if (isSpecialForYou) {
                    // Special string for special for you

                    groupTitleBold?.setText(R.string.home_screen_title_special)
                } else {
                    groupTitle.text = data.title
                }
                groupTitle.text = data.title
            }

            isRedesignV1Enabled -> {
                // Redesign branch: 10 dp bottom margin, no minimum height, and 20 dp vertical
                // padding for the six listed ids; for example, "images" gets 0.
                params.bottomMargin = dpToPxInt(10)
                itemView.minimumHeight = 0
                val cardPadding = when (data.id) {
                    "editorschoice", "new", "top", "special_for_you", "textbooks",
                    "trending" -> dpToPxInt(20)

                    else -> 0
                }

                itemView.setPadding(0, cardPadding, 0, cardPadding)
                groupTitle.setTextColor(itemView.context.getAttrColor(titleColor))
                groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                groupTitle.letterSpacing = -0.02f
                if (isSpecialForYou) {
                    groupTitle.setText(R.string.home_screen_title_special)
                } else {
                    groupTitle.text = data.title
                }

                groupSubtitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                groupSubtitle?.letterSpacing = -0.02f
                groupTitleBold?.visibility = View.GONE

                // Set background gradient
                val backgroundRes = when (data.id) {
                    "textbooks" -> R.drawable.bg_gradient_book_to_read
                    "new" -> R.drawable.bg_gradient_new_releases
                    "top" -> R.drawable.bg_gradient_top_of_all_time
                    "special_for_you" -> R.drawable.bg_gradient_special_for_you
                    "trending" -> R.drawable.bg_gradient_trending_now
                    else -> 0
                }

                // A resource id of 0 removes the background, so ids without a gradient, such as
                // "editorschoice", end up with none.
                itemView.setBackgroundResource(backgroundRes)

                // A "continue" group with null or empty tiles is hidden and collapsed to zero
                // width, height and margin so it leaves no gap. Any other case restores full width
                // and wrap-content height, which undoes an earlier collapse on a recycled holder.
                if (data.id == "continue"
                    && bookTiles.isNullOrEmpty()
                ) {
                    itemView.visibility = View.GONE
                    params.width = 0
                    params.height = 0
                    params.bottomMargin = 0
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemView.visibility = View.VISIBLE
                }
            }
        }


        // Applied after the branch-specific background, in both modes, only when the group has an
        // image reference.
        data.bgImageRef?.let {
            itemView.loadBgImage(it)
        }

        // Null tiles are submitted as well, so the nested list empties.
        adapter.submitList(bookTiles)

        // Reassigning the mutated params and requesting layout makes the margin and size changes
        // take effect.
        itemView.layoutParams = params
        itemView.requestLayout()
    }

    /**
     * Used only when the redesign flag is off; it gives special_for_you and trending 20 dp top and
     * bottom padding and every other id none.
     */
    private fun setPadding(data: BookGroup) {
        val cardPadding = when (data.id) {
            "special_for_you", "trending" -> dpToPxInt(20)
            else -> 0
        }

        itemView.setPadding(0, cardPadding, 0, cardPadding)
    }
}
