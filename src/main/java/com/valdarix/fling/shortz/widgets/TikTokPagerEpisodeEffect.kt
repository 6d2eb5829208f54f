/*
 * Packages the arguments of a pager page's episode effect into a callable object, so a
 * DisposableEffect can run it later with its scope. Invoking it hands every stored value, plus the
 * scope, to pagerEpisodeEffect and returns the DisposableEffectResult that function produces.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.shortz.entity.EpisodeUiLockState

class TikTokPagerEpisodeEffect(val pagerItemState: TikTokPagerItemState, 
                                val pagerState: PagerState,
                                val pagerIndex: Int,
                                val onEpisodeStarted: Function3<String, Int, Int, Unit>,
                                val isEpisodesVisible: MutableState<Boolean>,
                                val exoPlayer: ExoPlayer,
                                val onVideoDispose: Function0<Unit>,
                                val currentPage: State<Int?>,
                                val unlockedByAd: MutableState<Boolean>,
                                val initialScrollDone: MutableState<Boolean>,
                                val lockState: State<EpisodeUiLockState?>) : Function1<DisposableEffectScope?, DisposableEffectResult> {

    /**
     * The scope may be null and is forwarded unchanged. Only references to the state holders are
     * stored, so pagerEpisodeEffect reads their values when it runs.
     */
    override fun invoke(scope: DisposableEffectScope?): DisposableEffectResult {
        return pagerEpisodeEffect(pagerItemState, pagerState, pagerIndex, onEpisodeStarted, isEpisodesVisible,
            exoPlayer, onVideoDispose, currentPage, unlockedByAd, initialScrollDone, lockState, scope)
    }
}
