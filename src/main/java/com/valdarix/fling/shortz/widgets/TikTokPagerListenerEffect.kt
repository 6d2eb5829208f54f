/*
 * Registers a playback listener for one pager page when its DisposableEffect starts and
 * unregisters it when the effect ends. Invoking the object builds a TikTokPagerVideoListener from
 * the stored page state, callbacks and coroutine scope, then attaches it to the player. It returns
 * a disposer that removes exactly that listener instance.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.valdarix.fling.shortz.pdo.EpisodeReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.media3.exoplayer.ExoPlayer

class TikTokPagerListenerEffect(val exoPlayer: ExoPlayer,
                               val isStartedEpisodeSend: Ref.BooleanRef,
                               val pagerState: PagerState,
                               val pagerIndex: Int,
                               val onEpisodeStarted: Function3<String, Int, Int, Unit>,
                               val pagerItemState: TikTokPagerItemState,
                               val isPlaying: MutableState<Boolean>,
                               val isEpisodesVisible: MutableState<Boolean>,
                               val unlockedByAd: MutableState<Boolean>,
                               val initialScrollDone: MutableState<Boolean>,
                               val initialProgress: Float,
                               val onEpisodeFinished: Function4<String, Int, Int, Int, Unit>,
                               val saveViewedEpisode: Function2<String, EpisodeReference, Unit>,
                               val coroutineScope: CoroutineScope) : Function1<DisposableEffectScope?,
        DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope?): DisposableEffectResult {
        // Each invocation builds a new listener, so every effect start pairs one add with its own
        // remove. isStartedEpisodeSend is passed by reference, so the flag the listener sets is
        // visible to whoever created this effect.
        val listener = TikTokPagerVideoListener(
            isStartedEpisodeSend,
            pagerState,
            pagerIndex,
            onEpisodeStarted,
            pagerItemState,
            isPlaying,
            isEpisodesVisible,
            exoPlayer,
            unlockedByAd,
            initialScrollDone,
            initialProgress,
            onEpisodeFinished,
            saveViewedEpisode,
            coroutineScope)
        exoPlayer.addListener(listener)
        // The disposer captures the local listener instead of looking one up, so it removes the
        // instance added above even if the effect has run again since.
        return object : DisposableEffectResult {
            override fun dispose() {
                exoPlayer.removeListener(listener)
            }
        }
    }
}
