/*
 * Shows a full-screen vertical episode player for one series, slides it in from the right on first
 * composition, and hands analytics and user actions to callbacks supplied by the caller.
 * WatchSeriesScreen keeps the screen on and holds two pieces of shared state: the analytics source
 * for the next episode start, and the source the current episode started with. It also reports a
 * player-opened event whenever the lifecycle owner reaches ON_START. WatchSeriesScreenContent
 * works out the starting season, episode and progress from the current series' bookmark, and
 * restarts from zero once the final episode is done. It then builds header info and wrapped
 * callbacks for TikTokVerticalPager, and draws nothing until the pager state is non-null.
 */
package com.valdarix.fling.shortz.watch

import android.text.Spanned
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.datasource.cache.SimpleCache
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeInfoUi
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.watch.screenOn.KeepScreenOn
import com.valdarix.fling.shortz.widgets.TikTokPagerState
import com.valdarix.fling.shortz.widgets.TikTokVerticalPager

/**
 * Entry composable: sets up lifecycle analytics and the slide-in animation, then passes every
 * input through to WatchSeriesScreenContent, reading only adsStatus here.
 */
@Composable
fun WatchSeriesScreen(
    contentPadding: PaddingValues,
    videoPagerState: State<TikTokPagerState?>,
    adsStatus: State<AdManagerStatus>,
    seriesState: State<List<SeriesWithBookmark>?>,
    currentSeries: State<String>,
    episodesState: State<List<ShortzEpisodeUi>>,
    simpleCache: SimpleCache,
    urlTermsOfUse: String,
    initialCollection: State<String?>,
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
    setLikeListener: (String, Boolean) -> Unit,
    saveProgress: (String, EpisodeReference, Float) -> Unit,
    saveViewedEpisode: (String, EpisodeReference) -> Unit,
    onWatchAd: (String, EpisodeReference) -> Unit,
    onChangeSeries: (String) -> Unit,
    onDismiss: () -> Unit,
    reportEvent: (String, String?, String?, Int?, Int?, String?, String?) -> Unit,
    reportEventBack: (String, String, Boolean, Float, Long) -> Unit,
    onClickUnlock: () -> Unit,
    onClickUnlockYear: () -> Unit,
    onClickNextPhase: () -> Unit,
    changeSelectedOffer: (Boolean) -> Unit,
    onPremiumOfferViewed: () -> Unit,
    showSheetPremium: State<Boolean>,
    yearOfferEnabled: Boolean,
    onEpisodeFinished: () -> Unit,
    wasDiscountOnStart: Boolean,
    hasDiscount: Boolean,
    isQuarterly: Boolean,
    firstPriceBeforeDiscount: State<String>,
    secondPriceBeforeDiscount: State<String>,
    firstPriceAfterDiscount: State<String>,
    secondPriceAfterDiscount: State<String>
) {
    KeepScreenOn()

    // Source reported with the next episode-started event. It starts as WATCH, onEpisodeStart
    // switches it to SWIPE after reporting, and onPlayerSwitch can set any value; its inner value
    // is sent to reportEvent as a string.
    val playerSource =
        remember { mutableStateOf(PlayerAnalyticsSource.WATCH) }
    // Remembers the source the current episode started with, so the finished event still reports
    // that source after playerSource has already moved on to SWIPE.
    val playerSourceStartedWith =
        remember { mutableStateOf(PlayerAnalyticsSource.WATCH) }
    // rememberUpdatedState always exposes the latest owner, and keying the effect on its value
    // makes the observer move when the owner changes.
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // When the key changes, onDispose removes the observer from the old owner before a new one is
    // attached, so at most one observer from this screen is registered.
    DisposableEffect(lifecycleOwner.value) {
        val owner = lifecycleOwner.value
        val lifeObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // The current series is looked up separately for each value. When seriesState
                    // is null or has no matching id, the event gets seriesId "", episode -1 and
                    // season 0.
                    val source = playerSource.value.value
                    val seriesId = seriesState.value?.find { it.id == currentSeries.value }?.id ?: ""
                    val episode = seriesState.value?.find { it.id == currentSeries.value }?.bookmark?.episode ?: -1
                    val season = seriesState.value?.find { it.id == currentSeries.value }?.bookmark?.season ?: 0

                    // Episode is passed before season here, as in the content callbacks.
                    reportEvent("Watch_Player_Full_Opened", source, seriesId, episode, season, initialCollection.value, PlayerAnalyticsTransition.HOME_COVER.value)
                }
                else -> {
                }
            }
        }
        // A LifecycleRegistry brings a newly added observer up to the current state, so if the
        // owner is already started, ON_START arrives at once. The opened event is therefore sent
        // on first composition and again on each return to the foreground.
        owner.lifecycle.addObserver(lifeObserver)
        onDispose {
            owner.lifecycle.removeObserver(lifeObserver)
        }
    }

    // Starts invisible so that AnimatedVisibility has an enter transition to run.
    val transitionState = remember { MutableTransitionState(false) }

    LaunchedEffect(key1 = Unit) {
        // Runs once after the first composition; flipping the target to true starts the slide-in.
        transitionState.targetState = true
    }

    // initialOffsetX = { it } starts the content one full width to the right. For example, on a
    // 1080 px wide screen it moves from x = 1080 to 0 at a constant speed over 700 ms.
    AnimatedVisibility(
        visibleState = transitionState,
        modifier = Modifier.fillMaxSize(),
        enter = slideInHorizontally(
            animationSpec = tween(
                durationMillis = 700,
                easing = LinearEasing
            ),
            initialOffsetX = { it }
        )
    ) {
        // adsStatus is unwrapped here, so a change in ad status recomposes this content with the
        // new value.
        WatchSeriesScreenContent(
            contentPadding,
            videoPagerState,
            adsStatus.value,
            simpleCache,
            onDismiss,
            urlTermsOfUse,
            playerSource,
            playerSourceStartedWith,
            episodesState,
            seriesState,
            currentSeries,
            initialCollection,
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
            reportEvent,
            reportEventBack,
            setLikeListener,
            saveProgress,
            saveViewedEpisode,
            onWatchAd,
            onChangeSeries,
            onClickUnlock,
            onClickUnlockYear,
            onClickNextPhase,
            changeSelectedOffer,
            onPremiumOfferViewed,
            showSheetPremium,
            yearOfferEnabled,
            onEpisodeFinished,
            wasDiscountOnStart,
            hasDiscount,
            isQuarterly,
            firstPriceBeforeDiscount,
            secondPriceBeforeDiscount,
            firstPriceAfterDiscount,
            secondPriceAfterDiscount
        )
    }
}

