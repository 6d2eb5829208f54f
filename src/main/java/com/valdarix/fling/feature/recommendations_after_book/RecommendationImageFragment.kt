/*
 * Shows the cover of one recommended book, chosen by the position stored in the fragment arguments
 * by newInstance. The book list comes from the view model owned by the parent fragment.
 * onCreateView reads the position back, inflates the binding and fills the card. Positions outside
 * 0 to 2 hide the card, and a position with no book leaves the card's visibility as it was
 * inflated.
 */
package com.valdarix.fling.feature.recommendations_after_book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentRecsImageBinding
import com.valdarix.fling.feature.recommendations_after_book.models.ReasonBook
import com.valdarix.fling.utils.loadImage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendationImageFragment : Hilt_RecommendationImageFragment() {

    /**
     * Scoped to the parent fragment, so every image page reads the same recommendedBooks list;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val viewModel by viewModels<RecommendationAfterBookViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private var position = 0
    private var binding: FragmentRecsImageBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecsImageBinding.inflate(inflater, container, false)
        // A missing argument falls back to position 0.
        position = requireArguments().getInt("position", 0)
        setupUi(binding!!)
        return binding!!.root
    }

    private fun setupUi(b: FragmentRecsImageBinding) {
        // Only the first three slots are filled; any other position gets an INVISIBLE card, which
        // still keeps its layout space.
        if (position in 0..2) {
            val bookBase = viewModel.recommendedBooks.value?.getOrNull(position)
            if (bookBase != null) {
                val storyLine = bookBase.book.bookSeries.books
                if (!bookBase.book.imageRef.isNullOrEmpty()) {
                    b.image.loadImage(bookBase.book.imageRef)
                }

                // The badge is shown for series recommendations and also whenever the current
                // book's series contains the book being viewed.
                if (bookBase.reason == ReasonBook.SERIES || storyLine.contains(viewModel.bookId)) {
                    // The position is 1-based: the third id in a five-book series passes 3 and 5.
                    // An id missing from the list gives indexOf -1, which passes 0.
                    b.bookSeriesBadge.text = getString(R.string.text_x_of_y, storyLine.indexOf(bookBase.book.id) + 1, storyLine.size)
                    b.bookSeriesBadge.visibility = View.VISIBLE
                }
                b.imageCard.visibility = View.VISIBLE
            }


        } else {
            b.imageCard.visibility = View.INVISIBLE
        }

    }

    companion object {
        fun newInstance(position: Int): RecommendationImageFragment {
            return RecommendationImageFragment().apply {
                arguments = bundleOf(
                    "position" to position
                )
            }
        }
    }
}
