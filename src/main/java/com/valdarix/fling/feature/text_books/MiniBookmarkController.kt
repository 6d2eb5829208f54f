/*
 * Builds the continue-reading row into a given view and fills it with the cover and title of a
 * book loaded by id. setBookId starts a fresh load, and show makes the bar visible only once an id
 * is set. The close button hides the bar, and a tap on it hides the bar and opens the reader.
 * updateBottomOffset moves the bar up by the bottom bar's height.
 */
package com.valdarix.fling.feature.text_books

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The "continue reading" bar over the bottom navigation: the cover and title of the last book read
 * in text. A tap opens the reader at the bookmark; the close button hides the bar. It sits just
 * above the bottom bar, whose height [updateBottomOffset] reports.
 */
class MiniBookmarkController(
    private val activity: MainActivity,
    private val sheet: View,
) {
    private var bookId: String? = null
    private var loadJob: Job? = null
    private val cover = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(activity).apply {
        maxLines = 2
        setPadding(12.dpToPxInt(), 0, 12.dpToPxInt(), 0)
    }

    init {
        (sheet as? ViewGroup)?.addView(
            LinearLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                addView(cover, LinearLayout.LayoutParams(40.dpToPxInt(), 56.dpToPxInt()))
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(ImageButton(activity).apply {
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    setBackgroundResource(0)
                    setOnClickListener { hide() }
                })
            }
        )
        sheet.setOnClickListener { openReader() }
    }

    fun setBookId(bookId: String) {
        // Setting the same id again keeps the current load and content. A new id cancels the old
        // load and clears the row, so the old book does not show while the new one loads.
        if (this.bookId == bookId) return
        this.bookId = bookId
        loadJob?.cancel()
        cover.setImageDrawable(null)
        title.text = null
        loadJob = activity.lifecycleScope.launch {
            // Load errors are swallowed, leaving the row empty. The collection lasts as long as
            // the activity's lifecycle scope and updates the row on each emission.
            AppComponent.from(activity).flingBookRepo.loadBook(bookId).catch { }.collect { book ->
                cover.loadImage(book.imageRef)
                title.text = book.title
            }
        }
    }

    fun show() {
        sheet.visibility = if (bookId != null) View.VISIBLE else View.GONE
    }

    fun hide(animate: Boolean = true) {
        if (animate && sheet.visibility == View.VISIBLE) {
            // Alpha is reset to 1 after the fade, so the next show is fully visible at once.
            sheet.animate().alpha(0f).withEndAction {
                sheet.visibility = View.GONE
                sheet.alpha = 1f
            }.start()
        } else {
            sheet.visibility = View.GONE
        }
    }

    fun isHidden(): Boolean = sheet.visibility != View.VISIBLE

    fun updateBottomOffset(offset: Int) {
        // A negative translation lifts the sheet: an offset of 120 px moves it 120 px up.
        sheet.translationY = -offset.toFloat()
    }

    private fun openReader() {
        val bookId = bookId ?: return
        hide()
        activity.navController.navigate(
            R.id.nav_text_book,
            bundleOf("bookId" to bookId, "sourceFrom" to "mini_reader")
        )
    }
}
