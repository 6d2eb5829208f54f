package com.valdarix.fling.domain.manager

import com.valdarix.fling.domain.data.EpisodeId

/**
 * The moment (epoch ms) listening to an episode started or resumed.
 */
data class TimeTrackPoint(
    val episodeId: EpisodeId,
    val startTimeMs: Long,
) {
    /** Milliseconds from this point to [timeMs]. */
    fun intervalTo(timeMs: Long): Long = timeMs - startTimeMs
}
