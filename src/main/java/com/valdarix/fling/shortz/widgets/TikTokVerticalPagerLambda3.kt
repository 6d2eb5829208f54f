/*
 * Function object of type (Composer, Int) -> Unit that stores every argument of the vertical
 * pager, including the four flag integers, and on each invoke passes them, in the same order, to
 * restartTikTokVerticalPager along with the composer and changed value it receives. It adds no
 * logic of its own, so every later call uses the values captured at construction. The State fields
 * are stored as State holders rather than read values, so the callee sees the current episode,
 * progress, series and prices when it runs.
 */
package com.valdarix.fling.shortz.widgets

import android.text.Spanned
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.media3.datasource.cache.SimpleCache
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.shortz.entity.EpisodeInfoUi
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import kotlin.Pair

/**
 * Every field is a val set only by the constructor, so repeated invokes see the same plain values
 * such as page, trialUsed, watchSeries and urlTermsOfUse; only the State fields can reflect later
 * updates.
 */
class TikTokVerticalPagerLambda3(
    val state: TikTokPagerState,
    val adStatus: AdManagerStatus,
    val initialEpisode: Pair<Int, Int>,
    val initialProgress: Float,
    val urlTermsOfUse: String,
    val episodeInfoUi: EpisodeInfoUi,
    val reportEvent: (String, String, String, Int, Int) -> Unit,
    val watchSeries: Boolean,
    val simpleCache: SimpleCache,
    val seriesTitle: String,
    val currentEpisode: State<Pair<Int, Int>>,
    val currentProgress: State<Float>,
    val currentSeries: State<String>,
    val priceSubs: State<Spanned>,
    val price: State<String>,
    val period: State<String>,
    val firstPrice: State<String>,
    val firstPeriod: State<String>,
    val secondPrice: State<String>,
    val secondPeriod: State<String>,
    val trialUsed: Boolean,
    val onEpisodeEvent: (String, Boolean, String, Int, Int) -> Unit,
    val onPauseClick: (String, Int, Int, Boolean) -> Unit,
    val onInfoPanelHide: (String, Int, Int) -> Unit,
    val onSaveProgress: (String, Int, Int) -> Unit,
    val saveViewedEpisode: (String, Int) -> Unit,
    val onEpisodeStarted: (String, Int, Int) -> Unit,
    val onLockScreenViewed: (String, Int, Int) -> Unit,
    val onEpisodeFinished: (String, Int, Int) -> Unit,
    val changeSelectedOffer: (Boolean) -> Unit,
    val changeEpisodeSource: (String) -> Unit,
    val onClickUnlock: () -> Unit,
    val onChangeSeries: (String) -> Unit,
    val onLikeClick: (String, Boolean, String) -> Unit,
    val onWatchAd: (String, Int) -> Unit,
    val onClickUnlockYear: () -> Unit,
    val onClickNextPhase: () -> Unit,
    val onShowEpisodesClick: () -> Unit,
    val onEpisodeSelected: (Pair<Int, Int>) -> Unit,
    val episodesState: State<List<ShortzEpisodeUi>>,
    val yearOfferEnabled: Boolean,
    val wasDiscountOnStart: Boolean,
    val hasDiscount: Boolean,
    val isQuarterly: Boolean,
    val firstPriceBeforeDiscount: State<String>,
    val secondPriceBeforeDiscount: State<String>,
    val firstPriceAfterDiscount: State<String>,
    val secondPriceAfterDiscount: State<String>,
    val page: Int,
    val actualPageCount: Int,
    val pageCount: Int,
    val changedFlags: Int,
    val changedFlags1: Int,
    val changedFlags2: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {
    // The composer and changed value come from the caller on each run and go last, after the
    // stored flag integers.
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional, so adding, removing or reordering a field means changing both
        // the constructor and this call to keep each value in its matching slot.
        restartTikTokVerticalPager(
            state,
            adStatus,
            initialEpisode,
            initialProgress,
            urlTermsOfUse,
            episodeInfoUi,
            reportEvent,
            watchSeries,
            simpleCache,
            seriesTitle,
            currentEpisode,
            currentProgress,
            currentSeries,
            priceSubs,
            price,
            period,
            firstPrice,
            firstPeriod,
            secondPrice,
            secondPeriod,
            trialUsed,
            onEpisodeEvent,
            onPauseClick,
            onInfoPanelHide,
            onSaveProgress,
            saveViewedEpisode,
            onEpisodeStarted,
            onLockScreenViewed,
            onEpisodeFinished,
            changeSelectedOffer,
            changeEpisodeSource,
            onClickUnlock,
            onChangeSeries,
            onLikeClick,
            onWatchAd,
            onClickUnlockYear,
            onClickNextPhase,
            onShowEpisodesClick,
            onEpisodeSelected,
            episodesState,
            yearOfferEnabled,
            wasDiscountOnStart,
            hasDiscount,
            isQuarterly,
            firstPriceBeforeDiscount,
            secondPriceBeforeDiscount,
            firstPriceAfterDiscount,
            secondPriceAfterDiscount,
            page,
            actualPageCount,
            pageCount,
            changedFlags,
            changedFlags1,
            changedFlags2,
            defaultFlags,
            composer,
            changed
        )
    }
}
