/*
 * Shows a full-screen cover with the picture and title of the item on the current pager page,
 * inside an AnimatedVisibilityScope, and reruns onFullScreenCoverVisibleChanged each time the
 * shared cover-visibility flag changes.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

class TikTokVerticalPagerOverlay internal constructor(
    private val state: TikTokPagerState,
    private val pagerState: PagerState,
    private val actualPageCount: Int,
    private val fullScreenCoverVisibleDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        LaunchedEffect(fullScreenCoverVisibleDelegate.value) {
            onFullScreenCoverVisibleChanged(fullScreenCoverVisibleDelegate)
        }
        // Modulo maps the page onto the item list, so with 4 items page 9 shows item 1.
        val index = pagerState.currentPage % actualPageCount
        val item = state.items[index]
        SeriesCoverFullScreen(item.picture, item.title)
    }
}
