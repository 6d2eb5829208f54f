/*
 * Adds an episode's index to the unlocked chapters on its book's bookmark through the bookmark
 * repository, and reports the outcome as a PurchaseStatus, turning any exception from the update
 * into a Failure that carries its message.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.PurchaseStatus
import com.valdarix.fling.repository.FlingBookmarkRepo
import javax.inject.Inject

/** Opens one episode of a book for good (after the reward for it was earned). */
class TextEpisodeUnlockUsecase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    suspend operator fun invoke(episodeId: EpisodeId): PurchaseStatus = try {
        bookmarkRepo.updateBookmark(episodeId.bookId) { bookmark ->
            val unlocked = bookmark.unlockedChapters.orEmpty()
            // A null list counts as empty, and an index already present returns the bookmark
            // unchanged, so the index is never added twice and a repeated call still ends in
            // Success.
            if (episodeId.episodeIndex in unlocked) bookmark
            else bookmark.copy(unlockedChapters = unlocked + episodeId.episodeIndex)
        }
        PurchaseStatus.Success
    } catch (e: Exception) {
        PurchaseStatus.Failure(e.message)
    }
}
