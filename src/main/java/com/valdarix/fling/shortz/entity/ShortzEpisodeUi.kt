package com.valdarix.fling.shortz.entity

/** One card of the episode list; index -1 is the trailer. duration is in seconds. */
data class ShortzEpisodeUi(
    val seasonIndex: Int,
    val index: Int,
    val isTrailer: Boolean,
    val duration: Long,
    val state: EpisodeUiLockState,
)
