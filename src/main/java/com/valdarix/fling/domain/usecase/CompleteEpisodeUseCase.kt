/*
 * Reads and adds finished episode indexes, both through the book's bookmark in the bookmark
 * repository.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.repository.FlingBookmarkRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The episodes of a book the user finished reading, kept on the book's bookmark. */
class CompleteEpisodeUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    /**
     * Gives the indexes in ascending order. The list is empty when the book has no bookmark or no
     * completed chapters, and it re-emits on any bookmark change.
     */
    fun getCompleteEpisodes(bookId: String): Flow<List<Int>> =
        bookmarkRepo.allBookmarksFlow.map { it[bookId]?.completedChapters.orEmpty().sorted() }

    suspend fun setCompleteEpisode(episodeId: EpisodeId) {
        bookmarkRepo.updateBookmark(episodeId.bookId) { bookmark ->
            val done = bookmark.completedChapters.orEmpty()
            // An index that is already present returns the bookmark unchanged, so no duplicate is
            // stored.
            if (episodeId.episodeIndex in done) bookmark
            else bookmark.copy(completedChapters = done + episodeId.episodeIndex)
        }
    }
}
