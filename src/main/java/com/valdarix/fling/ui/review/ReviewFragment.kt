/*
 * Lists every review of one book in a full-screen dialog, built in code as a plain vertical
 * RecyclerView rather than from a layout. The book id comes from the arguments that newInstance
 * sets. The reviews load from the injected repository and, on each emission, are sorted by their
 * order field, mapped to review UI items and handed to the adapter.
 */
package com.valdarix.fling.ui.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.ui.adapter.ReviewTilesAdapter
import com.valdarix.fling.ui.review.usecase.toBaseReviewUi
import com.valdarix.fling.utils.applySystemBarsPaddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * All reviews of a book, in their editorial order, over the full screen.
 */
@AndroidEntryPoint
class ReviewFragment : Hilt_ReviewFragment() {

    @Inject
    lateinit var reviewRepo: FlingReviewRepo

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val adapter = ReviewTilesAdapter { }
        val list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            applySystemBarsPaddings()
        }
        // Without the argument the id is an empty string rather than a failure, and newInstance is
        // what sets it.
        val bookId = requireArguments().getString(BOOK_ID, "")
        // Collected on the view's lifecycle, so loading stops with the view; a failed load shows
        // an empty list.
        viewLifecycleOwner.lifecycleScope.launch {
            reviewRepo.loadBookReviews(bookId)
                .catch { emit(emptyList()) }
                .collect { reviews -> adapter.submitList(reviews.sortedBy { it.order }.map { it.toBaseReviewUi() }) }
        }
        return list
    }

    companion object {
        private const val BOOK_ID = "bookId"

        fun newInstance(bookId: String): ReviewFragment =
            ReviewFragment().apply { arguments = bundleOf(BOOK_ID to bookId) }
    }
}
