/*
 * Gives access to the ShortzCollection table: a blocking insert that replaces any row with the
 * same key, and suspend reads of every row and of the row count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.ShortzCollectionEntity

@Dao
interface ShortzCollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(shortzCollectionEntity: ShortzCollectionEntity)

    @Query("SELECT * FROM ShortzCollection")
    suspend fun getAll(): List<ShortzCollectionEntity>

    @Query("SELECT COUNT(id) FROM ShortzCollection")
    suspend fun count(): Int?
}
