/*
 * Holds the arguments of a page's playback-unlock effect so a DisposableEffect can call it with
 * its scope. Invoking it forwards them, plus the scope, to pagerPlaybackUnlockEffect and returns
 * that function's result.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

class TikTokPagerPlaybackUnlockEffect(val pagerState: PagerState,
                                val pagerIndex: Int,
                                val currentPage: State<Int?>,
                                val isPlaying: MutableState<Boolean>,
                                val pagerItemState: TikTokPagerItemState,
                                val isEpisodesVisible: MutableState<Boolean>,
                                val exoPlayer: ExoPlayer,
                                val unlockedByAd: MutableState<Boolean>) : Function1<DisposableEffectScope?,
        DisposableEffectResult> {

    /**
     * Takes the same inputs as TikTokPagerPlaybackEffect plus unlockedByAd.
     * TikTokPagerVideoListener checks that flag before pausing the episode list or LOCKED and
     * NOT_RELEASED episodes.
     */
    override fun invoke(scope: DisposableEffectScope?): DisposableEffectResult {
        return pagerPlaybackUnlockEffect(pagerState, pagerIndex, currentPage, isPlaying, pagerItemState,
            isEpisodesVisible, exoPlayer, unlockedByAd, scope)
    }
}
