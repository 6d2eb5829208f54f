/*
 * Builds the page for a coming-soon book in code, with no layout file: a padded vertical column
 * inside a scroll view, holding a cover, a title, a fixed "soon" line and a description. It
 * collects the book's flow on the view lifecycle. Every emission refreshes the cover, title and
 * description, and collection stops when the view is destroyed.
 */
package com.valdarix.fling.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The page of a book that is coming soon (argument "bookId"): its cover, title and description,
 * with nothing to play or read yet.
 */
@AndroidEntryPoint
class BookSoonFragment : Hilt_BookSoonFragment() {

    @Inject
    lateinit var flingRepo: FlingBookRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // 20 dp converted to pixels, used as padding on all four sides.
        val padding = 20.dpToPxInt()
        val cover = ImageView(context).apply { adjustViewBounds = true }
        val title = TextView(context).apply { textSize = 22f }
        val soon = TextView(context).apply { setText(R.string.book_screen_text_soon) }
        val info = TextView(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // The cover fills the width at a fixed 320 dp height; adjustViewBounds lets the
            // picture keep its proportions within that space.
            addView(cover, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 320.dpToPxInt()))
            addView(title)
            addView(soon)
            addView(info)
        }
        // requireArguments throws when the fragment has no arguments at all. A bundle without
        // "bookId" falls back to the default given here.
        val bookId = requireArguments().getString("bookId", "")
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are swallowed, so a failed load leaves the views empty or showing their last
            // values.
            flingRepo.loadBook(bookId).catch { }.collect { book ->
                cover.loadImage(book.imageRef)
                title.text = book.title
                info.text = book.info
            }
        }
        // The column goes inside a ScrollView so a long description can scroll.
        return ScrollView(context).apply { addView(content) }
    }
}
