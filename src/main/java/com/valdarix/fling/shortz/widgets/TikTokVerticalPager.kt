/*
 * Shows the episode pages in a vertical pager and tracks which series and episode are on screen.
 * TikTokVerticalPager owns the shared flags and hands them, with all callbacks, to
 * TikTokVerticalPagerPage, which draws each page, and to TikTokVerticalPagerOverlay, which draws
 * the series cover. onShouldMakeScrollChanged makes the one-time jump to the bookmarked episode
 * and sets initialScrollDone. onCurrentPageChanged updates the current series and episode after a
 * page change, and onFullScreenCoverVisibleChanged hides the cover after a fixed delay. The back
 * handler reads the current series and episode to report where the user left.
 */
package com.valdarix.fling.shortz.widgets

import android.text.Spanned
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.datasource.cache.SimpleCache
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeInfoUi
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.watch.PlayerAnalyticsSource
import kotlinx.coroutines.delay

/**
 * The player: one full-screen page per episode, all series one after the other, swiped
 * vertically. It opens on [initialEpisode] (season, episode) of [seriesId], follows the series and
 * episode on screen, shows the series cover when the pages cross into another series, and on back
 * reports where the user left and closes ([onExit]).
 */
@Composable
fun TikTokVerticalPager(
    state: TikTokPagerState,
    adStatus: AdManagerStatus,
    initialEpisode: Pair<Int, Int>,
    initialProgress: Float,
    seriesId: String,
    episodeInfoUi: EpisodeInfoUi,
    onExit: (String, String, Boolean, Float, Long) -> Unit,
    watchSeries: Boolean,
    simpleCache: SimpleCache,
    urlTermsOfUse: String,
    episodesState: State<List<ShortzEpisodeUi>>,
    priceSubs: State<Spanned?>,
    price: State<String>,
    period: State<String>,
    firstPrice: State<String>,
    firstPeriod: State<String>,
    secondPrice: State<String>,
    secondPeriod: State<String>,
    fullYearPrice: State<String>,
    sale: State<String>,
    trialUsed: Boolean,
    reportEvent: (String, String?, String?, Int?, Int?) -> Unit,
    onPauseClick: (String, Int, Int, Boolean) -> Unit,
    onLikeClick: (String, Boolean, String) -> Unit,
    saveProgress: (String, EpisodeReference, Float) -> Unit,
    saveViewed: (String, EpisodeReference) -> Unit,
    onInfoPanelHide: (String, Int, Int) -> Unit,
    onEpisodeStarted: (String, Int, Int) -> Unit,
    onEpisodeFinished: (String, Int, Int) -> Unit,
    changeEpisodeSource: (PlayerAnalyticsSource) -> Unit,
    onChangeSeries: (String) -> Unit,
    onShowEpisodesClick: () -> Unit,
    onEpisodeListClick: (String) -> Unit,
    onLockScreenViewed: (String, Int, Int) -> Unit,
    onWatchAd: (String, EpisodeReference) -> Unit,
    onClickUnlock: () -> Unit,
    onClickUnlockYear: () -> Unit,
    onClickNextPhase: () -> Unit,
    changeSelectedOffer: (Boolean) -> Unit,
    showSheetPremium: State<Boolean>,
    yearOfferEnabled: Boolean,
    wasDiscountOnStart: Boolean,
    hasDiscount: Boolean,
    isQuarterly: Boolean,
    firstPriceBeforeDiscount: State<String>,
    secondPriceBeforeDiscount: State<String>,
    firstPriceAfterDiscount: State<String>,
    secondPriceAfterDiscount: State<String>
) {
    // Remembered without keys, so these three start from the arguments of the first composition,
    // and later argument changes don't reset them.
    val currentSeries = remember { mutableStateOf(seriesId) }
    val currentEpisode = remember { mutableStateOf(initialEpisode) }
    val currentProgress = remember { mutableFloatStateOf(initialProgress) }
    // Recomputed on each composition; the pager's page count lambda returns it.
    val actualPageCount = state.items.size

    // Back looks up the page for the current series and episode. With no match, the episode is
    // reported as not locked, with a duration of 0.
    BackHandler {
        val item = state.items.firstOrNull {
            it.seriesId == currentSeries.value && Pair(it.season, it.episodeIndex) == currentEpisode.value
        }
        onExit(
            "Watch_Player_Back_Clicked",
            currentSeries.value,
            item?.state == EpisodeUiLockState.LOCKED,
            currentProgress.floatValue,
            item?.duration ?: 0L
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(darkGray), contentAlignment = Alignment.Center) {
        // The pages are made once the episodes are there, starting on the episode to open.
        if (actualPageCount == 0) {
            // Shown while the list is empty. The pager and its remembered flags are created only
            // once items exist, so the initial page is computed against real items.
            FlingProgressIndicator()
        } else {
            // The initial page is the exact series, season and episode, else the series' first
            // page, else page 0. For items [A 1/1, A 1/2, B 1/1] and series A, (1, 2) gives page
            // 1, and (1, 5) gives page 0 through the series fallback. An unknown series turns -1
            // into 0. The result is remembered, so it is computed only once.
            val pagerState = rememberPagerState(
                initialPage = state.items.indexOfFirst {
                    it.seriesId == seriesId && it.season == initialEpisode.first && it.episodeIndex == initialEpisode.second
                }.takeIf { it >= 0 } ?: state.items.indexOfFirst { it.seriesId == seriesId }.coerceAtLeast(0)
            ) { actualPageCount }
            // These flags live inside the non-empty branch, so they are dropped and start fresh if
            // the list becomes empty and then fills again.
            val shouldMakeScroll = remember { mutableStateOf(true) }
            val initialScrollDone = remember { mutableStateOf(false) }
            val fullScreenCoverCanShow = remember { mutableStateOf(false) }
            val fullScreenCoverVisible = remember { mutableStateOf(false) }
            val seekByUser = remember { mutableStateOf(Triple(false, false, 0f)) }
            val infoPanelVisible = remember { mutableStateOf(true) }

            // Bundles every flag and callback into a page body that the pager calls for each
            // index, passing its own scope.
            val page = TikTokVerticalPagerPage(
                pagerState, state, actualPageCount, onChangeSeries, watchSeries, shouldMakeScroll, currentEpisode,
                initialScrollDone, currentSeries, fullScreenCoverCanShow, fullScreenCoverVisible, initialEpisode,
                initialProgress, adStatus, seekByUser, currentProgress, simpleCache, urlTermsOfUse, priceSubs, price,
                period, firstPrice, firstPeriod, secondPrice, secondPeriod, fullYearPrice, sale, trialUsed, onPauseClick,
                onInfoPanelHide, saveProgress, saveViewed, onEpisodeStarted, onLockScreenViewed, onWatchAd, onClickUnlock,
                onClickUnlockYear, onClickNextPhase, changeSelectedOffer, showSheetPremium, yearOfferEnabled,
                wasDiscountOnStart, hasDiscount, isQuarterly, firstPriceBeforeDiscount, secondPriceBeforeDiscount,
                firstPriceAfterDiscount, secondPriceAfterDiscount, infoPanelVisible, episodeInfoUi, episodesState,
                reportEvent, onLikeClick,
                {
                    // The episode list callback gets the series read at click time, not at
                    // composition.
                    onShowEpisodesClick()
                    onEpisodeListClick(currentSeries.value)
                },
                onEpisodeFinished, actualPageCount, changeEpisodeSource
            )
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
                page(this, index)
            }
            // Drawn after the pager inside the Box, so the cover sits on top of the pages and
            // fades in and out with fullScreenCoverVisible.
            val overlay = TikTokVerticalPagerOverlay(state, pagerState, actualPageCount, fullScreenCoverVisible)
            AnimatedVisibility(visible = fullScreenCoverVisible.value, enter = fadeIn(), exit = fadeOut()) {
                with(overlay) { invoke() }
            }
        }
    }
}

