/*
 * Plain builders return an AnalyticsEvent with a fixed name at once. Each PlayerAnalyticsBlock
 * builder only captures its arguments and does its work when the block is later run with a
 * SwissKnifeAnalytics receiver, so bookMeta lookups and fragment state are read at that moment,
 * not when the block is made. The two suspend extensions at the end build their event directly on
 * an analytics instance. Block params join book metadata, turned into a map by toEvenParams, with
 * keys specific to the event.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.FlingParams
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.domain.data.EpisodeId

// Analytics events of the audio player screens. Events that need the book's metadata are returned
// as blocks for SwissKnifeAnalytics.log, which loads the metadata before logging.

internal typealias PlayerAnalyticsBlock = suspend SwissKnifeAnalytics.() -> AnalyticsEvent

/**
 * Shares its event name with sleepTimerDuration; the minutes value is the string "infinite" here
 * and an Int there.
 */
fun sleepTimerInfinite(): AnalyticsEvent =
    AnalyticsEvent("Player_Sleep_Timer_Selected", mapOf("minutes" to "infinite"))

fun sleepTimerDuration(minutes: Int): AnalyticsEvent =
    AnalyticsEvent("Player_Sleep_Timer_Selected", mapOf("minutes" to minutes))

fun sleepTimerDismissed(): AnalyticsEvent = AnalyticsEvent("Player_Sleep_Timer_Closed")

fun sleepTimerReset(): AnalyticsEvent = AnalyticsEvent("Player_Sleep_Timer_Reset")

/**
 * Only builds the event; nothing is logged here.
 */
fun logSleepTimerOpen(): AnalyticsEvent = AnalyticsEvent("Player_Sleep_Timer_Opened")

/**
 * The block hands on its own receiver and the captured fragment, so the fragment is read when the
 * block runs.
 */
internal fun logRecommendationClick(fragment: AudioPlayerFragment, recBookId: String): PlayerAnalyticsBlock =
    { audioPlayerButtonsRecommendationViewed(this, fragment, recBookId) }

internal fun logRecommendationPlay(fragment: AudioPlayerFragment, recBookId: String): PlayerAnalyticsBlock =
    { recommendationStartClicked(this, fragment, recBookId) }

internal fun logRecommendationClose(fragment: AudioPlayerFragment, recBookId: String): PlayerAnalyticsBlock =
    { recommendationCloseClicked(this, fragment, recBookId) }

internal fun logPauseEpisode(fragment: AudioPlayerFragment, episodeIndex: Int): PlayerAnalyticsBlock =
    { audioPlayerButtonsEpisodePaused(this, fragment, episodeIndex) }

internal fun logChaptersOpen(bookId: String): PlayerAnalyticsBlock =
    { playerListEpisodesOpened(this, bookId) }

internal fun logSpeedSelect(bookId: String): PlayerAnalyticsBlock =
    { AnalyticsEvent("Player_Change_Speed_Clicked", bookMeta(bookId).toEvenParams()) }

internal fun logSwitchVoices(bookId: String): PlayerAnalyticsBlock =
    { AnalyticsEvent("Player_Switch_Voices_Clicked", bookMeta(bookId).toEvenParams()) }

/** Switching voices pauses a playing episode. */
internal fun logSwitchVoicesPlaying(bookId: String, fragment: AudioPlayerFragment): PlayerAnalyticsBlock = {
    val episodeIndex = fragment.viewModel.uiState.value?.episodeId?.episodeIndex ?: 0
    AnalyticsEvent.PlayerEpisodePaused("switch_voices", episodeIndex, bookMeta(bookId))
}

/**
 * Kotlin map plus lets the right side win, so episode_index overrides a same-named metadata key;
 * for episode 3 the params end with episode_index 3.
 */
internal fun logSwitchToText(bookId: String, episodeId: EpisodeId): PlayerAnalyticsBlock = {
    AnalyticsEvent(
        "Player_Switch_To_Text_Clicked",
        bookMeta(bookId).toEvenParams() + mapOf("episode_index" to episodeId.episodeIndex)
    )
}

/** Switching to text stops a playing episode. */
internal fun logSwitchToTextPlaying(bookId: String, episodeId: EpisodeId): PlayerAnalyticsBlock =
    { AnalyticsEvent.PlayerEpisodeStopped("switch_to_text", bookMeta(bookId), episodeId.episodeIndex) }

internal fun logOpenFlingSeries(bookId: String, episodeIndex: Int): PlayerAnalyticsBlock = {
    AnalyticsEvent(
        "Player_Fling_Series_Clicked",
        bookMeta(bookId).toEvenParams() + mapOf("episode_index" to episodeIndex)
    )
}

/**
 * Unlike the blocks, this builds its event right away and needs a coroutine; its source is
 * "audio".
 */
internal suspend fun SwissKnifeAnalytics.logReportTryStartPlaying(episodeId: EpisodeId): AnalyticsEvent =
    AnalyticsEvent.BookEpisodePlayClicked("audio", bookMeta(episodeId.bookId), episodeId.episodeIndex)

/**
 * The crystal check runs when the event is built, against the chapter unlock price in FlingParams.
 */
internal suspend fun SwissKnifeAnalytics.logUnlockChapter(episodeId: EpisodeId): AnalyticsEvent =
    AnalyticsEvent.BookEpisodeUnlockClicked(
        "book_episodes",
        bookMeta(episodeId.bookId),
        episodeId.episodeIndex,
        hasEnoughCrystals(FlingParams.chapterUnlockPriceCrystals)
    )
