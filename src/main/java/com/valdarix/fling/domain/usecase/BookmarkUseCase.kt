package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Keeps the user's place in a book. */
class BookmarkUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    /** Makes sure the book has a bookmark (it then shows in the library), leaving it as it is. */
    suspend fun setBookmark(bookId: String) {
        bookmarkRepo.updateBookmark(bookId) { it }
    }

    /**
     * Saves the episode and the progress inside it (0..1, [realProgress]) as the book's place,
     * opened from [source] ("audio" or "text"); a completed episode is kept at its end. [progress]
     * is the position in seconds, which the bookmark does not keep.
     */
    fun setBookmark(episodeId: EpisodeId, completed: Boolean, progress: Float, source: String, realProgress: Float) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(episodeId.bookId) { bookmark ->
                bookmark.copy(
                    chapter = episodeId.episodeIndex,
                    progress = if (completed) 1f else realProgress.coerceIn(0f, 1f),
                    lastActiveFrom = source,
                    audioStarted = if (source == "audio") true else bookmark.audioStarted,
                    textStarted = if (source == "text") true else bookmark.textStarted,
                )
            }
        }
    }
}
