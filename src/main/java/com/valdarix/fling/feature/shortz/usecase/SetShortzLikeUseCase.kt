package com.valdarix.fling.feature.shortz.usecase

import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Likes and unlikes a video series (for one not out yet: asks to be notified); kept on its bookmark. */
class SetShortzLikeUseCase @Inject constructor(
    private val bookmarkRepo: ShortzBookmarkRepo,
) {
    fun setLike(seriesId: String, liked: Boolean) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(seriesId, mapOf("liked" to liked))
        }
    }
}
