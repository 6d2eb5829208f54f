/*
 * Function object of type () -> Unit that stores the scroll flag, episode and progress holders,
 * pager state, premium-sheet flag and two callbacks, and hands them all to onTikTokPagerAction
 * each time it is invoked.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class TikTokVerticalPagerLambda1(
    val shouldMakeScroll: MutableState<Boolean>,
    val onEpisodeStarted: (String, Int, Int) -> Unit,
    val currentEpisode: MutableState<Pair<Int, Int>>,
    val currentProgress: MutableFloatState,
    val pagerState: TikTokPagerState,
    val showSheetPremium: State<Boolean>,
    val reportEvent: (String, String, String, Int, Int) -> Unit
) : () -> Unit {
    /**
     * The holders themselves are passed, not their values, so each call works on the state as it
     * is at call time.
     */
    override fun invoke() {
        onTikTokPagerAction(
            shouldMakeScroll,
            onEpisodeStarted,
            currentEpisode,
            currentProgress,
            pagerState,
            showSheetPremium,
            reportEvent
        )
    }
}
