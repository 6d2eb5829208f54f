package com.valdarix.fling.shortz.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A video series (`shortz_series`): its seasons with their episodes, a trailer and the cover.
 * orderSeason is the label of the season order (for example "Season 1").
 */
@IgnoreExtraProperties
data class ShortzSeriesPdo(
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val description: String? = null,
    val picture: String? = null,
    val trailer: String? = null,
    val genre: String? = null,
    val views: Int = 0,
    val likes: Int = 0,
    val rating: Float = 0f,
    val spiciness: Int = 0,
    val orderSeason: String? = null,
    val seasons: List<ShortzSeasonPdo> = emptyList(),
    val status: String = "hidden",
    val releaseDate: Timestamp? = null,
    val updateDate: Timestamp? = null,
)

/** One season of a series; index is 0-based. */
data class ShortzSeasonPdo(
    val index: Int = 0,
    val title: String? = null,
    val episodes: List<ShortzEpisodePdo> = emptyList(),
)

/**
 * One episode: the video file (content), its cover and length in seconds; free episodes play
 * without premium.
 */
data class ShortzEpisodePdo(
    val index: Int = 0,
    val title: String? = null,
    val content: String = "",
    val picture: String? = null,
    val duration: Int = 0,
    val isFree: Boolean = false,
)