/**
 * Once per opening: moves to the bookmarked episode of the series on screen, if the pages did not
 * open on it, and from then on lets episode starts be reported and the series cover be shown.
 */
suspend fun onShouldMakeScrollChanged(
    pagerState: PagerState,
    state: TikTokPagerState,
    shouldMakeScroll: MutableState<Boolean>,
    currentEpisode: MutableState<Pair<Int, Int>>,
    initialScrollDone: MutableState<Boolean>,
) {
    // Runs once: after the first call the flag is false, and later calls return at once.
    if (!shouldMakeScroll.value) return
    // Uses the series of the page on screen, which may differ from seriesId. An out-of-range page
    // gives null, so nothing matches and no jump is made.
    val seriesId = state.items.getOrNull(pagerState.currentPage)?.seriesId
    val index = state.items.indexOfFirst {
        it.seriesId == seriesId && Pair(it.season, it.episodeIndex) == currentEpisode.value
    }
    // Jumps without animation, and only when the episode exists and isn't already the current
    // page.
    if (index >= 0 && index != pagerState.currentPage) pagerState.scrollToPage(index)
    // Both flags are set even when no jump was made, so episode start reports and the cover are
    // unblocked in every case. pagerEpisodeEffect waits for initialScrollDone.
    shouldMakeScroll.value = false
    initialScrollDone.value = true
}

/**
 * The page on screen changed: it becomes the current episode; entering another series makes that
 * the current series (reported through [onChangeSeries]) and, when the move came from the end of
 * an episode ([fullScreenCoverCanShow]), shows the cover of the new series.
 */
suspend fun onCurrentPageChanged(
    state: TikTokPagerState,
    pagerState: PagerState,
    actualPageCount: Int,
    currentSeries: MutableState<String>,
    onChangeSeries: (String) -> Unit,
    watchSeries: Boolean,
    currentEpisode: MutableState<Pair<Int, Int>>,
    fullScreenCoverCanShow: MutableState<Boolean>,
    fullScreenCoverVisible: MutableState<Boolean>,
) {
    // The modulo keeps the index inside the list: page 7 of 5 items reads item 2. actualPageCount
    // must be above zero, because Int % 0 throws.
    val item = state.items[pagerState.currentPage % actualPageCount]
    currentEpisode.value = Pair(item.season, item.episodeIndex)
    // Moving within a series only updates the episode. Only a change of seriesId is reported, and
    // only then can the cover show.
    if (item.seriesId != currentSeries.value) {
        currentSeries.value = item.seriesId
        onChangeSeries(item.seriesId)
        // The cover needs both watchSeries and the one-shot fullScreenCoverCanShow flag.
        if (watchSeries && fullScreenCoverCanShow.value) fullScreenCoverVisible.value = true
    }
    // Cleared after every page change, whether or not the series changed, so a flag raised before
    // a move applies to that next move only.
    fullScreenCoverCanShow.value = false
}

/** The series cover stays up for a moment, then goes. */
suspend fun onFullScreenCoverVisibleChanged(fullScreenCoverVisible: MutableState<Boolean>) {
    // delay suspends here. If the calling coroutine is cancelled first, this call doesn't clear
    // the flag.
    if (fullScreenCoverVisible.value) {
        delay(COVER_SHOW_MS)
        fullScreenCoverVisible.value = false
    }
}

/**
 * How long the series cover stays up: 2000 ms, or two seconds.
 */
private const val COVER_SHOW_MS = 2000L
