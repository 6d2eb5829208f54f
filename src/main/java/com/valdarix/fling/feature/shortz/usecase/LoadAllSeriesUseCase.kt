/*
 * Passes on the repository's flow of every video series paired with the user's bookmark, with no
 * filtering or mapping of its own.
 */
package com.valdarix.fling.feature.shortz.usecase

import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** All video series with the user's bookmarks. */
class LoadAllSeriesUseCase @Inject constructor(
    private val seriesRepo: SeriesRepo,
) {
    fun getSeriesWithBookMark(): Flow<List<SeriesWithBookmark>> = seriesRepo.allSeriesWithBookmarks
}
