/*
 * Writes the user's position in a video series and its finished episodes to the series' bookmark
 * record. Each call launches its write on the shared data-collection scope and returns before the
 * write finishes, so the caller gets no result or error back.
 */
package com.valdarix.fling.feature.shortz.usecase

import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import com.valdarix.fling.shortz.pdo.EpisodeReference
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Keeps the user's place in a video series: the episode and how far into it, the episodes watched. */
class ShortzBookmarkUseCase @Inject constructor(
    private val bookmarkRepo: ShortzBookmarkRepo,
) {
    fun setBookmark(seriesId: String, season: Int, episode: Int, progress: Float) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(
                seriesId, mapOf("season" to season, "episode" to episode, "progressEpisode" to progress)
            )
        }
    }

    /**
     * The list goes under one key exactly as given; it is not merged here with the episodes
     * already stored.
     */
    fun saveViewedEpisode(seriesId: String, completed: List<EpisodeReference>) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(seriesId, mapOf("completedEpisodes" to completed))
        }
    }
}
