/*
 * Serves book, author, category, collection and Shortz data from Room databases seeded from
 * prepackaged asset files, one locale at a time. Every read, write and count first goes through
 * getDb, which reuses the open database when the locale matches and otherwise swaps to that
 * locale's one. Calls that alternate between locales therefore reopen a database each time. Rows
 * are converted between Room entities and Pdo types at this boundary. The write methods emit
 * nothing themselves, so observers of getDataUpdateSignal hear only what callers pass to
 * signalDataUpdated.
 */
package com.valdarix.fling.localdb

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.localdb.db.AppDatabase
import com.valdarix.fling.localdb.entity.toAuthorEntity
import com.valdarix.fling.localdb.entity.toAuthorPdo
import com.valdarix.fling.localdb.entity.toBookEntity
import com.valdarix.fling.localdb.entity.toBookPdo
import com.valdarix.fling.localdb.entity.toCategoryEntity
import com.valdarix.fling.localdb.entity.toCategoryPdo
import com.valdarix.fling.localdb.entity.toCollectionEntity
import com.valdarix.fling.localdb.entity.toCollectionPdo
import com.valdarix.fling.localdb.entity.toSeriesEntity
import com.valdarix.fling.localdb.entity.toShortCollectionEntity
import com.valdarix.fling.localdb.entity.toShortzCollectionPdo
import com.valdarix.fling.localdb.entity.toShortzSeriesPdo
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * assetDbPath maps a locale code to the asset path of its prepackaged database, while the local
 * file name is built separately from the same code.
 */
internal class AssetFlingLocalDb(
    private val context: Context,
    private val analytics: FlingAnalitycs,
    private val assetDbPath: (localeIso: String) -> String,
) : FlingLocalDb {

    /**
     * Locale code paired with the database opened for it; null until the first getDb call.
     */
    private var currentDb: Pair<String, AppDatabase>? = null

    /**
     * With replay 0, collectors see only signals sent after they subscribe, and a signal sent with
     * no collector is lost. The 16-slot buffer with DROP_OLDEST means tryEmit never fails; once a
     * slow collector falls 16 signals behind, the oldest pending one is discarded.
     */
    private val updateSignalFlow = MutableSharedFlow<LocalDbDataType>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    
    override suspend fun loadAllBooks(locale: String) =
        getDb(locale).BookDao().getAll().map { it.toBookPdo() }

    override suspend fun loadAllCategories(locale: String) =
        getDb(locale).CategoryDao().getAll().map { it.toCategoryPdo() }

    override suspend fun loadAllCollections(locale: String) =
        getDb(locale).CollectionDao().getAll().map { it.toCollectionPdo() }

    override suspend fun loadAllAuthors(locale: String) =
        getDb(locale).AuthorDao().getAll().map { it.toAuthorPdo() }

    override suspend fun loadAllSeries(locale: String) =
        getDb(locale).ShortzSeriesDao().getAll().map { it.toShortzSeriesPdo() }

    override suspend fun loadAllShortzCollections(locale: String) =
        getDb(locale).ShortzCollectionDao().getAll().map { it.toShortzCollectionPdo() }

    override suspend fun getLastSync(locale: String) =
        getDb(locale).MetadataDao().getLastSync()

    override suspend fun updateMeta(locale: String, syncDate: Long) {
        getDb(locale).MetadataDao().update(syncDate)
    }

    override suspend fun updateCategory(locale: String, entity: CategoryPdo) {
        getDb(locale).CategoryDao().insert(entity.toCategoryEntity())
    }

    override suspend fun updateCollection(locale: String, entity: CollectionPdo) {
        getDb(locale).CollectionDao().insert(entity.toCollectionEntity())
    }

    override suspend fun updateBook(locale: String, entity: BookPdo) {
        getDb(locale).BookDao().insert(entity.toBookEntity())
    }

    override suspend fun updateAuthor(locale: String, entity: AuthorPdo) {
        getDb(locale).AuthorDao().insert(entity.toAuthorEntity())
    }

    override suspend fun updateSeries(locale: String, entity: ShortzSeriesPdo) {
        getDb(locale).ShortzSeriesDao().insert(entity.toSeriesEntity())
    }

    override suspend fun updateSeriesCollection(locale: String, entity: ShortzCollectionPdo) {
        getDb(locale).ShortzCollectionDao().insert(entity.toShortCollectionEntity())
    }

    override fun signalDataUpdated(dataType: LocalDbDataType) {
        // tryEmit lets this be called from non-suspending code, and with the buffer settings above
        // it always accepts the value.
        updateSignalFlow.tryEmit(dataType)
    }

    /**
     * Each data type maps to its own DAO's count, all run against the database of the given
     * locale.
     */
    override suspend fun count(locale: String, dataType: LocalDbDataType) = when (dataType) {
        LocalDbDataType.Books -> getDb(locale).BookDao().count()
        LocalDbDataType.Authors -> getDb(locale).AuthorDao().count()
        LocalDbDataType.ShortzSeries -> getDb(locale).ShortzSeriesDao().count()
        LocalDbDataType.Categories -> getDb(locale).CategoryDao().count()
        LocalDbDataType.Collections -> getDb(locale).CollectionDao().count()
        LocalDbDataType.ShortzCollections -> getDb(locale).ShortzCollectionDao().count()
    }

    override fun getDataUpdateSignal(): Flow<LocalDbDataType> {
        return updateSignalFlow
    }

    // Only the database of the most recently requested locale is kept open.
    @Synchronized
    private fun getDb(locale: String): AppDatabase {
        // Fast path: the same locale returns the cached database without reopening anything.
        if (currentDb?.first == locale) {
            return currentDb!!.second
        }
        currentDb?.second?.close()

        // Any exception while building or opening the database is logged as a Database_Error event
        // with its message, then rethrown to the caller.
        try {
            return createOrOpenDb(locale).also {
                currentDb = Pair(locale, it)
            }
        } catch (e: Exception) {
            analytics.logEvent(AnalyticsEvent("Database_Error", mapOf("error" to e.message)))
            throw e
        }
    }

    private fun createOrOpenDb(languageCode: String): AppDatabase {
        // For example, locale "de" gives the local file base_de.db, seeded from the asset at
        // assetDbPath("de").
        return buildRoomDb("base_${languageCode}.db", assetDbPath(languageCode))
    }

    private fun buildRoomDb(localDbName: String, assetDbName: String): AppDatabase {
        // createFromAsset seeds the local file from the asset when no local database file exists
        // yet.
        return Room.databaseBuilder(context, AppDatabase::class.java, localDbName)
            .createFromAsset(assetDbName)
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    // Records which local file was created and the schema version it was built
                    // for.
                    analytics.logEvent(
                        AnalyticsEvent(
                            "Database_Copied",
                            mapOf("db" to localDbName, "version" to DB_VERSION)
                        )
                    )
                }
            })
            .fallbackToDestructiveMigrationFrom(*(1..DB_VERSION).toList().toIntArray())
            .build()

    }
}
