/*
 * Renders one page of a vertical episode pager: it maps the page index onto the item list by
 * modulo, so pages beyond the item count reuse items, chooses a starting progress, and stacks a
 * video player and a bottom info panel in a dark full-size box. Two effects react to the shared
 * scroll flag and to the current page, handing the shared MutableState holders to handlers outside
 * this class. Callbacks from the player and the panel update shared holders and drive page scrolls
 * through a coroutine scope remembered by the page, so player, panel and effects coordinate only
 * through these holders.
 */
package com.valdarix.fling.shortz.widgets

import android.text.Spanned
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.datasource.cache.SimpleCache
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeInfoUi
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.watch.PlayerAnalyticsSource
import kotlinx.coroutines.launch

/**
 * Holds every dependency a pager page needs so it can be used as the pager's page content; invoke
 * runs once per composed page with that page's index. The MutableState fields are shared by all
 * pages, so a write made from one page is seen by every other page's composition.
 */
class TikTokVerticalPagerPage internal constructor(
    private val pagerState: PagerState,
    private val state: TikTokPagerState,
    private val actualPageCount: Int,
    private val onChangeSeries: (String) -> Unit,
    private val watchSeries: Boolean,
    private val shouldMakeScrollDelegate: MutableState<Boolean>,
    private val currentEpisode: MutableState<Pair<Int, Int>>,
    private val initialScrollDoneDelegate: MutableState<Boolean>,
    private val currentSeries: MutableState<String>,
    private val fullScreenCoverCanShowDelegate: MutableState<Boolean>,
    private val fullScreenCoverVisibleDelegate: MutableState<Boolean>,
    private val initialEpisode: Pair<Int, Int>,
    private val initialProgress: Float,
    private val adStatus: AdManagerStatus,
    private val seekByUser: MutableState<Triple<Boolean, Boolean, Float>>,
    private val currentProgress: MutableFloatState,
    private val simpleCache: SimpleCache,
    private val urlTermsOfUse: String,
    private val priceSubs: State<Spanned?>,
    private val price: State<String>,
    private val period: State<String>,
    private val firstPrice: State<String>,
    private val firstPeriod: State<String>,
    private val secondPrice: State<String>,
    private val secondPeriod: State<String>,
    private val fullYearPrice: State<String>,
    private val sale: State<String>,
    private val trialUsed: Boolean,
    private val onPauseClick: (seriesId: String, episodeIndex: Int, season: Int, canResume: Boolean) -> Unit,
    private val onInfoPanelHide: (seriesId: String, episodeIndex: Int, season: Int) -> Unit,
    private val saveProgress: (seriesId: String, episodeRef: EpisodeReference, progress: Float) -> Unit,
    private val saveViewedEpisode: (seriesId: String, episodeRef: EpisodeReference) -> Unit,
    private val onEpisodeStarted: (seriesId: String, episodeIndex: Int, season: Int) -> Unit,
    private val onLockScreenViewed: (seriesId: String, episodeIndex: Int, season: Int) -> Unit,
    private val onWatchAd: (String, EpisodeReference) -> Unit,
    private val onClickUnlock: () -> Unit,
    private val onClickUnlockYear: () -> Unit,
    private val onClickNextPhase: () -> Unit,
    private val changeSelectedOffer: (Boolean) -> Unit,
    private val showSheetPremium: State<Boolean>,
    private val yearOfferEnabled: Boolean,
    private val wasDiscountOnStart: Boolean,
    private val hasDiscount: Boolean,
    private val isQuarterly: Boolean,
    private val firstPriceBeforeDiscount: State<String>,
    private val secondPriceBeforeDiscount: State<String>,
    private val firstPriceAfterDiscount: State<String>,
    private val secondPriceAfterDiscount: State<String>,
    private val infoPanelVisible: MutableState<Boolean>,
    private val episodeInfoUi: EpisodeInfoUi,
    private val episodesState: State<List<ShortzEpisodeUi>>,
    private val reportEvent: (String, String?, String?, Int?, Int?) -> Unit,
    private val onLikeClick: (String, Boolean, String) -> Unit,
    private val onShowEpisodesClick: () -> Unit,
    private val onEpisodeFinished: (String, Int, Int) -> Unit,
    private val pageCount: Int,
    private val changeEpisodeSource: (PlayerAnalyticsSource) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The scope is tied to this page's composition, so scrolls launched from its callbacks are
        // cancelled if the page leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Reading the value here subscribes this composition, and keying the effect on it restarts
        // onShouldMakeScrollChanged, cancelling any run still in progress, each time the flag
        // flips either way.
        val shouldMakeScroll = shouldMakeScrollDelegate.value
        LaunchedEffect(shouldMakeScroll) {
            onShouldMakeScrollChanged(
                pagerState,
                state,
                shouldMakeScrollDelegate,
                currentEpisode,
                initialScrollDoneDelegate
            )
        }
        // Relaunches on every change of currentPage; each composed page launches its own copy of
        // this effect with the same shared holders.
        LaunchedEffect(pagerState.currentPage) {
            onCurrentPageChanged(
                state,
                pagerState,
                actualPageCount,
                currentSeries,
                onChangeSeries,
                watchSeries,
                currentEpisode,
                fullScreenCoverCanShowDelegate,
                fullScreenCoverVisibleDelegate
            )
        }
        Box(modifier = Modifier.fillMaxSize().background(darkGray)) {
            // With 5 items, page 7 shows item 2; actualPageCount must be positive, because modulo
            // by zero throws.
            val itemState = state.items[page % actualPageCount]
            // Remembered per page, so each page tracks its own episodes-list visibility: the
            // panel's callback writes it and the player reads it.
            val isEpisodesVisible = remember { mutableStateOf(false) }
            // The saved progress only applies to the episode the pager was opened on
            val progress = if (itemState.season == initialEpisode.first &&
                itemState.episodeIndex == initialEpisode.second
            ) {
                // Example: opened on (1, 3) with initialProgress 0.4, the item with season 1 and
                // episodeIndex 3 starts at 0.4; seriesId is not compared.
                initialProgress
            } else {
                // Every other item starts from the beginning.
                0f
            }
            // Read during composition so that the player recomposes when the cover flag changes.
            val fullScreenCoverVisible = fullScreenCoverVisibleDelegate.value
            // Four of the player's callbacks are passed as no-op lambdas; the rest are forwarded
            // directly or wrapped around shared state as shown below.
            TikTokPagerVideoPlayer(
                itemState,
                adStatus,
                page,
                seekByUser,
                currentProgress,
                progress,
                pagerState,
                currentEpisode,
                currentSeries,
                fullScreenCoverVisible,
                isEpisodesVisible,
                simpleCache,
                urlTermsOfUse,
                priceSubs,
                price,
                period,
                firstPrice,
                firstPeriod,
                secondPrice,
                secondPeriod,
                fullYearPrice,
                sale,
                trialUsed,
                {},
                { _, _ -> },
                {},
                {},
                onPauseClick,
                { visible ->
                    if (!visible) {
                        // Hiding reports this page's own item rather than currentEpisode, and does
                        // so before the shared flag is cleared; showing only sets the flag.
                        onInfoPanelHide(itemState.seriesId, itemState.episodeIndex, itemState.season)
                    }
                    infoPanelVisible.value = visible
                },
                saveProgress,
                saveViewedEpisode,
                { id, episodeIndex, season ->
                    if (initialScrollDoneDelegate.value) {
                        // Starts that arrive while initialScrollDoneDelegate is still false are
                        // dropped, not queued for later.
                        onEpisodeStarted(id, episodeIndex, season)
                    }
                },
                { visible ->
                    if (watchSeries) {
                        // When watchSeries is false this callback leaves the shared flag
                        // unchanged.
                        infoPanelVisible.value = visible
                    }
                },
                { id, episodeIndex, season, pageIndex ->
                    onEpisodeFinished(id, episodeIndex, season)
                    // Move on to the next page when the series is watched in a row
                    if (pageCount - 1 > pageIndex && watchSeries) {
                        // Example: with pageCount 10, finishing pageIndex 8 scrolls to 9, while
                        // finishing pageIndex 9 scrolls nowhere; the limit uses pageCount, not
                        // actualPageCount, and the source is set before the scroll.
                        changeEpisodeSource(PlayerAnalyticsSource.PLAYER_NEXT_EPISODE)
                        coroutineScope.launch {
                            // Set before the scroll so the flag is already true when currentPage
                            // changes and the page-change effect relaunches.
                            fullScreenCoverCanShowDelegate.value = true
                            // scrollToPage suspends and jumps without animation, which is why it
                            // runs inside the launched coroutine.
                            pagerState.scrollToPage(pageIndex + 1)
                        }
                    }
                },
                onLockScreenViewed,
                onWatchAd,
                onClickUnlock,
                onClickUnlockYear,
                onClickNextPhase,
                changeSelectedOffer,
                showSheetPremium,
                yearOfferEnabled,
                wasDiscountOnStart,
                hasDiscount,
                isQuarterly,
                firstPriceBeforeDiscount,
                secondPriceBeforeDiscount,
                firstPriceAfterDiscount,
                secondPriceAfterDiscount
            )
            // Shared values are read here, so the panel recomposes with the current episode,
            // progress and visibility; its callbacks toggle this page's episodes-list flag,
            // forward likes and scroll to a chosen episode.
            WatchSeriesInfoPanel(
                Modifier.align(Alignment.BottomCenter),
                state,
                itemState,
                episodeInfoUi,
                currentEpisode.value,
                currentProgress.floatValue,
                page,
                pagerState,
                seekByUser,
                infoPanelVisible.value,
                episodesState,
                reportEvent,
                { visible ->
                    isEpisodesVisible.value = visible
                },
                { id, liked, source ->
                    onLikeClick(id, liked, source)
                },
                { episode ->
                    coroutineScope.launch {
                        // The source is recorded before the lookup and the scroll.
                        changeEpisodeSource(PlayerAnalyticsSource.EPISODES_LIST)
                        // Episode pairs are (season, episodeIndex) and are matched only within
                        // currentSeries; the result is an index into state.items, so it is always
                        // below actualPageCount.
                        val index = state.items.indexOfFirst {
                            it.season == episode.first &&
                                it.episodeIndex == episode.second &&
                                it.seriesId == currentSeries.value
                        }
                        // Scrolls to the first page showing that item, not to a later page that
                        // reuses it through the modulo mapping.
                        pagerState.scrollToPage(index)
                    }
                },
                onShowEpisodesClick
            )
        }
    }
}
