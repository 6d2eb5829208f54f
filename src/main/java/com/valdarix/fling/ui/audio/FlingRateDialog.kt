/*
 * Builds a title over five star images in code; a tap on a star fills it and every star before it,
 * sends that star's zero-based index as a review for the book held by the activity-wide playback
 * view model, and posts a dismissal on a main-thread handler. The delay comes from the argument
 * bundle that closeAfter writes, and onDestroyView clears the handler so that no queued dismissal
 * outlives the view.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.ui.review.RewardedReviewViewModel
import com.valdarix.fling.utils.dpToPxInt
import dagger.hilt.android.AndroidEntryPoint
import unnamed.fillStar

/**
 * Asks to rate the book that just ended with one to five stars. A tap sends the rating at once and
 * the dialog closes by itself a moment later.
 */
@AndroidEntryPoint
class FlingRateDialog : Hilt_FlingRateDialog() {

    /**
     * Shared with the host activity, so bookId is whatever the player screen holds at the moment
     * of the tap.
     */
    private val playbackViewModel: AudioPlaybackViewModel by activityViewModels()
    private val reviewViewModel: RewardedReviewViewModel by viewModels()
    /**
     * Main-looper handler for the delayed dismissal; onDestroyView removes everything still queued
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val padding = 24.dpToPxInt()
        val stars = List(5) { ImageView(context).apply { fillStar(false) } }
        val starsRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            stars.forEach { addView(it, LinearLayout.LayoutParams(40.dpToPxInt(), 40.dpToPxInt())) }
        }
        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                // Tapping the third star (index 2) fills stars 0 to 2, empties 3 and 4, and sends
                // 2.
                stars.forEachIndexed { i, s -> s.fillStar(i <= index) }
                onRated(index)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setText(R.string.review_dialog_title_rate_book)
            })
            addView(starsRow)
        }
    }

    /** [rate] is the zero-based index of the tapped star, as everywhere ratings are sent. */
    private fun onRated(rate: Int) {
        // Without a book id nothing is sent and the dialog closes at once.
        val bookId = playbackViewModel.bookId ?: return dismissAllowingStateLoss()
        reviewViewModel.sendReview(bookId = bookId, reviewRate = rate, authorName = "", reviewText = "")
        // The isAdded check skips a dismissal on a dialog that is already removed; a delay of 0
        // still waits for the next main-loop turn.
        handler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, closeAfterMs)
    }

    /**
     * requireArguments throws if the dialog was built without closeAfter; a missing key reads as
     * 0.
     */
    private val closeAfterMs: Long
        get() = requireArguments().getLong(CLOSE_AFTER, 0L)

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * closeAfter(1500) stores 1500L, which closeAfterMs reads back as the delay.
     */
    companion object {
        private const val CLOSE_AFTER = "closeAfter"

        /** A rate dialog that closes [ms] milliseconds after the user rated. */
        fun closeAfter(ms: Int): DialogFragment =
            FlingRateDialog().apply { arguments = bundleOf(CLOSE_AFTER to ms.toLong()) }
    }
}
