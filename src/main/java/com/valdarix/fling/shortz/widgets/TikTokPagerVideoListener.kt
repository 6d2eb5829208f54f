/*
 * Reacts to player events for one pager page. It reports the first start of the settled page,
 * mirrors the playing flag into Compose state, pauses playback the page may not show, and seeks
 * once to a starting point. At the end of an episode it reports the finish, records the episode as
 * viewed and rewinds.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.pdo.EpisodeReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TikTokPagerVideoListener(val isStartedEpisodeSend: Ref.BooleanRef,
                               val pagerState: PagerState,
                               val pagerIndex: Int,
                               val onEpisodeStarted: Function3<String, Int, Int, Unit>,
                               val pagerItemState: TikTokPagerItemState,
                               val isPlaying: MutableState<Boolean>,
                               val isEpisodesVisible: MutableState<Boolean>,
                               val exoPlayer: ExoPlayer,
                               val unlockedByAd: MutableState<Boolean>,
                               val initialScrollDone: MutableState<Boolean>,
                               val initialProgress: Float,
                               val onEpisodeFinished: Function4<String, Int, Int, Int, Unit>,
                               val saveViewedEpisode: Function2<String, EpisodeReference, Unit>,
                               val coroutineScope: CoroutineScope) : Player.Listener {
    override fun onIsPlayingChanged(_isPlaying: Boolean) {
        // The start is reported once per shared flag, and only when this page is the settled page.
        // A page that starts playing off-screen sends nothing and leaves the flag unset.
        if (_isPlaying && !isStartedEpisodeSend.element) {
            if (pagerState.settledPage == pagerIndex) {
                onEpisodeStarted(
                    pagerItemState.seriesId,
                    pagerItemState.episodeIndex,
                    pagerItemState.season
                )
                isStartedEpisodeSend.element = true
            }
        }
        // The flag is set before the pause check, so a pause issued below arrives later as a false
        // callback and corrects it.
        isPlaying.value = _isPlaying
        // Pauses when the page is not settled, for example settledPage 3 with pagerIndex 2. It
        // also pauses playback that started without an ad unlock while the episode list is open or
        // the episode is LOCKED or NOT_RELEASED.
        if ((!unlockedByAd.value && _isPlaying &&
                (isEpisodesVisible.value || pagerItemState.state == EpisodeUiLockState.LOCKED ||
                        pagerItemState.state == EpisodeUiLockState.NOT_RELEASED))
            || pagerState.settledPage != pagerIndex
        ) {
            exoPlayer.pause()
        }
    }

    override fun onPlaybackStateChanged(playerState: Int) {
        when (playerState) {
            Player.STATE_READY -> {
                if (!initialScrollDone.value) {
                    // With a duration of 60000 ms and an initialProgress of 0.25, this seeks to
                    // 15000 ms. initialScrollDone makes the seek happen only on the first READY.
                    exoPlayer.seekTo((exoPlayer.duration * initialProgress).toLong())
                    initialScrollDone.value = true
                }
            }
            Player.STATE_ENDED -> {
                onEpisodeFinished(
                    pagerItemState.seriesId,
                    pagerItemState.episodeIndex,
                    pagerItemState.season,
                    pagerIndex
                )
                saveViewedEpisode(
                    pagerItemState.seriesId,
                    EpisodeReference(pagerItemState.season, pagerItemState.episodeIndex)
                )
                coroutineScope.launch { exoPlayer.seekTo(0) }
            }
        }
    }
}
