package com.valdarix.fling.firerepository.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A book document of the store (`books`, or `locales/<lang>/books`), as it is also kept in the
 * local database. Every field has a default, so the document mapper gets a no-argument
 * constructor; list fields stored as JSON in the local database come back as lists.
 */
@IgnoreExtraProperties
data class BookPdo(
    val id: String = "",
    val title: String = "",
    val picture: String? = null,
    val description: String? = null,
    val short_description: String = "",
    val releaseDate: Timestamp? = null,
    val tags: List<String>? = null,
    val views: Int = 0,
    val categories: List<String> = emptyList(),
    val cat_heroes: List<String> = emptyList(),
    val cat_relations: List<String> = emptyList(),
    val cat_tags: List<String> = emptyList(),
    val cat_mood: List<String> = emptyList(),
    val contentWarnings: ContentWarningPdo? = null,
    val authors: List<String> = emptyList(),
    val rating: Float = 4.8f,
    val sortOrder: Int = 0,
    val reviewsCount: Int = 0,
    val chapters: List<BookChapterPdo> = emptyList(),
    val voices: List<String> = emptyList(),
    val topReviews: List<ReviewPdo> = emptyList(),
    val premium: Boolean? = null,
    val status: String = "hidden",
    val picture_modest: String? = null,
    val tags_modest: List<String>? = null,
    val title_modest: String? = null,
    val hotnessLevel: Int = 0,
    val series: SeriesPdo? = null,
    val ab_test_superbook: Boolean? = null,
    val language: String = "en",
    val main_topic: String = "",
    val tags_localized: List<String>? = null,
    val tags_modest_localized: List<String>? = null,
    val updateDate: Timestamp? = null,
    val audioSample: String? = null,
    val textSample: String? = null,
    val likes: Int? = null,
    val description_modest: String? = null,
    val fullPrice: String? = null,
)

/** True when at least one chapter has an audio file. */
fun BookPdo.hasAudio(): Boolean = chapters.any { it.contentUrl.isNotEmpty() }

/** True when at least one chapter has a text file. */
fun BookPdo.hasText(): Boolean = chapters.any { it.contentTextUrlJson.isNotEmpty() }
