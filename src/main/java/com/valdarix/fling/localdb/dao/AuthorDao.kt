/*
 * Room queries for the Author table: a replacing insert of one row, and suspending reads of every
 * row and of the id count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.AuthorEntity

@Dao
interface AuthorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(authorEntity: AuthorEntity)

    @Query("SELECT * FROM Author")
    suspend fun getAll(): List<AuthorEntity>

    @Query("SELECT COUNT(id) FROM Author")
    suspend fun count(): Int?
}
