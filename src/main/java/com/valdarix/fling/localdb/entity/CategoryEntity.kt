/*
 * Maps a Category table row to and from CategoryPdo. Unlike the author mapping, isMain, status and
 * sortOrder are nullable columns. On read, a null status becomes "hidden", a null sortOrder
 * becomes 0, and a null isMain stays null. books4newbies is kept as JSON text and parsed back with
 * Gson.
 */
package com.valdarix.fling.localdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson

/**
 * A row of the `Category` table; books4newbies is JSON text, isMain 0/1.
 */
@Entity(tableName = "Category")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val title: String,
    val title_modest: String?,
    val picture: String?,
    val picture_modest: String?,
    val description: String?,
    val status: String?,
    val isMain: Int?,
    val sortOrder: Int?,
    val color: String?,
    val backgroundColor: String?,
    val onboardingPicture: String?,
    val books4newbies: String?,
    val updateDate: Long,
)

/**
 * isMain keeps three states: 1 gives true, any other number gives false, and null stays null.
 * books4newbies stays null when the column is null, with no empty-list fallback as in the author
 * mapping. The cast from Gson's raw List is unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun CategoryEntity.toCategoryPdo() = CategoryPdo(
    id = id,
    title = title,
    title_modest = title_modest,
    picture = picture,
    picture_modest = picture_modest,
    description = description,
    status = status ?: "hidden",
    isMain = isMain?.let { it == 1 },
    sortOrder = sortOrder ?: 0,
    color = color,
    backgroundColor = backgroundColor,
    onboardingPicture = onboardingPicture,
    books4newbies = books4newbies?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
    updateDate = updateDate.toTimestamp(),
)

/**
 * status and sortOrder are written unchanged, so the "hidden" and 0 defaults are applied only on
 * read. isMain false is stored as 0 and null as null.
 */
fun CategoryPdo.toCategoryEntity() = CategoryEntity(
    id = id,
    title = title,
    title_modest = title_modest,
    picture = picture,
    picture_modest = picture_modest,
    description = description,
    status = status,
    isMain = isMain?.let { if (it) 1 else 0 },
    sortOrder = sortOrder,
    color = color,
    backgroundColor = backgroundColor,
    onboardingPicture = onboardingPicture,
    books4newbies = books4newbies.toJson(),
    updateDate = updateDate.toDbDate(),
)
