package com.valdarix.fling.analytics

/**
 * The properties of a book that go with every book event (see SwissKnifeAnalytics.bookMeta).
 * currentEpisode is -1 when unknown; seriesIndex is null for a book outside a series.
 */
data class BookMeta(
    val id: String,
    val title: String,
    val tags: List<String>,
    val isPremium: Boolean,
    val contentType: String,
    val currentEpisode: Int,
    val authors: List<String>,
    val categories: List<String>,
    val language: String,
    val episodesCount: Int,
    val spiceLevel: Int,
    val voices: List<String>,
    val voice: String,
    val isSeries: Boolean,
    val seriesId: String,
    val seriesTitle: String,
    val seriesIndex: Int?,
)

/**
 * The properties of a video series episode that go with every series event.
 */
data class SeriesMeta(
    val id: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
)

/**
 * A/B test name and group, attached to the ad events of the ad provider under test.
 */
data class ExperimentInfo(
    val name: String,
    val group: String,
)

fun BookMeta.toEvenParams(): Map<String, Any> = mapOf(
    "book_id" to id,
    "book_title" to title,
    "book_tags" to tags.joinToString(";"),
    "book_is_premium" to isPremium,
    "content_type" to contentType,
    "current_episode" to currentEpisode,
    "book_authors" to authors.joinToString(";"),
    "book_categories" to categories.joinToString(";"),
    "book_language" to language,
    "episodes_count" to episodesCount,
    "spice_level" to spiceLevel,
    "book_voices" to voices.joinToString(";"),
    "voice" to voice,
    "is_series" to isSeries,
    "series_id" to seriesId,
    "series_title" to seriesTitle,
) + seriesIndex.toParams("series_index")

fun SeriesMeta.toEvenParams(): Map<String, Any> = mapOf(
    "series_id" to id,
    "season_number" to seasonNumber,
    "episode_number" to episodeNumber,
    "series_title" to title,
)

fun ExperimentInfo.toEvenParams(): Map<String, Any> = mapOf(
    "experiment_name" to name,
    "experiment_group" to group,
)
