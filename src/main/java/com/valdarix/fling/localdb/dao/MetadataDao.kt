/*
 * Keeps one sync time in the Metadata row with id 0: update inserts that row or overwrites it, and
 * getLastSync reads it back.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Query
import com.valdarix.fling.localdb.entity.MetadataEntity

@Dao
interface MetadataDao {
    @Query("SELECT * FROM Metadata WHERE id = 0")
    suspend fun getLastSync(): MetadataEntity?

    @Query("INSERT OR REPLACE INTO Metadata (id, syncDate) VALUES (0, :syncDate)")
    suspend fun update(syncDate: Long)
}
