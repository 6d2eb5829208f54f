/*
 * Gives access to the ShortzSeries table: a blocking insert that replaces any row with the same
 * key, and suspend reads of every row and of the row count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.ShortzSeriesEntity

@Dao
interface ShortzSeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(shortzSeriesEntity: ShortzSeriesEntity)

    @Query("SELECT * FROM ShortzSeries")
    suspend fun getAll(): List<ShortzSeriesEntity>

    @Query("SELECT COUNT(id) FROM ShortzSeries")
    suspend fun count(): Int?
}
