package com.valdarix.fling.feature.shortz.ui.videoplayer

import com.google.firebase.Timestamp
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzEpisodePdo
import com.valdarix.fling.shortz.widgets.TikTokPagerItemState
import com.valdarix.fling.shortz.widgets.TikTokPagerState

private const val TRAILER_INDEX = -1

/**
 * How an episode shows: not out while the series' release date is ahead, locked for a user
 * without premium unless the episode is free, watched once it was seen to the end.
 */
private fun SeriesWithBookmark.lockState(season: Int, episode: ShortzEpisodePdo?, isPremium: Boolean) = when {
    (series.releaseDate ?: Timestamp(0, 0)) > Timestamp.now() -> EpisodeUiLockState.NOT_RELEASED
    episode != null && !episode.isFree && !isPremium -> EpisodeUiLockState.LOCKED
    episode != null && EpisodeReference(season, episode.index) in completedEpisodes -> EpisodeUiLockState.VIEWED
    else -> EpisodeUiLockState.UNLOCKED
}

/** One page per episode of the series, season by season, after its trailer when it has one. */
fun SeriesWithBookmark.toTikTokPagerState(isPremium: Boolean): TikTokPagerState {
    fun item(content: String, season: Int, episode: ShortzEpisodePdo?) = TikTokPagerItemState(
        seriesId = id,
        title = title,
        subtitle = subtitle.orEmpty(),
        genre = series.genre.orEmpty(),
        picture = episode?.picture ?: picture.orEmpty(),
        content = content,
        episodeIndex = episode?.index ?: TRAILER_INDEX,
        season = season,
        duration = episode?.duration?.toLong() ?: 0L,
        views = views,
        likes = likes,
        isLike = bookmark?.liked ?: false,
        spiciness = series.spiciness,
        state = lockState(season, episode, isPremium),
    )
    val trailer = series.trailer?.let { listOf(item(it, seasons.firstOrNull()?.index ?: 0, null)) }.orEmpty()
    return TikTokPagerState(trailer + seasons.flatMap { season ->
        season.episodes.map { item(it.content, season.index, it) }
    })
}

/** The cards of the episode list, in the same order as the pages. */
fun SeriesWithBookmark.toEpisodesListUi(isPremium: Boolean): List<ShortzEpisodeUi> =
    toTikTokPagerState(isPremium).items.map {
        ShortzEpisodeUi(it.season, it.episodeIndex, it.episodeIndex == TRAILER_INDEX, it.duration, it.state)
    }
