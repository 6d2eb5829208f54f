/*
 * Applies each emitted bookmark to the playback view model inside a profiler span. When the
 * resulting playing book changes, it updates the view model, tracks downloads, logs play, loads
 * recommendations and refreshes the unlock price.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId

class PlayBookCollector(
    private val viewModel: AudioPlaybackViewModel,
    private val chapterIndex: Int
) {
    suspend operator fun invoke(
        bookmark: BookWithBookmark
    ) {
        viewModel.profiler.start("audio_playback_load_book")
        // The id is captured before the update so the check below can compare against the previous
        // book.
        val oldBookId = viewModel.book.value?.id
        val book = with(viewModel) { bookmark.toPlayingBook() }

        // Refresh only when the book itself or its purchase state has changed
        if (viewModel.book.value != book || viewModel.book.value == null || viewModel.book.value!!.isBought != book.isBought) {
            viewModel.book.value = book

            // Creates one episode id per chapter index; for example, three chapters give indices
            // 0, 1 and 2.
            viewModel.collectDownloadState(bookmark.chapters.indices.map {
                EpisodeId(
                    bookId = bookmark.id,
                    episodeIndex = it
                )
            })

            // The play event is logged only when the book id changes, so a purchase-state refresh
            // of the same book logs nothing.
            if (oldBookId != book.id) {
                viewModel.analytics.log { with(PlayBookAnalyticsEvent(bookmark, chapterIndex)) { invoke() } }
            }

            viewModel.loadRecommendationBook(bookmark.id)
            viewModel.updateActiveUnlockPrice()
        }

        viewModel.profiler.end("audio_playback_load_book")
    }
}
