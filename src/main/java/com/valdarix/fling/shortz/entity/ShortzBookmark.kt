package com.valdarix.fling.shortz.entity

import com.google.firebase.Timestamp
import com.valdarix.fling.shortz.pdo.EpisodeReference

/**
 * The user's place in a video series (`users/<uid>/videos/<seriesId>`): the episode being watched
 * and how far (0..1), the episodes watched to the end, and whether the series is liked (for a
 * series not yet released, the like asks to be notified).
 */
data class ShortzBookmark(
    val season: Int = 0,
    val episode: Int = 0,
    val progressEpisode: Float = 0f,
    val completedEpisodes: List<EpisodeReference> = emptyList(),
    val liked: Boolean = false,
    val updateDate: Timestamp? = null,
)
