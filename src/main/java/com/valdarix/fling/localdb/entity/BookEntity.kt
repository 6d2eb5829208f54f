/*
 * Converts book records between BookPdo and the Room row BookEntity, which stores nested lists and
 * objects as JSON text, dates through toDbDate and toTimestamp, and booleans as 0/1 integers.
 * toBookEntity serialises each collection with toJson and maps reviews through toReviewEntity.
 * toBookPdo parses them back with Gson and fills defaults for null columns. The two functions must
 * stay in step: each field has to be decoded the same way it was encoded. For example, topReviews
 * are stored as ReviewEntity JSON and become ReviewPdo only on the read side.
 */
package com.valdarix.fling.localdb.entity

import com.valdarix.fling.firerepository.pdo.BookChapterPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.ContentWarningPdo
import com.valdarix.fling.firerepository.pdo.SeriesPdo
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp
import com.valdarix.fling.utils.getGsonBuilder
import com.valdarix.fling.utils.toJson
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A row of the `Book` table. Lists and objects are JSON text; dates are epoch seconds; flags are
 * 0/1. The order of the columns is the one BookDao_Impl binds and reads.
 */
@Entity(tableName = "Book")
data class BookEntity(
    @PrimaryKey val id: String,
    val title: String,
    val picture: String?,
    val description: String?,
    val short_description: String?,
    val categories: String?,
    val cat_heroes: String?,
    val cat_relations: String?,
    val cat_tags: String?,
    val cat_mood: String?,
    val chapters: String?,
    val releaseDate: Long?,
    val tags: String?,
    val authors: String?,
    val status: String?,
    val premium: Int?,
    val audioSample: String?,
    val textSample: String?,
    val language: String?,
    val views: Int?,
    val likes: Int?,
    val rating: Float?,
    val sortOrder: Int?,
    val reviewsCount: Int?,
    val title_modest: String?,
    val description_modest: String?,
    val picture_modest: String?,
    val tags_modest: String?,
    val topReviews: String?,
    val hotnessLevel: Int?,
    val series: String?,
    val main_topic: String?,
    val ab_test_superbook: Int?,
    val tags_localized: String?,
    val tags_modest_localized: String?,
    val voices: String?,
    val contentWarnings: String?,
    val updateDate: Long,
    val fullPrice: String?,
)

/**
 * The unchecked casts come from parsing string lists with the raw List class. Gson returns an
 * untyped list, and the cast to List<String> does not check its elements, so a non-string element
 * would only fail when it is read as a String.
 */
@Suppress("UNCHECKED_CAST")
fun BookEntity.toBookPdo(): BookPdo {
    /**
     * Null columns get fixed defaults here: empty lists, 0 for counters, rating 4.8f, status
     * "hidden" and language "en". premium and ab_test_superbook become true only for 1, so 0 maps
     * to false and null stays null.
     */
    return BookPdo(
        id = this.id,
        title = this.title,
        picture = this.picture,
        description = this.description,
        short_description = this.short_description ?: "",
        releaseDate = this.releaseDate.toTimestamp(),
        tags = this.tags?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
        views = this.views ?: 0,
        categories = this.categories?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        cat_heroes = this.cat_heroes?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        cat_relations = this.cat_relations?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        cat_tags = this.cat_tags?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        cat_mood = this.cat_mood?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        contentWarnings = this.contentWarnings?.let { getGsonBuilder().fromJson(it, ContentWarningPdo::class.java) },
        authors = this.authors?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        rating = this.rating ?: 4.8f,
        sortOrder = this.sortOrder ?: 0,
        reviewsCount = this.reviewsCount ?: 0,
        chapters = this.chapters?.let {
            // Chapters are parsed with a plain Gson instance and a TypeToken, so each element
            // becomes a BookChapterPdo and not a generic map. A null column is handled by the
            // outer ?: emptyList(), but if stored text parses to null, the !! throws a
            // NullPointerException.
            Gson().fromJson<List<BookChapterPdo>>(
                it,
                object : TypeToken<List<BookChapterPdo?>?>() {}.type
            )!!
        } ?: emptyList(),
        voices = this.voices?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? } ?: emptyList(),
        topReviews = this.topReviews?.let {
            // Reviews are read back as ReviewEntity, the same shape toBookEntity writes, and only
            // then converted.
            Gson().fromJson<List<ReviewEntity>>(
                it,
                object : TypeToken<List<ReviewEntity>>() {}.type
            )!!.map {
                // Each stored review is converted one by one, and the list keeps its stored order.
                it.toReviewPdo()
            }
        } ?: emptyList(),
        premium = this.premium?.let { it == 1 },
        status = this.status ?: "hidden",
        picture_modest = this.picture_modest,
        tags_modest = this.tags_modest?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
        title_modest = this.title_modest,
        hotnessLevel = this.hotnessLevel ?: 0,
        series = this.series?.let { getGsonBuilder().fromJson(it, SeriesPdo::class.java) },
        ab_test_superbook = this.ab_test_superbook?.let { it == 1 },
        language = this.language ?: "en",
        main_topic = this.main_topic ?: "",
        tags_localized = this.tags_localized?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
        tags_modest_localized = this.tags_modest_localized?.let { getGsonBuilder().fromJson(it, List::class.java) as List<String>? },
        updateDate = this.updateDate.toTimestamp(),
        audioSample = this.audioSample,
        textSample = this.textSample,
        likes = this.likes,
        description_modest = this.description_modest,
        fullPrice = this.fullPrice,
    )
}

/**
 * This is the write side of the mapping: every list or object field becomes JSON text through
 * toJson, and both dates go through toDbDate.
 */
fun BookPdo.toBookEntity(): BookEntity {
    // A null picture is stored as a blank string, and flags collapse to 0/1 with null counted as
    // false. So a null premium is written as 0 and read back by toBookPdo as false, which means
    // the nullness of these flags does not survive a round trip.
    return BookEntity(
        id = this.id,
        updateDate = this.updateDate.toDbDate(),
        title = this.title,
        picture = this.picture ?: "",
        description = this.description,
        short_description = this.short_description,
        categories = this.categories.toJson(),
        cat_heroes = this.cat_heroes.toJson(),
        cat_relations = this.cat_relations.toJson(),
        cat_tags = this.cat_tags.toJson(),
        cat_mood = this.cat_mood.toJson(),
        chapters = this.chapters.toJson(),
        releaseDate = this.releaseDate.toDbDate(),
        tags = this.tags.toJson(),
        authors = this.authors.toJson(),
        status = this.status,
        premium = if (this.premium == true) 1 else 0,
        audioSample = this.audioSample,
        textSample = this.textSample,
        language = this.language,
        views = this.views,
        likes = this.likes,
        rating = this.rating,
        sortOrder = this.sortOrder,
        reviewsCount = this.reviewsCount,
        title_modest = this.title_modest,
        description_modest = this.description_modest,
        picture_modest = this.picture_modest,
        tags_modest = this.tags_modest.toJson(),
        topReviews = this.topReviews.map { it.toReviewEntity() }.toJson(),
        hotnessLevel = this.hotnessLevel,
        series = this.series.toJson(),
        main_topic = this.main_topic,
        ab_test_superbook = if (this.ab_test_superbook == true) 1 else 0,
        tags_localized = this.tags_localized.toJson(),
        tags_modest_localized = this.tags_modest_localized.toJson(),
        voices = this.voices.toJson(),
        contentWarnings = this.contentWarnings.toJson(),
        fullPrice = this.fullPrice,
    )
}
