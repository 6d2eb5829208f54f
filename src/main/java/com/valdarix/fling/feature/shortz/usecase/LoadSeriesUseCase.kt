package com.valdarix.fling.feature.shortz.usecase

import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** One video series with the user's bookmark on it. */
class LoadSeriesUseCase @Inject constructor(
    private val seriesRepo: SeriesRepo,
) {
    fun getSeries(seriesId: String): Flow<SeriesWithBookmark> = seriesRepo.loadSeries(seriesId)
}
