/*
 * Posts each loaded recommendation book to the view model's LiveData, then closes the matching
 * profiler span.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.domain.data.BookWithBookmark

class LoadRecommendationBookCollector(private val viewModel: AudioPlaybackViewModel) {
    suspend operator fun invoke(
        book: BookWithBookmark
    ) {
        viewModel.recommendationBook.postValue(book)
        viewModel.profiler.end("audio_playback_load_recommendation_book")
    }
}
