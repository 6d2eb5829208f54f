/*
 * Builds, without sending, the analytics events of the audio player. Most functions go through
 * playerEvent, which looks up the book's metadata by id, turns it into params and adds the event's
 * own keys; with Kotlin's Map plus, a key present in both takes the event's value.
 * logEpisodeStarted instead builds the typed PlayerEpisodeStarted event. Episode numbers taken
 * from the manager are read when the event is built, so they are null when nothing is playing.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId

// Player events that AudioPlayerManager logs through SwissKnifeAnalytics.log { }. Each carries the
// book's metadata and the episode number the event is about.

private suspend fun SwissKnifeAnalytics.playerEvent(
    name: String,
    bookId: String,
    params: Map<String, Any?>,
): AnalyticsEvent = AnalyticsEvent(name, bookMeta(bookId).toEvenParams() + params)

/**
 * The episode index comes from the manager's playing item at build time, not from the book, and is
 * null when no item plays.
 */
internal suspend fun SwissKnifeAnalytics.logSleepTimerEnded(
    book: BookWithBookmark,
    manager: AudioPlayerManager,
): AnalyticsEvent = playerEvent(
    "Player_Sleep_Timer_Ended",
    book.id,
    mapOf("episode_index" to manager.getPlayingItemIndex()?.episodeIndex),
)

/**
 * The book id comes from the track point, while the index and seconds are passed in on their own.
 */
internal suspend fun SwissKnifeAnalytics.logEpisodeTimeListened(
    timeTrackPoint: TimeTrackPoint,
    episodeIndex: Int,
    secondsListened: Long,
): AnalyticsEvent = playerEvent(
    "Player_Episode_Time_Spent",
    timeTrackPoint.episodeId.bookId,
    mapOf("episode_index" to episodeIndex, "seconds" to secondsListened),
)

/**
 * Unlike the others, this hands the raw book metadata and the source to the typed event instead of
 * a param map.
 */
internal suspend fun SwissKnifeAnalytics.logEpisodeStarted(
    episodeId: EpisodeId,
    source: String,
): AnalyticsEvent = AnalyticsEvent.PlayerEpisodeStarted(source, bookMeta(episodeId.bookId), episodeId.episodeIndex)

/**
 * The source is read from the manager when the event is built.
 */
internal suspend fun SwissKnifeAnalytics.logPlaybackStarted(
    episodeId: EpisodeId,
    manager: AudioPlayerManager,
): AnalyticsEvent = playerEvent(
    "Player_Playback_Started",
    episodeId.bookId,
    mapOf("episode_index" to episodeId.episodeIndex, "source" to manager.analyticsSource),
)

/**
 * With no playing book the id falls back to an empty string.
 */
internal suspend fun SwissKnifeAnalytics.logPlaybackError(
    manager: AudioPlayerManager,
): AnalyticsEvent = playerEvent(
    "Player_Playback_Error",
    manager.playingBook.value?.id.orEmpty(),
    mapOf("episode_index" to manager.getPlayingItemIndex()?.episodeIndex),
)

/**
 * The exception message goes in as is and may be null.
 */
internal suspend fun SwissKnifeAnalytics.logPlayBookFailure(
    exception: Throwable,
    bookId: String,
    manager: AudioPlayerManager,
): AnalyticsEvent = playerEvent(
    "Player_Play_Book_Failed",
    bookId,
    mapOf("error" to exception.message, "source" to manager.analyticsSource),
)
