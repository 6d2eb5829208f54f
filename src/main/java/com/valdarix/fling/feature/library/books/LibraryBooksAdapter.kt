/*
 * Builds a list of library sections, each a titled row holding its own nested BookTilesAdapter of
 * book tiles. Each view holder creates its nested adapter and margin decoration once, and each
 * bind only swaps in the section's title and book list. Clicks on a section root or its view-all
 * control report the section type, while tile taps and like toggles are forwarded with the book
 * id. The isRedesignV1Enabled flag, fixed at construction, decides whether view-all shows and
 * whether rows get tighter padding and a larger title.
 */
package com.valdarix.fling.feature.library.books

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemLibraryBooksBinding
import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor

internal class LibraryBooksAdapter(
    private val onCategoryClickListener: (type: SectionTypeLibrary) -> Unit,
    private val onBookClickListener: (bookId: String, isComingSoon: Boolean, isBought: Boolean) -> Unit,
    private val onBookLikeClickListener: (bookId: String, isLiked: Boolean) -> Unit,
    private val bookTileLayoutId: Int,
    private val isRedesignV1Enabled: Boolean,
) : ListAdapter<CollectionLibraryBooksUi, LibraryBooksAdapter.SectionLibraryVieHolder>(DiffCallback) {
    // The section root carries its SectionTypeLibrary as the view tag
    private val onClickListener: (view: View) -> Unit = {
        val type = it.tag as SectionTypeLibrary?
        if (type != null) {
            onCategoryClickListener(type)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionLibraryVieHolder {
        val binding = ListItemLibraryBooksBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SectionLibraryVieHolder(binding)
    }

    /**
     * Recycled holders are bound again, so the tag and both click listeners are set here each time
     * for the new section.
     */
    override fun onBindViewHolder(holder: SectionLibraryVieHolder, position: Int) {
        val context = holder.binding.root.context
        val item = getItem(position)
        holder.binding.apply {
            titleSectionLibraryBooksSection.text = context.getString(item.type.titleRes)

            // Replaces whatever books the recycled holder's nested list showed before.
            holder.adapter.submitList(item.books)

            root.tag = item.type
            root.setOnClickListener(onClickListener)

            viewAll.isVisible = isRedesignV1Enabled
            viewAll.setOnClickListener { onCategoryClickListener(item.type) }

            // The flag cannot change after construction, so every row takes the same branch and
            // the default styling never has to be restored.
            if (isRedesignV1Enabled) {
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = 10.dpToPxInt()
                }

                // Clearing the minimum height lets the row shrink to its content plus the 10 dp
                // top and bottom padding.
                root.minimumHeight = 0
                val verticalPadding = 10.dpToPxInt()
                root.setPadding(0, verticalPadding, 0, verticalPadding)
                root.requestLayout()

                titleSectionLibraryBooksSection.setTextColor(
                    root.context.getAttrColor(R.attr.colorTextPrimary)
                )
                titleSectionLibraryBooksSection.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                titleSectionLibraryBooksSection.letterSpacing = -0.02f
            }
        }
    }

    /**
     * Sections are matched by type, so a row keeps its place when only its books change;
     * whole-item equality then decides whether it is rebound.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<CollectionLibraryBooksUi>() {
        override fun areItemsTheSame(
            oldItem: CollectionLibraryBooksUi,
            newItem: CollectionLibraryBooksUi
        ): Boolean {
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: CollectionLibraryBooksUi,
            newItem: CollectionLibraryBooksUi
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class SectionLibraryVieHolder(
        val binding: ListItemLibraryBooksBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Built once per holder and kept across binds; isSoon is passed on as the isComingSoon
         * argument.
         */
        val adapter = BookTilesAdapter(bookTileLayoutId).apply {
            clickListener = {
                onBookClickListener(it.bookId, it.isSoon, it.isBought)
            }
            likeClickListener = { book, isLiked ->
                onBookLikeClickListener(book.bookId, isLiked)
            }
        }

        /**
         * Added in init rather than in bind, so recycling a holder never stacks another decoration
         * onto the same RecyclerView.
         */
        init {
            binding.rvBooksSection.addItemDecoration(
                MarginItemDecoration(
                    20.dpToPxInt(),
                    20.dpToPxInt(),
                    15.dpToPxInt()
                )
            )
            binding.rvBooksSection.adapter = adapter
        }
    }
}
