/*
 * Stores each non-null review in the view model. A null review leaves the earlier review
 * untouched.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.firerepository.pdo.ReviewPdo

class PlayBookReviewCollector(
    private val viewModel: AudioPlaybackViewModel
) {
    suspend operator fun invoke(
        review: ReviewPdo?
    ) {
        review?.let {
            viewModel.userReview.value = it
        }
    }
}
