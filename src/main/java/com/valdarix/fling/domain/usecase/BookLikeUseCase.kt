package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Likes and unlikes books; the like is kept on the user's bookmark of the book. */
class BookLikeUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    fun setLikeStatus(bookId: String, isLiked: Boolean) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(bookId) { it.copy(liked = isLiked) }
        }
    }
}
