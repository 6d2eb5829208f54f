/*
 * Converts between the Room row for an author and the AuthorPdo model, in both directions.
 * Booleans are stored as 1/0 integers, the books list as JSON text, and updateDate as a Long
 * written by toDbDate and read back by toTimestamp.
 */
package com.valdarix.fling.localdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson

/**
 * A row of the `Author` table; books is JSON text, the flags 0/1.
 */
@Entity(tableName = "Author")
data class AuthorEntity(
    @PrimaryKey val id: String,
    val name: String,
    val picture: String?,
    val description: String?,
    val isText: Int,
    val isActor: Int,
    val books: String?,
    val sortOrder: Int,
    val updateDate: Long,
)

/**
 * Any isText or isActor value other than 1 reads as false. A null books column, or JSON that Gson
 * parses to null, gives an empty list. Gson returns a raw List, so the cast is unchecked, which
 * the Suppress annotation silences.
 */
@Suppress("UNCHECKED_CAST")
fun AuthorEntity.toAuthorPdo() = AuthorPdo(
    id = id,
    name = name,
    picture = picture,
    description = description,
    isText = isText == 1,
    isActor = isActor == 1,
    books = books?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
    sortOrder = sortOrder,
    updateDate = updateDate.toTimestamp(),
)

/**
 * Writes true as 1 and false as 0, which matches the == 1 test in toAuthorPdo.
 */
fun AuthorPdo.toAuthorEntity() = AuthorEntity(
    id = id,
    name = name,
    picture = picture,
    description = description,
    isText = if (isText) 1 else 0,
    isActor = if (isActor) 1 else 0,
    books = books.toJson(),
    sortOrder = sortOrder,
    updateDate = updateDate.toDbDate(),
)
