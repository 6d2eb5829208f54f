/*
 * Turns a stored book into the user's place in it, for screens that show how far a book has got.
 * Each time the repository emits the book, one EpisodeProgress is built from its bookmark and its
 * start flags.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Where the user is in a book: the episode and the percent of it done. */
data class EpisodeProgress(
    val bookId: String,
    val chapterIndex: Int,
    val chapterProgress: Int,
    val isStarted: Boolean,
)

class EpisodeProgressUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    /**
     * A new value follows each emission of the book, so the progress stays live while the flow is
     * collected.
     */
    fun getEpisodeProgress(bookId: String): Flow<EpisodeProgress?> =
        flingRepo.loadBook(bookId).map {
            // The fraction is scaled and truncated rather than rounded: a bookmark progress of
            // 0.456 gives 45.
            EpisodeProgress(
                bookId = it.id,
                chapterIndex = it.bookmark.chapter,
                chapterProgress = (it.bookmark.progress * 100).toInt(),
                isStarted = it.isPlayStarted || it.isReadStarted,
            )
        }
}
