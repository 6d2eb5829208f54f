/*
 * Room queries for the Category table: a blocking replacing insert of one row, and suspending
 * reads of all rows and of the id count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.CategoryEntity

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(categoryEntity: CategoryEntity)

    @Query("SELECT * FROM Category")
    suspend fun getAll(): List<CategoryEntity>

    @Query("SELECT COUNT(id) FROM Category")
    suspend fun count(): Int?
}
