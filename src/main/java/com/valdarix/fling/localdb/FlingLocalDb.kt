package com.valdarix.fling.localdb

import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.localdb.entity.MetadataEntity
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import kotlinx.coroutines.flow.Flow

/**
 * The content of each content locale, kept on the device: books, categories, collections,
 * authors, video series and their collections, and the time of the last sync from the store.
 * Writers call [signalDataUpdated] after storing new content, and readers reload on the signal.
 */
interface FlingLocalDb {
    suspend fun loadAllBooks(locale: String): List<BookPdo>
    suspend fun loadAllCategories(locale: String): List<CategoryPdo>
    suspend fun loadAllCollections(locale: String): List<CollectionPdo>
    suspend fun loadAllAuthors(locale: String): List<AuthorPdo>
    suspend fun loadAllSeries(locale: String): List<ShortzSeriesPdo>
    suspend fun loadAllShortzCollections(locale: String): List<ShortzCollectionPdo>

    suspend fun getLastSync(locale: String): MetadataEntity?

    /** Stores the time (epoch seconds) of the last complete sync of the locale [doc]. */
    suspend fun updateMeta(doc: String, instant: Long)

    suspend fun updateCategory(locale: String, entity: CategoryPdo)
    suspend fun updateCollection(locale: String, entity: CollectionPdo)
    suspend fun updateBook(locale: String, entity: BookPdo)
    suspend fun updateAuthor(locale: String, entity: AuthorPdo)
    suspend fun updateSeries(locale: String, entity: ShortzSeriesPdo)
    suspend fun updateSeriesCollection(locale: String, entity: ShortzCollectionPdo)

    suspend fun count(locale: String, dataType: LocalDbDataType): Int?

    fun signalDataUpdated(dataType: LocalDbDataType)

    fun getDataUpdateSignal(): Flow<LocalDbDataType>
}
