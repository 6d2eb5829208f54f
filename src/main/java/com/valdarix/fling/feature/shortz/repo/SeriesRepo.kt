package com.valdarix.fling.feature.shortz.repo

import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.FlingRepoSettings
import com.valdarix.fling.shortz.home.COLLECTION_CONTINUE
import com.valdarix.fling.shortz.entity.CollectionWithSeries
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.toSingleLazyFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The video series and the rows of the video home of the content locale (from the local
 * database, reloaded when the sync stores new ones), joined with the user's bookmarks.
 */
@Singleton
class SeriesRepo @Inject constructor(
    private val firebaseRepo: FirebaseShortzRepo,
    private val bookmarkRepo: ShortzBookmarkRepo,
    private val flingLocalDb: FlingLocalDb,
    private val localeUseCase: LocaleUseCase,
) {
    private val seriesRefreshSignal = refreshSignal()
    private val collectionsRefreshSignal = refreshSignal()

    init {
        flingLocalDb.getDataUpdateSignal()
            .onEach {
                when (it) {
                    LocalDbDataType.ShortzSeries -> seriesRefreshSignal.raiseRefresh()
                    LocalDbDataType.ShortzCollections -> collectionsRefreshSignal.raiseRefresh()
                    else -> Unit
                }
            }
            .launchIn(FlingRepoSettings.dataCollectScope)
    }

    /** Series that are out or coming ("public", "soon"). */
    private val allSeries: Flow<List<ShortzSeriesPdo>> =
        localeUseCase.languageCodeFlow.combine(seriesRefreshSignal) { locale, _ ->
            flingLocalDb.loadAllSeries(locale).filter { it.status == STATUS_PUBLIC || it.status == STATUS_SOON }
        }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /** Public rows in their set order. */
    private val allCollections: Flow<List<ShortzCollectionPdo>> =
        localeUseCase.languageCodeFlow.combine(collectionsRefreshSignal) { locale, _ ->
            flingLocalDb.loadAllShortzCollections(locale).filter { it.status == STATUS_PUBLIC }.sortedBy { it.sortOrder }
        }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    val allSeriesWithBookmarks: Flow<List<SeriesWithBookmark>> =
        combine(allSeries, bookmarkRepo.allBookmarksFlow) { series, bookmarks ->
            series.map { SeriesWithBookmark(it, bookmarks[it.id]) }
        }

    /** The series with the user's bookmark; emits once the series is there. */
    fun loadSeries(seriesId: String): Flow<SeriesWithBookmark> =
        allSeriesWithBookmarks.mapNotNull { list -> list.firstOrNull { it.id == seriesId } }

    /**
     * The rows with their series, in the row's order (ids of series not there are skipped); the
     * "continue" row holds the series the user has started, the latest first.
     */
    fun loadCollections(): Flow<List<CollectionWithSeries>> =
        combine(allCollections, allSeriesWithBookmarks) { collections, series ->
            val byId = series.associateBy { it.id }
            collections.map { row ->
                val rowSeries = if (row.type == COLLECTION_CONTINUE) {
                    series.filter { it.bookmark != null }.sortedByDescending { it.bookmark?.updateDate?.seconds ?: 0L }
                } else {
                    row.series.mapNotNull { byId[it] }
                }
                CollectionWithSeries(row.id, row.title, row.type, rowSeries)
            }
        }

    private companion object {
        const val STATUS_PUBLIC = "public"
        const val STATUS_SOON = "soon"
    }
}
