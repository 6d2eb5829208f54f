package com.valdarix.fling.domain.manager

/**
 * A once-a-second snapshot of the player: the playing book, its episode index (-1 when nothing is
 * loaded), the position in that episode as a 0..1 fraction, and whether audio is playing.
 */
data class SimpleState(
    val bookId: String,
    val currentEpisode: Int,
    val episodeProgress: Float,
    val isPlaying: Boolean,
)
