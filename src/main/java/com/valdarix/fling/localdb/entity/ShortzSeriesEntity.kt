/*
 * Defines the Room row for a shorts series and converts it to and from the repository model. Most
 * fields are copied unchanged. The seasons, with their episodes, go to JSON text through toJson
 * and come back through Gson. The release date is optional in both forms, while the update date is
 * always present.
 */
package com.valdarix.fling.localdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.shortz.pdo.ShortzSeasonPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson

/**
 * A row of the `ShortzSeries` table; the seasons with their episodes are JSON text.
 */
@Entity(tableName = "ShortzSeries")
data class ShortzSeriesEntity(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val picture: String?,
    val trailer: String?,
    val genre: String?,
    val views: Int,
    val likes: Int,
    val rating: Float,
    val spiciness: Int,
    val orderSeason: String?,
    val seasons: String?,
    val status: String?,
    val releaseDate: Long?,
    val updateDate: Long,
)

/**
 * Reading gives an empty season list when the column is null, and "hidden" when the status is
 * null.
 */
fun ShortzSeriesEntity.toShortzSeriesPdo() = ShortzSeriesPdo(
    id = id,
    title = title,
    subtitle = subtitle,
    description = description,
    picture = picture,
    trailer = trailer,
    genre = genre,
    views = views,
    likes = likes,
    rating = rating,
    spiciness = spiciness,
    orderSeason = orderSeason,
    seasons = seasons?.let {
        /**
         * The TypeToken passes the ShortzSeasonPdo element type to Gson, so the list holds parsed
         * seasons rather than generic maps.
         */
        getGsonBuilder().fromJson<List<ShortzSeasonPdo>>(it, object : TypeToken<List<ShortzSeasonPdo>>() {}.type)
    } ?: emptyList(),
    status = status ?: "hidden",
    releaseDate = releaseDate.toTimestamp(),
    updateDate = updateDate.toTimestamp(),
)

/**
 * The release date is converted only when present, so a series without one stores null.
 */
fun ShortzSeriesPdo.toSeriesEntity() = ShortzSeriesEntity(
    id = id,
    title = title,
    subtitle = subtitle,
    description = description,
    picture = picture,
    trailer = trailer,
    genre = genre,
    views = views,
    likes = likes,
    rating = rating,
    spiciness = spiciness,
    orderSeason = orderSeason,
    seasons = seasons.toJson(),
    status = status,
    releaseDate = releaseDate?.toDbDate(),
    updateDate = updateDate.toDbDate(),
)
