package com.valdarix.fling.feature.text_books.usecase

import com.google.firebase.Timestamp
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Saves where the user stopped reading: the episode, the part of it read (0..1), and whether the
 * book is finished. Reading from "text" also marks the book as started in text.
 */
class SaveTextBookmarkUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    fun saveProgress(episodeId: EpisodeId, progress: Float, isCompleted: Boolean = false) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(episodeId.bookId) { bookmark ->
                bookmark.copy(
                    chapter = episodeId.episodeIndex,
                    progress = progress.coerceIn(0f, 1f),
                    lastActiveFrom = "text",
                    textStarted = true,
                    completed = isCompleted,
                    completedDate = if (isCompleted && !bookmark.completed) Timestamp.now() else bookmark.completedDate,
                )
            }
        }
    }
}
