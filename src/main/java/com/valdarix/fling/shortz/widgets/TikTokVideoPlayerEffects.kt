package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.shortz.entity.EpisodeUiLockState

// Effect bodies of a page's player, in the form the lifted effect lambdas
// (TikTokPagerPlaybackEffect, TikTokPagerPlaybackUnlockEffect, TikTokPagerEpisodeEffect) call
// them; TikTokPagerVideoPlayer runs the same rules inline.

private fun isOnPage(pagerState: PagerState, pagerIndex: Int, currentPage: State<Int?>) =
    currentPage.value == pagerIndex && pagerState.settledPage == pagerIndex

/**
 * Plays the page's episode while its page is the current one, playing is wanted and the episode
 * list is closed, if the episode is out and not locked; pauses it otherwise.
 */
fun pagerPlaybackEffect(
    pagerState: PagerState,
    pagerIndex: Int,
    currentPage: State<Int?>,
    isPlaying: MutableState<Boolean>,
    pagerItemState: TikTokPagerItemState,
    isEpisodesVisible: MutableState<Boolean>,
    exoPlayer: ExoPlayer,
    scope: DisposableEffectScope?,
): DisposableEffectResult {
    val playable = pagerItemState.state != EpisodeUiLockState.LOCKED &&
        pagerItemState.state != EpisodeUiLockState.NOT_RELEASED
    if (isOnPage(pagerState, pagerIndex, currentPage) && isPlaying.value && !isEpisodesVisible.value && playable) {
        exoPlayer.play()
    } else {
        exoPlayer.pause()
    }
    return TikTokPagerPlaybackDisposable()
}

/** As [pagerPlaybackEffect], where an episode unlocked by an ad plays even while marked locked. */
fun pagerPlaybackUnlockEffect(
    pagerState: PagerState,
    pagerIndex: Int,
    currentPage: State<Int?>,
    isPlaying: MutableState<Boolean>,
    pagerItemState: TikTokPagerItemState,
    isEpisodesVisible: MutableState<Boolean>,
    exoPlayer: ExoPlayer,
    unlockedByAd: MutableState<Boolean>,
    scope: DisposableEffectScope?,
): DisposableEffectResult {
    val playable = pagerItemState.state != EpisodeUiLockState.NOT_RELEASED &&
        (pagerItemState.state != EpisodeUiLockState.LOCKED || unlockedByAd.value)
    if (isOnPage(pagerState, pagerIndex, currentPage) && isPlaying.value && !isEpisodesVisible.value && playable) {
        exoPlayer.play()
    } else {
        exoPlayer.pause()
    }
    return TikTokPagerPlaybackUnlockDisposable()
}

/**
 * Reports the start of the page's episode when its page becomes the current one (once the pager
 * has reached the episode it opened on) and the episode may play; the player is released when the
 * page goes.
 */
fun pagerEpisodeEffect(
    pagerItemState: TikTokPagerItemState,
    pagerState: PagerState,
    pagerIndex: Int,
    onEpisodeStarted: (String, Int, Int) -> Unit,
    isEpisodesVisible: MutableState<Boolean>,
    exoPlayer: ExoPlayer,
    onVideoDispose: () -> Unit,
    currentPage: State<Int?>,
    unlockedByAd: MutableState<Boolean>,
    initialScrollDone: MutableState<Boolean>,
    lockState: State<EpisodeUiLockState?>,
    scope: DisposableEffectScope?,
): DisposableEffectResult {
    val locked = lockState.value == EpisodeUiLockState.LOCKED && !unlockedByAd.value
    if (isOnPage(pagerState, pagerIndex, currentPage) && initialScrollDone.value && !locked &&
        lockState.value != EpisodeUiLockState.NOT_RELEASED && !isEpisodesVisible.value
    ) {
        onEpisodeStarted(pagerItemState.seriesId, pagerItemState.episodeIndex, pagerItemState.season)
    }
    return TikTokPagerReleaseDisposable(exoPlayer, onVideoDispose)
}
