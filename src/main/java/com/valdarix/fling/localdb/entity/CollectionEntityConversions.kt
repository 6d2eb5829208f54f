/*
 * Converts collection rows between the local database form and the repository model, in both
 * directions. Reading parses the JSON text columns with the shared Gson and turns the stored date
 * into a timestamp. Writing serializes those fields with toJson and stores the date through
 * toDbDate. A null books column reads back as an empty list and a null status as "hidden". A null
 * newcomer list, banner or flip-field map stays null.
 */
package com.valdarix.fling.localdb.entity

import com.google.gson.reflect.TypeToken
import com.valdarix.fling.firerepository.pdo.BannerPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson

/*
 * CollectionEntity is a row of the `Collection` table; books, books4newbies, banner and flipFields
 * are JSON text there.
 */

@Suppress("UNCHECKED_CAST")
fun CollectionEntity.toCollectionPdo() = CollectionPdo(
    id = id,
    title = title,
    subtitle = subtitle,
    books = books?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
    books4newbies = books4newbies?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
    picture = picture,
    bgPicture = bgPicture,
    banner = banner?.let { getGsonBuilder().fromJson(it, BannerPdo::class.java) },
    backgroundColor = backgroundColor,
    flag = flag,
    updateDate = updateDate.toTimestamp(),
    status = status ?: "hidden",
    flipFields = flipFields?.let {
        // The TypeToken subclass carries the full Map<String, String> type to Gson, which a plain
        // Map class could not pass on because of generic erasure.
        getGsonBuilder().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
    },
    description = description,
)

fun CollectionPdo.toCollectionEntity() = CollectionEntity(
    id = id,
    title = title,
    subtitle = subtitle,
    books = books.toJson(),
    books4newbies = books4newbies.toJson(),
    picture = picture,
    bgPicture = bgPicture,
    banner = banner.toJson(),
    backgroundColor = backgroundColor,
    flag = flag,
    updateDate = updateDate.toDbDate(),
    status = status,
    flipFields = flipFields.toJson(),
    description = description,
)
