/*
 * Renders the featured-book card on the home screen from a BookOfTheWeekSection. The nested tag
 * list gets its margins and adapter once in init, so each bind only replaces the adapter's items.
 * bind casts the section and, when it carries a book, setData fills the text, cover, rating and
 * tags, then wires the card, like, listen and read buttons to the constructor callbacks. Every
 * bind replaces all click listeners, so each lambda captures the book from the latest bind.
 */
package com.valdarix.fling.ui.home.section

import androidx.core.view.isVisible

import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemHomeBookOfTheWeekBinding
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.repository.utils.tagToStringRes
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.ui.adapter.TagsAdapter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImageWithPlaceholder
import com.valdarix.fling.utils.setDebouncedClickListener

class BookOfTheWeekViewHolder(
    viewBinding: ListItemHomeBookOfTheWeekBinding,
    private val onBookClickListener: (BookTileUi, String, BookGroupType) -> Unit,
    private val onBookLikeClickListener: (BookTileUi, Boolean) -> Unit,
    private val onBookPlayClickListener: (BookTileUi) -> Unit,
    private val onBookReadClickListener: (BookTileUi) -> Unit,
) : SectionAdapter.SectionViewHolder(viewBinding.root), NestedBookRecycler {

    /**
     * Holds tag chips rather than books, and is exposed through NestedBookRecycler.
     */
    override val bookRecycler = viewBinding.bookOfTheWeekTags
    private val bookTitle = viewBinding.bookOfTheWeekTitle
    private val bookDescription = viewBinding.bookOfTheWeekDescription
    private val bookImage = viewBinding.bookOfTheWeekImage
    private val bookRating = viewBinding.bookOfTheWeekRating
    private val bookRatingBar = viewBinding.bookOfTheWeekRatingBar
    private val bookReviewsCount = viewBinding.bookOfTheWeekReviewCount
    private val bookLikeButton = viewBinding.bookOfTheWeekLike
    private val bookReadButton = viewBinding.bookOfTheWeekReadButton
    private val bookListenButton = viewBinding.bookOfTheWeekListenButton

    // Tag clicks are ignored in this section
    private val adapter: TagsAdapter = TagsAdapter { catId ->
    }

    /**
     * Runs once per holder, because adding the decoration in bind would stack another margin set
     * on each rebind.
     */
    init {
        bookRecycler.addItemDecoration(
            MarginItemDecoration(
                20.dpToPxInt(),
                20.dpToPxInt(),
                5.dpToPxInt(),
            )
        )
        bookRecycler.adapter = adapter
    }

    override fun bind(item: Section) {
        super.bind(item)
        (item as BookOfTheWeekSection).book?.let { setData(it) }
    }

    private fun setData(book: BookTileUi) {

        bookTitle.text = book.title
        // An empty short description falls back to the full description.
        bookDescription.text = book.shortDescription.ifEmpty { book.description }
        bookImage.loadImageWithPlaceholder(book.imageRef)
        bookRating.text = book.rating.toString()
        bookRatingBar.setRating(book.rating)
        bookReviewsCount.text = "(${book.reviewsCount})"
        // For example, 12 reviews shows "(12)", while 0 hides the count.
        bookReviewsCount.isVisible = book.reviewsCount > 0

        // Tags are resolved to display strings through the recycler's context before reaching the
        // adapter.
        adapter.items = book.tags.map { it.tagToStringRes(bookRecycler.context) }

        itemView.setDebouncedClickListener {
            // The fixed source string and group type go to the callback together with the book.
            onBookClickListener(book, "book_of_week", BookGroupType.Collection)
        }

        bookLikeButton.setIconResource(
            if (book.isLiked) {
                R.drawable.ic_heart_medium_filled
            } else {
                R.drawable.ic_heart_medium
            }
        )

        bookLikeButton.setDebouncedClickListener {
            // Requests the inverted state, so a liked book asks for false. The icon only changes
            // when a later bind brings updated data.
            onBookLikeClickListener(book, !book.isLiked)
        }

        // Hiding a button leaves its listener attached, and the listener fires again once the
        // button is visible.
        bookListenButton.isVisible = book.hasAudio
        bookListenButton.setDebouncedClickListener {
            onBookPlayClickListener(book)
        }

        bookReadButton.isVisible = book.hasText
        bookReadButton.setDebouncedClickListener {
            onBookReadClickListener(book)
        }
    }

    /**
     * No block id is reported for this section.
     */
    override val blockId: String?
        get() = null

}
