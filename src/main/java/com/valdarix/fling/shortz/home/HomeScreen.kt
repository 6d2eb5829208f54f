/*
 * Renders the home feed from a HomeScreenState. It shows a loading indicator, passes an error to
 * the caller, or shows a black scrolling column with a promo pager and card groups, with the
 * action bar drawn over it. HomeScreen wraps reportEvent and setLikeListener into card-click and
 * notify callbacks. HomeScreenContent hands these, with onNavigateWatchSeries, to the pager and to
 * each group.
 */
package com.valdarix.fling.shortz.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.entity.CollectionWithSeries
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.utils.FlingShortzException
import com.valdarix.fling.shortz.widgets.ActionBar
import com.valdarix.fling.shortz.widgets.LargeVideoCardPager
import com.valdarix.fling.shortz.widgets.LoadingComponent
import com.valdarix.fling.shortz.widgets.VideoCardGroup
import com.valdarix.fling.shortz.widgets.VideoCardPagerState

@Composable
fun HomeScreen(
    homeScreenState: State<HomeScreenState>,
    seriesState: State<List<SeriesWithBookmark>?>,
    contentPadding: PaddingValues,
    onErrorEvent: (FlingShortzException) -> Unit,
    reportEvent: (String?, String?, String?, String?, Int?, Int?) -> Unit,
    setLikeListener: (String, Boolean) -> Unit,
    onNavigateWatchSeries: (String, Boolean, String) -> Unit
) {
    // Initial draws nothing. Error calls onErrorEvent from the composable body, so it can run
    // again on each recomposition while the state stays Error.
    when (val state = homeScreenState.value) {
        is HomeScreenState.Loading -> LoadingComponent(contentPadding)
        is HomeScreenState.Success -> {
            // The bookmark is read from seriesState when the click happens, not when the screen is
            // composed. With no matching series or no bookmark, the event sends episode -1 and
            // season 0. For example, series "a" bookmarked at season 2, episode 5 sends 5 and 2.
            val onCardClick = { serialId: String, collectionId: String ->
                val bookmark = seriesState.value?.firstOrNull { it.id == serialId }?.bookmark
                reportEvent(
                    "Watch_Play_Episode_Clicked",
                    "watch",
                    serialId,
                    collectionId,
                    bookmark?.episode ?: -1,
                    bookmark?.season ?: 0
                )
            }

            // Only the series id is filled in the event. The event name depends on isNotify, and
            // the same pair is then forwarded to setLikeListener.
            val onNotifyClick: (String, Boolean) -> Unit = { serialId: String, isNotify: Boolean ->
                reportEvent(
                    if (isNotify) "Watch_Series_Notified_Clicked"
                    else "Watch_Series_Notified_Unsubscribe",
                    null,
                    serialId,
                    null,
                    null,
                    null
                )
                setLikeListener(serialId, isNotify)
            }
            HomeScreenContent(
                state.videoCardPagerState,
                state.continueCollection,
                state.soonCollection,
                state.otherCollections,
                contentPadding,
                onCardClick,
                onNotifyClick,
                onNavigateWatchSeries
            )
        }
        is HomeScreenState.Error -> onErrorEvent(state.throwable)
        is HomeScreenState.Initial -> {
            // No-op
        }
    }
}

@Composable
private fun HomeScreenContent(
    videoCardPagerState: VideoCardPagerState,
    continueCollection: CollectionWithSeries?,
    soonCollection: CollectionWithSeries?,
    otherCollections: List<CollectionWithSeries>,
    contentPadding: PaddingValues,
    onCardClick: (String, String) -> Unit,
    onNotifyClick: (String, Boolean) -> Unit,
    onNavigateWatchSeries: (String, Boolean, String) -> Unit
) {

    // The Box lets ActionBar, composed after the LazyColumn, draw on top of the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {

        // The 30 dp gap goes between every item, including before the closing spacer.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(30.dp)
        ) {

            item {
                // Promo clicks are reported with the collection id "Promo". The navigation
                // callback is passed straight to the pager.
                LargeVideoCardPager(
                    Modifier.wrapContentSize(),
                    videoCardPagerState,
                    { seriesId -> onCardClick(seriesId, "Promo") },
                    onNotifyClick,
                    onNavigateWatchSeries
                )
            }

            // This group is skipped when it is null or has no series. The soon group below only
            // needs to be non-null.
            if (continueCollection != null && continueCollection.series.isNotEmpty()) {
                item {
                    // Here onCardClick maps a series id to a no-argument handler. That inner
                    // lambda runs on click: it reports first, then navigates with false and this
                    // collection's id.
                    VideoCardGroup(
                        state = continueCollection.toVideoCardGroupState(),
                        onCardClick = { seriesId ->
                            {
                                onCardClick(seriesId, continueCollection.id)
                                onNavigateWatchSeries(seriesId, false, continueCollection.id)
                            }
                        },
                        onNotifyClick = onNotifyClick
                    )
                }
            }

            items(otherCollections.size) { i ->
                val state = otherCollections.map { it.toVideoCardGroupState() }[i]
                VideoCardGroup(
                    state = state,
                    onCardClick = { seriesId ->
                        {
                            // The report and the navigation both use the id from the mapped group
                            // state, not from the raw collection.
                            onCardClick(seriesId, state.id)
                            onNavigateWatchSeries(seriesId, false, state.id)
                        }
                    },
                    onNotifyClick = onNotifyClick
                )
            }

            if (soonCollection != null) {
                item {
                    // Cards in this group get a handler that does nothing, so only the notify
                    // action has an effect.
                    VideoCardGroup(
                        state = soonCollection.toVideoCardGroupState(),
                        onCardClick = { {} },
                        onNotifyClick = onNotifyClick
                    )
                }
            }

            item {
                // This trailing spacer equals the bottom padding, so the last group can scroll
                // above it. Top padding is not applied to the list; it goes to ActionBar.
                Spacer(Modifier.height(contentPadding.calculateBottomPadding()))
            }
        }
        ActionBar(contentPadding.calculateTopPadding())
    }
}
