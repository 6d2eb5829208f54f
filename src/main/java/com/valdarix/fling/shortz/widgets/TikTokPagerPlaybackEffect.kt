/*
 * Holds the arguments of a page's playback effect so a DisposableEffect can call it with its
 * scope. Invoking it forwards all of them, plus the scope, to pagerPlaybackEffect and returns that
 * function's result.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

class TikTokPagerPlaybackEffect(val pagerState: PagerState,
                                val pagerIndex: Int,
                                val currentPage: State<Int?>,
                                val isPlaying: MutableState<Boolean>,
                                val pagerItemState: TikTokPagerItemState,
                                val isEpisodesVisible: MutableState<Boolean>,
                                val exoPlayer: ExoPlayer) : Function1<DisposableEffectScope?,
        DisposableEffectResult> {

    /**
     * Unlike the episode and unlock effects, this one passes no ad-unlock or lock state to
     * pagerPlaybackEffect.
     */
    override fun invoke(scope: DisposableEffectScope?): DisposableEffectResult {
        return pagerPlaybackEffect(pagerState, pagerIndex, currentPage, isPlaying, pagerItemState,
            isEpisodesVisible, exoPlayer, scope)
    }
}
