package com.valdarix.fling.shortz.widgets

import com.valdarix.fling.shortz.entity.EpisodeUiLockState

/**
 * One page of the player: an episode (episodeIndex -1 is the trailer) with its video (content),
 * the series it belongs to, and whether it plays, is locked or not out yet. duration is in
 * seconds.
 */
data class TikTokPagerItemState(
    val seriesId: String,
    val title: String,
    val subtitle: String,
    val genre: String,
    val picture: String,
    val content: String,
    val episodeIndex: Int,
    val season: Int,
    val duration: Long,
    val views: Int,
    val likes: Int,
    val isLike: Boolean,
    val spiciness: Int,
    val state: EpisodeUiLockState,
)

/** The pages of the player, all series one after the other. */
data class TikTokPagerState(val items: List<TikTokPagerItemState>)
