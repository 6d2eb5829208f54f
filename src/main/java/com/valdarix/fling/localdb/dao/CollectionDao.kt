/*
 * Room queries for the Collection table: a blocking replacing insert of one row, and suspending
 * reads of all rows and of the id count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.CollectionEntity

@Dao
interface CollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(collectionEntity: CollectionEntity)

    @Query("SELECT * FROM Collection")
    suspend fun getAll(): List<CollectionEntity>

    @Query("SELECT COUNT(id) FROM Collection")
    suspend fun count(): Int?
}
