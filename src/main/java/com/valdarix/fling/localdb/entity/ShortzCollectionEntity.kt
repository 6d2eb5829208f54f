/*
 * Defines the Room row for a shorts collection and converts it to and from the repository model.
 * The series ids are stored as JSON text. Reading parses them with the shared Gson into a list of
 * strings, and an absent column gives an empty list. Writing serializes them with toJson, while
 * the date goes through toTimestamp and toDbDate.
 */
package com.valdarix.fling.localdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson

/**
 * A row of the `ShortzCollection` table; series is JSON text.
 */
@Entity(tableName = "ShortzCollection")
data class ShortzCollectionEntity(
    @PrimaryKey val id: String,
    val title: String,
    val type: String?,
    val series: String?,
    val sortOrder: Int,
    val status: String?,
    val updateDate: Long,
)

/**
 * A null status column reads back as "hidden". The series elements are cast to strings without a
 * check, so non-string JSON entries would only fail where they are used.
 */
@Suppress("UNCHECKED_CAST")
fun ShortzCollectionEntity.toShortzCollectionPdo() = ShortzCollectionPdo(
    id = id,
    title = title,
    type = type,
    series = series?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
    sortOrder = sortOrder,
    status = status ?: "hidden",
    updateDate = updateDate.toTimestamp(),
)

fun ShortzCollectionPdo.toShortCollectionEntity() = ShortzCollectionEntity(
    id = id,
    title = title,
    type = type,
    series = series.toJson(),
    sortOrder = sortOrder,
    status = status,
    updateDate = updateDate.toDbDate(),
)
