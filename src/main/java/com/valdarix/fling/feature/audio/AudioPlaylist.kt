package com.valdarix.fling.feature.audio

import com.valdarix.fling.domain.data.EpisodeId

/**
 * The episodes of one book that the player may play in a row: the unlocked ones from the active
 * episode on. [hasLastLockedEpisode] tells that a locked episode follows the last item.
 */
data class AudioPlaylist(
    val id: String,
    val title: String,
    val activeEpisodeId: EpisodeId,
    val hasLastLockedEpisode: Boolean,
    val items: List<AudioPlaylistItem>,
)

/**
 * One episode of an [AudioPlaylist], with the audio uri resolved against the current CDN.
 */
data class AudioPlaylistItem(
    val id: EpisodeId,
    val title: String,
    val uri: String,
    val isBought: Boolean,
)
