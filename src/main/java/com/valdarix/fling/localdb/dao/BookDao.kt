/*
 * Room queries for the Book table: bulk and single inserts, delete, and suspending reads of all
 * rows and of the id count.
 */
package com.valdarix.fling.localdb.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valdarix.fling.localdb.entity.BookEntity

@Dao
interface BookDao {
    /**
     * The default conflict rule is ABORT, so one duplicate id fails the call and Room rolls back
     * the whole list.
     */
    @Insert
    suspend fun insertAll(books: List<BookEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: BookEntity)

    @Delete
    suspend fun delete(book: BookEntity)

    @Query("SELECT * FROM Book")
    suspend fun getAll(): List<BookEntity>

    @Query("SELECT COUNT(id) FROM Book")
    suspend fun count(): Int?

    @Query("SELECT * FROM Book WHERE id = :id")
    suspend fun getBook(id: String): List<BookEntity>
}
