/*
 * Renders the user's library books as tiles with a cover, a title, a read-only progress bar, a
 * status line and a rating, and adapts them to the library section being shown. ListAdapter diffs
 * lists by book id. A tap is resolved from the book id stored in the view tag back to the book in
 * the current list, and that book is passed to the callback.
 */
package com.valdarix.fling.ui.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.LibraryUseCase
import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.setDebouncedClickListener
import java.util.Date

class MyBooksAdapter(
    val sectionTypeLibrary: SectionTypeLibrary,
    private val clickListener: (BookWithBookmark) -> Unit
) : ListAdapter<LibraryUseCase.LibraryBooks, MyBooksAdapter.VH>(DIFF_CALLBACK) {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.book_tile_image)
        val title = itemView.findViewById<TextView>(R.id.book_tile_title)
        val progressInfo = itemView.findViewById<TextView>(R.id.home_item_progress_info)
        val progressView = itemView.findViewById<SeekBar>(R.id.home_item_progress)
        val rating = itemView.findViewById<TextView>(R.id.text_rating)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LibraryUseCase.LibraryBooks>() {
            override fun areItemsTheSame(
                oldItem: LibraryUseCase.LibraryBooks,
                newItem: LibraryUseCase.LibraryBooks
            ): Boolean {
                return oldItem.book.id == newItem.book.id
            }

            override fun areContentsTheSame(
                oldItem: LibraryUseCase.LibraryBooks,
                newItem: LibraryUseCase.LibraryBooks
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_book, parent, false)

        // The listener is created once per view and so cannot capture an item; each time it fires
        // it looks up the book by the tag set in onBindViewHolder, and a tag with no match in the
        // current list does nothing.
        view.setDebouncedClickListener { v ->
            findItemWithId(v.tag as? String)?.let { clickListener(it) }
        }
        return VH(view)
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val resources = h.itemView.resources
        val item = getItem(position)
        val book = item.book
        // Only the Soon section hides the progress bar; every other section shows it.
        val showProgress = sectionTypeLibrary != SectionTypeLibrary.Soon
        val progressInfoText = getProgressInfoText(
            resources,
            item
        )
        // In the Soon section the status line takes an accent chosen by app type: primaryAccent
        // for NOIRLIT, secondaryAccent for LOVELIT and the theme's colorPrimary otherwise. Every
        // other section uses colorTextPrimary.
        @ColorInt val progressInfoColor = if (sectionTypeLibrary == SectionTypeLibrary.Soon) {
            when(Clone.appType){
                AppType.NOIRLIT -> resources.getColor(R.color.primaryAccent)
                AppType.LOVELIT-> resources.getColor(R.color.secondaryAccent)
                else-> h.itemView.context.getAttrColor(
                    android.R.attr.colorPrimary
                )
            }
        } else {
            h.itemView.context.getAttrColor(R.attr.colorTextPrimary)
        }

        // Completed books use colorProgressCompleted, and all others use the same app-type choice
        // as above. This when has no else branch, so adding an AppType value stops compilation
        // here until the value is handled.
        @ColorInt val progressColor = if (book.isCompleted) {
            h.itemView.context.getAttrColor(R.attr.colorProgressCompleted)
        } else {
            when(Clone.appType){
                AppType.NOIRLIT -> resources.getColor(R.color.primaryAccent)
                AppType.LOVELIT-> resources.getColor(R.color.secondaryAccent)
                AppType.DEFAULT,AppType.LOVELLA,AppType.MOONLIT,AppType.RICH_NOVEL,AppType.AMORA -> h.itemView.context.getAttrColor(
                    android.R.attr.colorPrimary
                )
            }

        }
        // A completed book rated 4 shows "4", while a rating of 0 hides the rating view.
        val showRating = book.isCompleted && item.rating > 0

        // The tag holds the book id for the click lookup set up in onCreateViewHolder.
        h.itemView.tag = book.id
        h.title.text = book.title
        h.image.loadImage(book.imageRef)

        h.progressView.progressTintList = ColorStateList.valueOf(progressColor)

        h.progressInfo.setTextColor(progressInfoColor)
        h.progressInfo.text = progressInfoText

        h.progressView.visibility = if (showProgress) View.VISIBLE else View.GONE
        h.progressView.progress = book.progressBook

        h.rating.visibility = if (showRating) View.VISIBLE else View.GONE
        h.rating.text = item.rating.toString()
        // Consuming every touch keeps the SeekBar display-only, so the user cannot drag it.
        h.progressView.setOnTouchListener { v, event -> true }
    }

    /**
     * Builds the status line in priority order. The Downloads section shows the downloaded episode
     * count, then a soon book shows its release date, then an unfinished book shows its chapter
     * progress or "not started". A completed book outside Downloads keeps the rated or not-rated
     * text chosen first.
     */
    private fun getProgressInfoText(
        resources: Resources,
        item: LibraryUseCase.LibraryBooks
    ): String {
        val book = item.book

        var str =
            resources.getString(
                if (item.rating > 0) R.string.my_books_screen_text_you_rate else R.string.my_books_screen_text_not_rated_yet
            )
        if (sectionTypeLibrary == SectionTypeLibrary.Downloads) {
            // The count is passed both as the quantity that picks the plural form and as the
            // format argument, so 3 downloaded chapters pick the form for 3 and insert 3.
            str = resources.getQuantityString(
                R.plurals.my_books_screen_text_downloaded_episodes_quantity,
                item.downloadedChapters.size,
                item.downloadedChapters.size
            )
        } else if (book.isSoon) {
            // A missing release date leaves an empty string in the message.
            val date = book.releaseDate?.toDate()?.let { formatDate(it) } ?: ""
            str = resources.getString(R.string.my_books_screen_text_release_date, date)

        } else if (!book.isCompleted) {
            str =
                if (book.isPlayStarted || book.isReadStarted) {
                    // The bookmark chapter is shown plus one, so a bookmark at chapter 4 in a
                    // 12-chapter book shows 5 and 12.
                    resources.getString(
                        R.string.text_chapter_progress,
                        book.bookmark.chapter + 1,
                        book.chaptersCount
                    )
                } else {
                    resources.getString(R.string.my_books_screen_text_not_started_yet)
                }
        }

        return str
    }

    private fun formatDate(date: Date): String {
        // The pattern gives the abbreviated month and a two-digit day in the device locale, such
        // as "Mar 05".
        return DateFormat.format("MMM dd", date).toString()
    }

    /**
     * This does a linear scan of the current list and returns the first book whose id matches; a
     * null id or no match returns null.
     */
    private fun findItemWithId(id: String?): BookWithBookmark? {
        for (i in 0 until itemCount) {
            val element = getItem(i).book
            if (id == element.id) {
                return element
            }
        }
        return null
    }
}
