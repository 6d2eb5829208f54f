/*
 * Captures every input of one video player page so its composable body can be rerun as a
 * recomposition lambda. Invoking it with a Composer and an int passes all stored values to
 * tikTokVideoPlayerRecompose in constructor order, followed by both arguments, and returns the
 * result unchanged. State and MutableState holders are stored as shared references, so a rerun
 * reads their current values. Plain values such as isFullscreen, showAd, isLocked, width or
 * position keep the values they had when the object was built.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.datasource.cache.SimpleCache
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.pdo.EpisodeReference

/**
 * The MutableState holders are written elsewhere; TikTokPagerVideoListener, for example, sets
 * isPlaying and initialScrollDone. lockDialogVisible and lockState may hold null. onEpisodeStarted
 * takes series id, episode index and season. onEpisodeFinished takes those three plus the pager
 * index, matching how the listener calls them.
 */
class TikTokVideoPlayerLambda11(val pagerItemState: TikTokPagerItemState,
                                val adStatus: AdManagerStatus,
                                val pagerIndex: Int,
                                val isPlaying: MutableState<Boolean>,
                                val isEpisodesVisible: MutableState<Boolean>,
                                val initialProgress: Float,
                                val pagerState: PagerState,
                                val unlockedByAd: MutableState<Boolean>,
                                val initialScrollDone: MutableState<Boolean>,
                                val isFullscreen: Boolean,
                                val lockDialogVisible: MutableState<Boolean?>,
                                val cache: SimpleCache,
                                val videoUrl: String,
                                val currentEpisode: State<Int>,
                                val currentSeason: State<Int>,
                                val seriesId: State<String>,
                                val episodeCount: State<Int>,
                                val watchedEpisodes: State<Int>,
                                val adLoaded: State<Boolean>,
                                val playerVisible: State<Boolean>,
                                val progress: State<Float>,
                                val duration: State<Float>,
                                val showAd: Boolean,
                                val onSeekChanged: Function1<Float, Unit>,
                                val onEpisodeClick: Function2<Int, Int, Unit>,
                                val onBack: Function0<Unit>,
                                val onShare: Function0<Unit>,
                                val onEpisodeFinished: Function4<String, Int, Int, Int, Unit>,
                                val onAdClick: Function1<AdManagerStatus, Unit>,
                                val onEpisodeStarted: Function3<String, Int, Int, Unit>,
                                val onLike: Function2<String, Boolean, Unit>,
                                val onComment: Function3<String, Int, Int, Unit>,
                                val onUnlock: Function1<String, Unit>,
                                val onPlayerTap: Function4<String, Int, Int, Int, Unit>,
                                val onRetry: Function3<String, Int, Int, Unit>,
                                val saveViewedEpisode: Function2<String, EpisodeReference, Unit>,
                                val onVideoDispose: Function0<Unit>,
                                val onNextEpisode: Function0<Unit>,
                                val onPreviousEpisode: Function0<Unit>,
                                val onSwipe: Function1<Boolean, Unit>,
                                val lockState: State<EpisodeUiLockState?>,
                                val isLocked: Boolean, val hasNext: Boolean,
                                val isVisible: Boolean,
                                val isMuted: Boolean,
                                val seriesTitle: State<String>,
                                val episodeTitle: State<String>,
                                val coverUrl: State<String>,
                                val likeCount: State<Int>,
                                val width: Int,
                                val height: Int,
                                val page: Int,
                                val count: Int,
                                val offset: Int,
                                val lastIndex: Int,
                                val position: Int) : Function2<Composer?, Int, Any> {

    // The Composer argument may be null and is forwarded without a check, together with the int,
    // as the last two parameters. The return type is Any, so callers receive whatever
    // tikTokVideoPlayerRecompose returns, with no cast here.
    override fun invoke(p1: Composer?, p2: Int): Any {
        return tikTokVideoPlayerRecompose(
            pagerItemState,
            adStatus,
            pagerIndex,
            isPlaying,
            isEpisodesVisible,
            initialProgress,
            pagerState,
            unlockedByAd,
            initialScrollDone,
            isFullscreen,
            lockDialogVisible,
            cache,
            videoUrl,
            currentEpisode,
            currentSeason,
            seriesId,
            episodeCount,
            watchedEpisodes,
            adLoaded,
            playerVisible,
            progress,
            duration,
            showAd,
            onSeekChanged,
            onEpisodeClick,
            onBack,
            onShare,
            onEpisodeFinished,
            onAdClick,
            onEpisodeStarted,
            onLike,
            onComment,
            onUnlock,
            onPlayerTap,
            onRetry,
            saveViewedEpisode,
            onVideoDispose,
            onNextEpisode,
            onPreviousEpisode,
            onSwipe,
            lockState,
            isLocked,
            hasNext,
            isVisible,
            isMuted,
            seriesTitle,
            episodeTitle,
            coverUrl,
            likeCount,
            width,
            height,
            page,
            count,
            offset,
            lastIndex,
            position,
            p1,
            p2
        )
    }
}
