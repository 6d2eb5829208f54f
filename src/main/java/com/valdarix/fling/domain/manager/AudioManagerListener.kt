package com.valdarix.fling.domain.manager

import com.valdarix.fling.domain.data.EpisodeId

/**
 * Episode events that AudioPlayerManager passes on to its external listeners.
 */
interface AudioManagerListener {
    fun onEpisodeStarted(episodeId: EpisodeId)
    fun onEpisodeCompleted(episodeId: EpisodeId)
}
