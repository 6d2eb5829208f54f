/*
 * Top-level extensions that route an "earn time" ad request. watchAdForTime logs the click first.
 * The ShowAds action then opens the ad-break dialog or calls watchAd, which pauses playback if
 * needed and hands the activity's current offer and ad-break state to timeBalanceManager. Any
 * other action goes to handleAdsClickedWhenNoAds. That function posts a MainActivityCommandEvent
 * to flag the activity's view model and show an error snackbar.
 */
package com.valdarix.fling.feature.ads

import android.content.Context
import android.view.View
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.adsplus.AdBreakBottomSheetDialog
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.utils.showSingle
import org.greenrobot.eventbus.EventBus

fun Context.handleAdsClickedWhenNoAds(
    contextView: View?,
    action: CanClickAdsButtonUseCase.Action
) {
    // AdsAreLoading picks the "not available yet" text, and every other action, ShowAds included,
    // picks the general "not available" text.
    val snackError = when (action) {
        CanClickAdsButtonUseCase.Action.AdsAreLoading -> R.string.snack_ads_not_available_yet
        else -> R.string.snack_ads_not_available
    }.let { res -> getString(res) }

    // The flag is set before the snackbar, so the view model is marked even though no ad is shown
    // now.
    EventBus.getDefault().post(
        MainActivityCommandEvent { activity ->
            activity.viewModel.showAdsPopupWhenReady = true
            // Use the activity root when it has focus or no view was given.
            val view = if (activity.binding.rootView.hasWindowFocus() || contextView == null) {
                activity.binding.rootView
            } else {
                contextView
            }
            FlingSnackbar(view).showError(snackError)
        }
    )
}

/**
 * Reports the earn-time click, then shows an ad, the ad-break dialog or a
 * "no ads" message depending on [action].
 */
fun MainActivity.watchAdForTime(
    source: String,
    generalSourceType: String,
    contentType: String,
    action: CanClickAdsButtonUseCase.Action,
    bookId: String? = null,
    contextView: View? = null
) {
    // Logged before branching, so every call reports the click, including those that end in the
    // no-ads message; hasAdsToWatch reflects isAdsReady at click time.
    analytics.reportTimeEarnClicked(
        timeBalanceManager,
        source,
        contentType,
        bookId
    )

    when (action) {
        CanClickAdsButtonUseCase.Action.ShowAds -> {
            // This is the same two-part check the sheet makes, evaluated again here at the time
            // the activity handles the call.
            if (adsPlusManager.checkEnableABTest() && adsPlusManager.checkShowDialog()) {
                openAdBreak()
            } else {
                watchAd(source, generalSourceType, contentType, bookId)
            }
        }

        else -> handleAdsClickedWhenNoAds(contextView, action)
    }
}

private fun SwissKnifeAnalytics.reportTimeEarnClicked(
    timeBalanceManager: FlingTimeBalanceManager,
    source: String,
    contentType: String,
    bookId: String?
) =
    log {
        AnalyticsEvent.TimeEarnClicked(
            source = source,
            contentType = contentType,
            bookMeta = bookId?.let { bookMeta(it) },
            hasAdsToWatch = timeBalanceManager.isAdsReady()
        )
    }

private fun MainActivity.watchAd(
    source: String,
    generalSourceType: String,
    contentType: String,
    bookId: String?
) {
    // Records whether this call paused playback, so the listener can act on it after the ad.
    var pausedForAds = false
    if (playbackViewModel.isPlaying()) {
        pausedForAds = true
        analytics.log {
            AnalyticsEvent.PlayerEpisodeStopped(
                reason = "watch_ad",
                book = bookId?.let { bookMeta(it) },
                episodeIndex = playbackViewModel.uiState.value?.episodeId?.episodeIndex ?: 0
            )
        }
        // Playback is paused only after the stop event is logged with the episode that was
        // playing.
        playbackViewModel.controls.pause()
    }
    // The view-model values, including adsPlusState.value, are read once here and passed as they
    // are at this moment.
    timeBalanceManager.watchAdForReward(
        supportFragmentManager,
        viewModel.getOfferPrice(),
        viewModel.getPriceWheelDiscount(),
        viewModel.isAdBreakActive(),
        viewModel.getAdBreakedType(),
        viewModel.adsPlusState.value,
        UiCommon.makeWatchAdListener(
            analytics,
            source,
            generalSourceType,
            contentType,
            binding.root,
            pausedForAds,
            bookId,
            this,
            getString(R.string.snack_ads_not_available),
            remoteConfig.abTests.freeSubGroup.value
        )
    )
}

private fun MainActivity.openAdBreak() =
    AdBreakBottomSheetDialog.newInstance("earn_time")
        .showSingle(
            fm = supportFragmentManager,
            tag = "Ad break"
        )
