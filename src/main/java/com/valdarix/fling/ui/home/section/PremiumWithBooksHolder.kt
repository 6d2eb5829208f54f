/*
 * Binds a premium block that shows a horizontal list of large book tiles beside a purchase prompt.
 * Construction wires the nested recycler, the tile adapter and the click handlers once. Bind then
 * casts the item to PremiumWithBooksSection, hides the label and buy button once the block is
 * purchased, and submits its books. Book taps, whole-block taps and blockId all use the same
 * catId, so these events are reported against the premium collection.
 */
package com.valdarix.fling.ui.home.section

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.BlockPremiumMainBinding
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.createBookTilesShimmerAdapter
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.setDebouncedClickListener

class PremiumWithBooksHolder(
    viewBinding: BlockPremiumMainBinding,
    bookTileLargeLayoutId: Int,
    onBookLikeClickListener: (BookTileUi, Boolean) -> Unit,
    private val obBookClickListener: (BookTileUi, String, BookGroupType) -> Unit,
    private val onPremiumClickListener: () -> Unit,
    private val onCategoryClickListener: (String, BookGroupType) -> Unit
) : SectionAdapter.SectionViewHolder(viewBinding.root), NestedBookRecycler {

    /**
     * This is exposed through NestedBookRecycler and found by id in the inflated root, so the
     * layout must contain book_group_book_recycler.
     */
    override val bookRecycler: RecyclerView = itemView.findViewById(R.id.book_group_book_recycler)
    private val adapter = BookTilesAdapter(bookTileLargeLayoutId).also {
        // Tile taps go through callTopClickListener, which adds catId and the Collection type.
        it.clickListener = ::callTopClickListener
        it.likeClickListener = onBookLikeClickListener
    }
    private val shimmerAdapter = createBookTilesShimmerAdapter()
    private val getPremiumLabel = itemView.findViewById<TextView>(R.id.premium_main_get_full_label)
    private val buyPremiumButton = itemView.findViewById<Button>(R.id.premium_main_buy_button)

    private var catId = "premium"

    override val blockId: String
        get() = catId

    init {
        bookRecycler.addItemDecoration(
            MarginItemDecoration(
                dpToPxInt(20),
                dpToPxInt(20),
                dpToPxInt(15),
            )
        )
        bookRecycler.adapter = adapter
        // With no item animator, the list changes made by submitList show without item animations.
        bookRecycler.itemAnimator = null
        buyPremiumButton.setDebouncedClickListener {
            onPremiumClickListener()
        }
        itemView.setDebouncedClickListener {
            onCategoryClickListener(catId, BookGroupType.Collection)
        }
    }

    private fun callTopClickListener(bookTile: BookTileUi) {
        obBookClickListener(bookTile, catId, BookGroupType.Collection)
    }

    override fun bind(item: Section) {
        super.bind(item)
        val section = item as PremiumWithBooksSection
        // This is true when the block is not purchased. For example, isPurchased = false makes
        // both views VISIBLE, and true makes them GONE so they keep no layout space.
        val visibility = !section.data.isPurchased

        getPremiumLabel.visibility = when (visibility) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        buyPremiumButton.visibility = when (visibility) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        adapter.submitList(section.data.books)
    }

}