/**
 * Turns the bookmark into a start position and wraps the callbacks for the pager. All analytics
 * names used by the player are fixed here.
 */
@Composable
fun WatchSeriesScreenContent(
    contentPadding: PaddingValues,
    videoPagerState: State<TikTokPagerState?>,
    adsStatus: AdManagerStatus,
    simpleCache: SimpleCache,
    onDismiss: () -> Unit,
    urlTermsOfUse: String,
    playerSource: MutableState<PlayerAnalyticsSource>,
    playerSourceStartedWith: MutableState<PlayerAnalyticsSource>,
    episodesState: State<List<ShortzEpisodeUi>>,
    seriesState: State<List<SeriesWithBookmark>?>,
    currentSeries: State<String>,
    initialCollection: State<String?>,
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
    reportEvent: (String, String?, String?, Int?, Int?, String?, String?) -> Unit,
    reportEventBack: (String, String, Boolean, Float, Long) -> Unit,
    setLikeListener: (String, Boolean) -> Unit,
    saveProgress: (String, EpisodeReference, Float) -> Unit,
    saveViewedEpisode: (String, EpisodeReference) -> Unit,
    onWatchAd: (String, EpisodeReference) -> Unit,
    onChangeSeries: (String) -> Unit,
    onClickUnlock: () -> Unit,
    onClickUnlockYear: () -> Unit,
    onClickNextPhase: () -> Unit,
    changeSelectedOffer: (Boolean) -> Unit,
    onPremiumOfferViewed: () -> Unit,
    showSheetPremium: State<Boolean>,
    yearOfferEnabled: Boolean,
    onEpisodeFinished: () -> Unit,
    wasDiscountOnStart: Boolean,
    hasDiscount: Boolean,
    isQuarterly: Boolean,
    firstPriceBeforeDiscount: State<String>,
    secondPriceBeforeDiscount: State<String>,
    firstPriceAfterDiscount: State<String>,
    secondPriceAfterDiscount: State<String>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        contentAlignment = Alignment.TopStart
    ) {
        val pagerState = videoPagerState.value
        // While the pager state is null, the Box stays empty.
        if (pagerState != null) {
            val currentSeriesWithBookmark = seriesState.value?.find { it.id == currentSeries.value }
            val currentEpisode = currentSeriesWithBookmark?.bookmark
            // With no matching series or no bookmark, playback starts at season 0, episode 0,
            // progress 0.
            var season = currentEpisode?.season ?: 0
            var episode = currentEpisode?.episode ?: 0

            var progress = currentEpisode?.progressEpisode ?: 0f

            // lastOrNull yields null for a series with no seasons or an empty last season, and the
            // comparison below then treats index 0 as the last one.
            val lastSeason = currentSeriesWithBookmark?.series?.seasons?.lastOrNull()
            val lastEpisode = lastSeason?.episodes?.lastOrNull()

            // Start over when the last episode of the last season has already been watched
            if (season == (lastSeason?.index ?: 0) && episode == (lastEpisode?.index ?: 0)) {
                val completedEpisodes = currentSeriesWithBookmark?.completedEpisodes
                // The bookmark is reset only if the final episode is more than 95% watched or is
                // listed as completed. For example, with the last season at index 1 ending at
                // episode 9, bookmark (1, 9, 0.97) becomes (0, 0, 0f), while (1, 9, 0.5) that is
                // not completed is kept.
                if (progress > 0.95f || completedEpisodes?.contains(EpisodeReference(season, episode)) == true) {
                    season = 0
                    episode = 0
                    progress = 0f
                }
            }

            // Header data: title, subtitle, views, likes and picture come from the matching
            // series, while genre, like flag and spiciness come from the first pager item. Each
            // falls back to "", 0 or false when missing.
            val currentEpisodeUi = EpisodeInfoUi(
                seriesState.value?.find { it.id == currentSeries.value }?.title ?: "",
                seriesState.value?.find { it.id == currentSeries.value }?.subtitle ?: "",
                seriesState.value?.find { it.id == currentSeries.value }?.views ?: 0,
                seriesState.value?.find { it.id == currentSeries.value }?.likes ?: 0,
                pagerState.items.firstOrNull()?.genre ?: "",
                pagerState.items.firstOrNull()?.isLike ?: false,
                seriesState.value?.find { it.id == currentSeries.value }?.picture ?: "",
                pagerState.items.firstOrNull()?.spiciness ?: 0
            )

            // Each wrapper is remembered against the callbacks it uses, so the pager gets the same
            // lambda instance across recompositions until one of those callbacks changes. This one
            // reports the back event before dismissing.
            val exitPlayerAndWatchScreen = remember(reportEventBack, onDismiss) {
                { eventName: String, seriesId: String, finished: Boolean, time: Float, duration: Long ->
                    reportEventBack(eventName, seriesId, finished, time, duration)
                    onDismiss()
                }
            }
            // Forwards the five values and fills the collection and transition arguments with
            // null.
            val sendEventWithSource = remember(reportEvent) {
                { name: String, toSource: String?, seriesId: String?, episode: Int?, season: Int? ->
                    reportEvent(name, toSource, seriesId, episode, season, null, null)
                }
            }
            // The pause or resume flag only picks the event name; the other arguments pass through
            // unchanged.
            val playOrPause = remember(reportEvent) {
                { seriesId: String, episode: Int, season: Int, isResumed: Boolean ->
                    val name = if (isResumed) "Watch_Player_Episode_Resumed" else "Watch_Player_Episode_Paused"
                    reportEvent(name, null, seriesId, episode, season, null, null)
                }
            }
            // Updates the like state first, then reports a like or unlike event tagged with the
            // given source.
            val onLikeClick = remember(setLikeListener, reportEvent) {
                { seriesId: String, isLiked: Boolean, source: String ->
                    setLikeListener(seriesId, isLiked)
                    val name = if (isLiked) "Watch_Player_Like_Clicked" else "Watch_Player_Unlike_Clicked"
                    reportEvent(name, source, seriesId, null, null, null, null)
                }
            }
            val setBookmarkWrapper = remember(saveProgress) {
                { seriesId: String, reference: EpisodeReference, progress: Float ->
                    saveProgress(seriesId, reference, progress)
                }
            }
            val onEpisodeViewedWrapper = remember(saveViewedEpisode) {
                { seriesId: String, reference: EpisodeReference ->
                    saveViewedEpisode(seriesId, reference)
                }
            }
            val onControlsHidden = remember(reportEvent) {
                { seriesId: String, episode: Int, season: Int ->
                    reportEvent("Watch_Player_Controls_Hidden", null, seriesId, episode, season, null, null)
                }
            }
            // The order matters: report with the current source, record it as the started-with
            // source, then switch to SWIPE. Opened from WATCH, the first start reports WATCH, and
            // the next episode reached by swiping reports SWIPE. The MutableState keys never
            // change identity, so values are read when the lambda is called.
            val onEpisodeStart = remember(reportEvent, playerSource, initialCollection, playerSourceStartedWith) {
                { seriesId: String, episode: Int, season: Int ->
                    reportEvent("Watch_Player_Episode_Started", playerSource.value.value, seriesId, episode, season, initialCollection.value, null)
                    playerSourceStartedWith.value = playerSource.value
                    playerSource.value = PlayerAnalyticsSource.SWIPE
                }
            }
            // Reports the source the episode started with rather than playerSource, which has been
            // SWIPE since that start.
            val onEpisodeFinish = remember(reportEvent, playerSourceStartedWith, initialCollection, playerSource, onEpisodeFinished) {
                { seriesId: String, episode: Int, season: Int ->
                    reportEvent("Watch_Player_Episode_Finished", playerSourceStartedWith.value.value, seriesId, episode, season, initialCollection.value, null)
                    // Set again so that a source changed through onPlayerSwitch during playback
                    // does not carry over to the next episode start.
                    playerSource.value = PlayerAnalyticsSource.SWIPE
                    // onEpisodeFinished runs only for a non-negative episode, so a trailer (-1)
                    // still reports the event but skips the callback.
                    if (episode >= 0) {
                        onEpisodeFinished()
                    }
                }
            }
            // Lets the pager override the source that the next episode-started event will report.
            val onPlayerSwitch = remember(playerSource) {
                { source: PlayerAnalyticsSource ->
                    playerSource.value = source
                }
            }
            val onSeriesChangedWrapper = remember(onChangeSeries) {
                { seriesId: String ->
                    onChangeSeries(seriesId)
                }
            }
            // Sent with every optional argument null, so the event carries no series or episode.
            val onListEpisodeButtonClick = remember(reportEvent) {
                {
                    reportEvent("Watch_Episodes_List_Clicked", null, null, null, null, null, null)
                }
            }
            val onEpisodeListClickWrapper = { _: String ->
            }
            // The pager's series, episode and season arguments are dropped; only the plain
            // callback is invoked.
            val onPremiumOfferViewedWrapper = remember(onPremiumOfferViewed) {
                { seriesId: String, episode: Int, season: Int ->
                    onPremiumOfferViewed()
                }
            }
            val onWatchAdWrapper = remember(onWatchAd) {
                { seriesId: String, episodeReference: EpisodeReference ->
                    onWatchAd(seriesId, episodeReference)
                }
            }

            // The start position is passed as Pair(season, episode), season first, together with
            // the progress computed above, which may have been reset.
            TikTokVerticalPager(
                pagerState,
                adsStatus,
                Pair(season, episode),
                progress,
                currentSeries.value,
                currentEpisodeUi,
                exitPlayerAndWatchScreen,
                true,
                simpleCache,
                urlTermsOfUse,
                episodesState,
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
                sendEventWithSource,
                playOrPause,
                onLikeClick,
                setBookmarkWrapper,
                onEpisodeViewedWrapper,
                onControlsHidden,
                onEpisodeStart,
                onEpisodeFinish,
                onPlayerSwitch,
                onSeriesChangedWrapper,
                onListEpisodeButtonClick,
                onEpisodeListClickWrapper,
                onPremiumOfferViewedWrapper,
                onWatchAdWrapper,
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
        }
    }
}
