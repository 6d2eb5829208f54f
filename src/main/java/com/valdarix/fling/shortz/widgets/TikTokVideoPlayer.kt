/*
 * Plays one pager page's episode video through a cached ExoPlayer, with a pause overlay or a
 * locked view drawn over it. Every path that starts playback checks the same gate: this page is
 * the settled page, the episode is not locked (or unlockedByAd is set), no premium sheet is
 * showing, and the shared currentEpisode and currentSeries match this page. Effects keyed on cover
 * visibility, lock state, ad unlock, lifecycle, premium sheet, user seeks, the episode list and
 * isPlaying each check that gate again and call play or pause. A player listener and a 15 Hz loop
 * send progress and episode events out through the callbacks. The player and its view are created
 * once and the player is released when the composable leaves.
 */
package com.valdarix.fling.shortz.widgets

import android.net.Uri
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.utils.sendSingleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

@Composable
fun TikTokPagerVideoPlayer(
    state: TikTokPagerItemState,
    adStatus: AdManagerStatus,
    pagerIndex: Int,
    seekByUser: MutableState<Triple<Boolean, Boolean, Float>>,
    currentProgress: MutableState<Float>,
    adTimeInSec: Float,
    pagerState: PagerState,
    currentEpisode: MutableState<Pair<Int, Int>>,
    currentSeries: MutableState<String>,
    fullScreenCoverVisible: Boolean,
    isEpisodesVisible: MutableState<Boolean>,
    simpleCache: SimpleCache,
    urlTermsOfUse: String,
    priceSubs: State<Spanned?>,
    price: State<String>,
    period: State<String>,
    firstPrice: State<String>,
    firstPeriod: State<String>,
    secondPrice: State<String>,
    secondPeriod: State<String>,
    fullYearPrice: State<String>,
    sale: State<String>,
    isFullYearAvailable: Boolean,
    onSingleTap: (ExoPlayer) -> Unit,
    onDoubleTap: (ExoPlayer, Offset) -> Unit,
    onPlayerDisposed: () -> Unit = {},
    onVideoGoBackground: () -> Unit,
    onPauseClick: (String, Int, Int, Boolean) -> Unit,
    onPlayerTap: (Boolean) -> Unit,
    saveProgress: (String, EpisodeReference, Float) -> Unit,
    saveViewedEpisode: (String, EpisodeReference) -> Unit,
    onEpisodeStarted: (String, Int, Int) -> Unit,
    changePanelVisibility: (Boolean) -> Unit,
    onEpisodeFinished: (String, Int, Int, Int) -> Unit,
    onLockScreenViewed: (String, Int, Int) -> Unit,
    onWatchAd: (String, EpisodeReference) -> Unit,
    onClickUnlock: () -> Unit,
    onClickUnlockYear: () -> Unit,
    onClickNextPhase: () -> Unit,
    changeSelectedOffer: (Boolean) -> Unit,
    showSheetPremium: State<Boolean>,
    useLockedFlowView: Boolean,
    showDiscount: Boolean,
    isTrialOffer: Boolean,
    isYearlyOffer: Boolean,
    firstPriceBeforeDiscount: State<String>,
    secondPriceBeforeDiscount: State<String>,
    firstPriceAfterDiscount: State<String>,
    secondPriceAfterDiscount: State<String>
) {
    // This is a Main-thread scope that is created anew on each recomposition. The listener effect
    // below keys on Unit, so it only ever receives the instance from the first composition.
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    val context = LocalContext.current

    // This is a plain flag holder that keeps its value across recompositions, and writing to it
    // does not trigger a recomposition. Only the listener reads or writes it here.
    val isStartedEpisodeSend = remember { Ref.BooleanRef() }
    val pauseScreenVisible = remember { mutableStateOf(false) }
    // This is the requested play state, not the player's actual state. The episode list and the
    // pause button set it, the effect keyed on it makes the player match, and it also switches the
    // progress loop on and off.
    val isPlaying = remember { mutableStateOf(false) }
    val initialScrollDone = remember { mutableStateOf(false) }
    // This lets the composition-body autoplay below fire only once per settled visit to this page,
    // so recompositions do not restart a video the user has paused.
    val autoPlayStarted = remember { mutableStateOf(false) }
    val unlockedByAd = remember { mutableStateOf(false) }

    // Reads go through the cache first. FLAG_IGNORE_CACHE_ON_ERROR sends a request to the network
    // when reading from the cache fails, and cross-protocol redirects let http and https redirect
    // to each other. These factories are rebuilt on every recomposition, but only the ones
    // captured by the remember block below are used.
    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        .setAllowCrossProtocolRedirects(true)
    val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(simpleCache)
        .setUpstreamDataSourceFactory(httpDataSourceFactory)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    // The player is built once per context, so the URI comes from state.content as it is at that
    // moment. prepare() with playWhenReady false buffers the video ahead of time, so a later
    // play() only needs to flip playWhenReady.
    val exoPlayer = remember(context) {
        val mediaItem = MediaItem.fromUri(Uri.parse("${state.content}"))
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(mediaItem)
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(cacheDataSourceFactory)
            )
            .build()
            .apply {
                // Fit scaling here works together with RESIZE_MODE_ZOOM on the view, which does
                // the cropping to fill the page. Repeat is off, so an episode stops at its end
                // instead of looping.
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                repeatMode = Player.REPEAT_MODE_OFF
                setMediaSource(mediaSource)
                playWhenReady = false
                prepare()
            }
    }

    // This runs on every recomposition. Example: the user swipes from page 3 to page 4 and back.
    // Page 3 sees settledPage 4 and clears its flag, so when it settles again it autoplays once
    // more.
    if (pagerState.settledPage != pagerIndex) {
        autoPlayStarted.value =
            false
    } // сброс перед новой страницей

    // The flag is set even when the inner checks fail, for example while the premium sheet is
    // showing. In that case playback has to come from the effects below. The else branch pauses
    // whenever the page is not settled, is locked without an ad unlock, or is covered.
    if (pagerState.settledPage == pagerIndex &&
        (state.state.value != EpisodeUiLockState.LOCKED.value || unlockedByAd.value) &&
        !fullScreenCoverVisible
    ) {
        if (!exoPlayer.isPlaying) {
            if (!autoPlayStarted.value) {
                autoPlayStarted.value = true
                if (!showSheetPremium.value) {
                    // Example: if currentEpisode is (1, 4) and this page holds season 1
                    // episodeIndex 5, it stays silent even while settled. This stops a neighbour
                    // page from playing during a swipe.
                    if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                        state.state.value != EpisodeUiLockState.LOCKED.value &&
                        state.seriesId == currentSeries.value) {
                        exoPlayer.play()
                    }
                }
            }
        }
    } else {
        if (exoPlayer.isPlaying) exoPlayer.pause()
    }

    // This applies the same gate whenever the cover is shown or hidden, but without the
    // autoPlayStarted guard. Hiding the cover therefore resumes the video, and showing it pauses
    // the video unconditionally.
    LaunchedEffect(fullScreenCoverVisible) {
        if (pagerState.settledPage == pagerIndex &&
            (state.state.value != EpisodeUiLockState.LOCKED.value || unlockedByAd.value) &&
            fullScreenCoverVisible.not()
        ) {
            if (!showSheetPremium.value) {
                if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                    state.state.value != EpisodeUiLockState.LOCKED.value &&
                    state.seriesId == currentSeries.value) {
                    exoPlayer.play()
                }
            }
        } else {
            exoPlayer.pause()
        }
    }


    // The loop breaks after its first pass, so this is a single 5 s wait after first composition.
    // After it, the panel is hidden only if the video is playing and the pause overlay is closed.
    LaunchedEffect(Unit) {
        while (true) {
            delay(5000)
            if (exoPlayer.isPlaying) {
                if (!pauseScreenVisible.value) {
                    changePanelVisibility(false)
                }
            }
            break
        }
    }

    // This reruns when state.state changes. It pauses only when the page is not settled; a settled
    // but locked page is simply left unplayed by the inner check.
    DisposableEffect(state.state) {
        if (pagerState.settledPage == pagerIndex) {
            if (!showSheetPremium.value) {
                if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                    state.state.value != EpisodeUiLockState.LOCKED.value &&
                    state.seriesId == currentSeries.value) {
                    exoPlayer.play()
                }
            }
        } else exoPlayer.pause()
        onDispose {}
    }

    // This fires when the ad-unlock flag changes. The inner check still requires the lock state
    // itself not to be LOCKED.
    DisposableEffect(unlockedByAd.value) {
        if (unlockedByAd.value && pagerState.settledPage == pagerIndex &&
            !showSheetPremium.value) {
            if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                state.state.value != EpisodeUiLockState.LOCKED.value &&
                state.seriesId == currentSeries.value) {
                exoPlayer.play()
            }
        }
        onDispose {}
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Wrapping the owner in updated state makes the effect re-key when the owner changes. The old
    // observer is then removed in onDispose before the new one is added.
    val currentOnStopEffect by rememberUpdatedState(lifecycleOwner)
    DisposableEffect(currentOnStopEffect) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Going to the background delivers ON_PAUSE and then ON_STOP, so the progress save
                // and onVideoGoBackground run twice. Every composed page has its own observer, so
                // every page pauses, but only the settled page saves. An episodeIndex of -1 skips
                // the save.
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_PAUSE -> {
                    if (state.episodeIndex != -1) {
                        if (pagerState.settledPage == pagerIndex) {
                            saveProgress(
                                state.seriesId,
                                EpisodeReference(state.season, state.episodeIndex),
                                currentProgress.value
                            )
                        }
                    }
                    exoPlayer.pause()
                    onVideoGoBackground()
                }
                // This branch does not check settledPage. It relies on currentEpisode and
                // currentSeries matching this page, and returning to the foreground runs it for
                // both ON_START and ON_RESUME.
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> {
                    if (state.state != EpisodeUiLockState.LOCKED &&
                        state.state != EpisodeUiLockState.NOT_RELEASED
                    ) {
                        if (!showSheetPremium.value) {
                            if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                                state.state.value != EpisodeUiLockState.LOCKED.value &&
                                state.seriesId == currentSeries.value) {
                                exoPlayer.play()
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        currentOnStopEffect.lifecycle.addObserver(observer)

        onDispose {
            currentOnStopEffect.lifecycle.removeObserver(observer)
        }
    }

    // This also runs on first composition. It plays here without checking settledPage, and unlike
    // most gates it accepts unlockedByAd in place of an unlocked state.
    DisposableEffect(showSheetPremium.value) {
        if (showSheetPremium.value) {
            exoPlayer.pause()
        } else {
            if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                (state.state.value != EpisodeUiLockState.LOCKED.value || unlockedByAd.value) &&
                state.seriesId == currentSeries.value) {
                exoPlayer.play()
            }
        }

        onDispose {}
    }

    // first marks a pending seek, second asks for the player to move, and third is the target
    // fraction. Example: with a duration of 60000 ms and third at 0.25, it seeks to 15000. Only
    // the settled page consumes the seek. The reset re-keys the effect once, writes an equal
    // Triple, and then stops.
    DisposableEffect(seekByUser.value) {
        if (pagerState.settledPage == pagerIndex) {
            if (seekByUser.value.first) {
                currentProgress.value = seekByUser.value.third
                if (seekByUser.value.second) {
                    exoPlayer.seekTo((exoPlayer.duration * seekByUser.value.third).toLong())
                }
            }
            seekByUser.value = Triple(false, false, 0f)
        }
        onDispose { }
    }

    // Opening the episode list requests a pause and closing it requests play. When the list is
    // hidden at first composition, this sets isPlaying to true at once and starts the progress
    // loop.
    DisposableEffect(isEpisodesVisible.value) {
        isPlaying.value =
            !isEpisodesVisible.value
        onDispose { }
    }

    DisposableEffect(isPlaying.value) {
        // This pauses only when the player is actually playing, and starts only when it is stopped
        // and the full gate holds. Calls that would change nothing are skipped.
        if (exoPlayer.isPlaying && !isPlaying.value) {
            exoPlayer.pause()
        } else if (!exoPlayer.isPlaying && isPlaying.value) {
            if (state.state != EpisodeUiLockState.LOCKED &&
                state.state != EpisodeUiLockState.NOT_RELEASED) {
                if (pagerState.settledPage == pagerIndex) {
                    if (!showSheetPremium.value) {
                        if (currentEpisode.value == Pair(state.season, state.episodeIndex) &&
                            state.state.value != EpisodeUiLockState.LOCKED.value &&
                            state.seriesId == currentSeries.value) {
                            exoPlayer.play()
                        }
                    }
                }
            }
        }
        onDispose { }
    }

    DisposableEffect(Unit) {
        // The listener is registered once for the player's lifetime, with the callbacks and values
        // from the first composition. It shares the same state holders, so changes it makes reach
        // the effects above.
        val listener = TikTokPagerVideoListener(
            isStartedEpisodeSend,
            pagerState,
            pagerIndex,
            onEpisodeStarted,
            state,
            isPlaying,
            isEpisodesVisible,
            exoPlayer,
            unlockedByAd,
            initialScrollDone,
            adTimeInSec,
            onEpisodeFinished,
            saveViewedEpisode,
            coroutineScope
        )

        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
        }
    }

    // When isPlaying turns false, this block leaves the composition and the loop is cancelled.
    // When it turns true again, a new loop starts with its ticks reset.
    if (isPlaying.value) {
        // Updates the progress 15 times a second and saves it every 150 ticks
        LaunchedEffect(Unit) {
            var progressTicks = 0
            while (true) {
                if (exoPlayer.duration > 0L && pagerState.settledPage == pagerIndex) {
                    // The duration check skips the division while the duration is still unknown or
                    // zero. Example: a position of 30000 over a duration of 120000 gives 0.25.
                    currentProgress.value = exoPlayer.currentPosition.toFloat() / exoPlayer.duration
                }
                // The counter cycles through 0 to 149, so at 15 ticks a second a save happens
                // about every 10 s, starting about 10 s into the loop.
                progressTicks = (progressTicks + 1) % 150
                if (progressTicks == 0 && pagerState.settledPage == pagerIndex) {
                    saveProgress(
                        state.seriesId,
                        EpisodeReference(state.season, state.episodeIndex),
                        currentProgress.value
                    )
                }
                delay(1.seconds / 15)
            }
        }
    }

    // The view is created once and bound to the remembered player. The built-in controller is off
    // because PauseScreen and the callbacks handle all the controls.
    val playerView = remember {
        PlayerView(context).apply {
            player = exoPlayer
            setShowSubtitleButton(true)
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    AndroidView(
        factory = { playerView },
        modifier = Modifier
            .pointerInput(Unit) {
                // Because a double-tap handler is registered, even though it is empty, single taps
                // are reported only after the double-tap timeout, and a quick second tap is
                // swallowed.
                detectTapGestures(
                    onDoubleTap = { },
                    onTap = {
                        pauseScreenVisible.value = !pauseScreenVisible.value
                        onPlayerTap(pauseScreenVisible.value)
                    },
                )
            }
    )

    // This releases the player when the page leaves the composition, and then notifies the caller.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
            onPlayerDisposed()
        }
    }

    if (state.state != EpisodeUiLockState.LOCKED &&
        state.state != EpisodeUiLockState.NOT_RELEASED) {
        // The overlay is shown only for playable episodes. A click writes isPlaying, which the
        // reconciling effect turns into play or pause, and reports seriesId, episodeIndex, season,
        // in that order.
        PauseScreen(
            pauseScreenVisible = pauseScreenVisible,
            isPlaying = isPlaying,
            onChangeVisibility = { value ->
                pauseScreenVisible.value = value
            },
            changePanelVisibility = changePanelVisibility,
            onPauseClick = { playClick ->
                isPlaying.value = playClick
                onPauseClick(
                    state.seriesId,
                    state.episodeIndex,
                    state.season,
                    playClick
                )
            }
        )
    }


    // The lock-screen event is reported only for the settled page, with the same argument order.
    // useLockedFlowView chooses between the offer-based view and the simpler price view.
    if (state.state == EpisodeUiLockState.LOCKED) {
        if (pagerState.settledPage == pagerIndex) {
            sendSingleEvent {
                onLockScreenViewed(
                    state.seriesId,
                    state.episodeIndex,
                    state.season
                )
            }
        }
        if (useLockedFlowView) {
            LockedFlowView(
                firstPrice = firstPrice,
                firstPeriod = firstPeriod,
                secondPrice = secondPrice,
                secondPeriod = secondPeriod,
                fullYearPrice = fullYearPrice,
                sale = sale,
                isFullYearAvailable = isFullYearAvailable,
                urlTermsOfUse = urlTermsOfUse,
                onClickUnlock = onClickUnlock,
                onClickUnlockYear = onClickUnlockYear,
                onClickNextPhase = onClickNextPhase,
                changeSelectedOffer = changeSelectedOffer,
                showDiscount = showDiscount,
                isTrialOffer = isTrialOffer,
                isYearlyOffer = isYearlyOffer,
                firstPriceBeforeDiscount = firstPriceBeforeDiscount,
                secondPriceBeforeDiscount = secondPriceBeforeDiscount,
                firstPriceAfterDiscount = firstPriceAfterDiscount,
                secondPriceAfterDiscount = secondPriceAfterDiscount
            )
        } else {
            LockedView(
                priceSubs,
                price,
                period,
                urlTermsOfUse,
                onClickUnlock
            )
        }
    } else if (state.state == EpisodeUiLockState.UNLOCKED) {
        // This state write happens during composition. It re-keys the ad-unlock effect and lets
        // the gates treat this page as unlocked.
        unlockedByAd.value = true
    }
}
