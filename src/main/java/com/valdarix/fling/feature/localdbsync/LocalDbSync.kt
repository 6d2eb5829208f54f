/*
 * Keeps the local database in step with Firebase for one locale. keepSyncing starts a background
 * coroutine that reads the stored sync mark. It then runs six passes, each loading items changed
 * since that mark, writing them locally and signalling their data type. The mark moves forward
 * only after all six passes succeed. Analytics counts are logged whether the run succeeded or not.
 * A new call cancels the previous call's job before launching its own.
 */
package com.valdarix.fling.feature.localdbsync

import android.util.Log
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.repository.firebase.FirebaseBookRepo
import com.google.firebase.Timestamp
import javax.inject.Inject
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Syncronizes local db with firebase
 */
class LocalDbSync @Inject constructor(
    private val fireBooks: FirebaseBookRepo,
    private val fireShortz: FirebaseShortzRepo,
    private val flingLocalDb: FlingLocalDb,
    private val analytics: FlingAnalitycs
) {
    /**
     * Handle of the latest run, kept only so the next keepSyncing call can cancel it.
     */
    private var syncJob: Job? = null

    /**
     * Called once per pass, and only when that pass wrote at least one item, with that pass's data
     * type.
     */
    private var syncListener: (type: LocalDbDataType) -> Unit = {
        flingLocalDb.signalDataUpdated(it)
    }

    /**
     * The SupervisorJob keeps a failed or cancelled run from cancelling the scope, so later calls
     * can still launch.
     */
    private val syncScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun keepSyncing(locale: String) {
        Log.d("LocalDbSync", "start syncing $locale")
        // Cancellation is cooperative: the old run stops at its next suspension point, and the
        // items it already wrote stay stored.
        syncJob?.cancel()
        val job = syncScope.launch {
            val syncStart = TimeSource.Monotonic.markNow()
            // With no stored mark, Timestamp(0, 0) is the Unix epoch, so the first run loads every
            // item.
            var lastSync: Timestamp = getLastSyncDate(locale) ?: Timestamp(0, 0)
            // The start of this sync is the next mark, so documents changed while it runs are
            // loaded again next time.
            val now = Timestamp.now()
            // The passes run in this order, and an exception in any of them skips the remaining
            // passes.
            try {
                syncUpdatedCollection(lastSync, locale)
                syncUpdatedCategories(lastSync, locale)
                syncUpdatedBooks(lastSync, locale)
                syncAuthors(lastSync, locale)
                syncSeries(lastSync, locale)
                syncSeriesCollections(lastSync, locale)
                // update updated date only if we succesfully synced all data
                // This is reached only when every step above succeeds. After a failure the old
                // date stays, so the next run reloads from it and rewrites items already stored.
                // Only whole seconds are kept.
                updateSyncDate(locale, now.seconds)
            } catch (e: Throwable) {
                // Throwable also covers the CancellationException raised when a newer call cancels
                // this run, so that case is logged here as an error too.
                Log.e("LocalDbSync", "Error syncing", e)
            }
            Log.d("LocalDbSync", "Synced in ${syncStart.elapsedNow()}")

            // Counts are read after the try, so they are also sent after a failure, and they give
            // totals held locally rather than items fetched this run.
            analytics.logEvent(
                AnalyticsEvent(
                    "Database_Synced", params = mapOf(
                        "books_count" to flingLocalDb.count(locale, LocalDbDataType.Books),
                        "authors_count" to flingLocalDb.count(locale, LocalDbDataType.Authors),
                        "categories_count" to flingLocalDb.count(locale, LocalDbDataType.Categories),
                        "collections_count" to flingLocalDb.count(
                            locale,
                            LocalDbDataType.Collections
                        ),
                        "series_count" to flingLocalDb.count(locale, LocalDbDataType.ShortzSeries),
                        "video_collections_count" to flingLocalDb.count(
                            locale,
                            LocalDbDataType.ShortzCollections
                        ),
                    )
                )
            )
        }
        // launch returns at once, so this assignment happens while the run may still be in
        // progress.
        syncJob = job

    }

    /**
     * The result is nullable, and keepSyncing treats null as never synced.
     */
    private suspend fun getLastSyncDate(locale: String) =
        flingLocalDb.getLastSync(locale)?.syncDate.toTimestamp()


    /**
     * Writes each book changed since lastSync into the local db and returns how many were fetched,
     * a value keepSyncing discards.
     */
    private suspend fun syncUpdatedBooks(lastSync: Timestamp, locale: String): Int {
        val updatedBooks = fireBooks.loadUpdatedBooks(lastSync, locale)
        if (!updatedBooks.isEmpty()) {
            updatedBooks.forEach {
                flingLocalDb.updateBook(locale, it)
            }
            syncListener(LocalDbDataType.Books)
        }
        return updatedBooks.size
    }

    /**
     * Follows the same pattern for collections, whatever the local name says.
     */
    private suspend fun syncUpdatedCollection(lastSync: Timestamp, locale: String): Int {
        val updatedBooks = fireBooks.loadUpdatedCollections(lastSync, locale)
        if (!updatedBooks.isEmpty()) {
            updatedBooks.forEach {
                flingLocalDb.updateCollection(locale, it)
            }
            syncListener(LocalDbDataType.Collections)
        }
        return updatedBooks.size
    }

    private suspend fun syncUpdatedCategories(lastSync: Timestamp, locale: String): Int {
        val updatedCats = fireBooks.loadUpdatedCats(lastSync, locale)
        if (!updatedCats.isEmpty()) {
            updatedCats.forEach {
                flingLocalDb.updateCategory(locale, it)
            }
            syncListener(LocalDbDataType.Categories)
        }
        return updatedCats.size
    }

    /**
     * The remote query takes no locale, so the same series are stored under whichever locale is
     * syncing.
     */
    private suspend fun syncSeries(lastSync: Timestamp, locale: String): Int {
        val updatedSeries = fireShortz.loadUpdatedSeries(lastSync)
        if (!updatedSeries.isEmpty()) {
            updatedSeries.forEach {
                flingLocalDb.updateSeries(locale, it)
            }
            syncListener(LocalDbDataType.ShortzSeries)
        }
        return updatedSeries.size
    }

    /**
     * Like syncSeries, this loads without a locale but stores under the given one.
     */
    private suspend fun syncSeriesCollections(lastSync: Timestamp, locale: String): Int {
        val updateCollections = fireShortz.loadUpdatedShortzCollections(lastSync)
        if (!updateCollections.isEmpty()) {
            updateCollections.forEach {
                flingLocalDb.updateSeriesCollection(locale, it)
            }
            syncListener(LocalDbDataType.ShortzCollections)
        }
        return updateCollections.size
    }

    /**
     * Authors are also fetched without a locale and written under the given one.
     */
    private suspend fun syncAuthors(lastSync: Timestamp, locale: String): Int {
        val updateAuthors = fireBooks.loadUpdatedAuthors(lastSync)
        if (!updateAuthors.isEmpty()) {
            updateAuthors.forEach {
                flingLocalDb.updateAuthor(locale, it)
            }
            syncListener(LocalDbDataType.Authors)
        }
        return updateAuthors.size
    }

    /**
     * The seconds saved here are read back by getLastSyncDate as the lower bound for the next run.
     */
    private suspend fun updateSyncDate(locale: String, seconds: Long) {
        flingLocalDb.updateMeta(locale, seconds)
    }


}
