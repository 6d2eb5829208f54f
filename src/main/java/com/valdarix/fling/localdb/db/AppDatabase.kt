/*
 * Declares the Room database whose schema is the seven listed entity tables, versioned by
 * DB_VERSION. Schema export is off, so no schema file is written at build time. Each abstract
 * accessor returns the DAO for one table, and AppDatabase_Impl supplies them.
 */
package com.valdarix.fling.localdb.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valdarix.fling.localdb.DB_VERSION
import com.valdarix.fling.localdb.dao.AuthorDao
import com.valdarix.fling.localdb.dao.BookDao
import com.valdarix.fling.localdb.dao.CategoryDao
import com.valdarix.fling.localdb.dao.CollectionDao
import com.valdarix.fling.localdb.dao.MetadataDao
import com.valdarix.fling.localdb.dao.ShortzCollectionDao
import com.valdarix.fling.localdb.dao.ShortzSeriesDao
import com.valdarix.fling.localdb.entity.AuthorEntity
import com.valdarix.fling.localdb.entity.BookEntity
import com.valdarix.fling.localdb.entity.CategoryEntity
import com.valdarix.fling.localdb.entity.CollectionEntity
import com.valdarix.fling.localdb.entity.MetadataEntity
import com.valdarix.fling.localdb.entity.ShortzCollectionEntity
import com.valdarix.fling.localdb.entity.ShortzSeriesEntity

/**
 * The content database of one locale. Room finds its implementation, AppDatabase_Impl, by name.
 */
@Database(
    entities = [
        BookEntity::class, CategoryEntity::class, CollectionEntity::class, AuthorEntity::class,
        ShortzSeriesEntity::class, ShortzCollectionEntity::class, MetadataEntity::class,
    ],
    version = DB_VERSION,
    exportSchema = false,
)
/**
 * Each accessor returns the same DAO instance on every call for a given database object, because
 * AppDatabase_Impl caches them; all of these DAOs share one connection and its transactions.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun BookDao(): BookDao
    abstract fun CategoryDao(): CategoryDao
    abstract fun CollectionDao(): CollectionDao
    abstract fun AuthorDao(): AuthorDao
    abstract fun ShortzSeriesDao(): ShortzSeriesDao
    abstract fun ShortzCollectionDao(): ShortzCollectionDao
    abstract fun MetadataDao(): MetadataDao
}
