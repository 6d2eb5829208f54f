package com.valdarix.fling.shortz.pdo

/**
 * One episode of a video series: the 0-based season and episode index.
 */
data class EpisodeReference(
    val season: Int = 0,
    val episode: Int = 0,
)
