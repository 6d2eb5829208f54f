/*
 * Gates episode downloads for free users behind rewarded ads, counting watched ads in local
 * storage and spending three per download. A click stores the episode id and either starts the
 * download at once (enough ads, free premium or bought book) or shows an offline-mode sheet whose
 * result leads to onDownloadButtonClicked, which plays an ad or shows a no-ads sheet. Every
 * finished ad passes through onAdFinished, where an internal ad first shows a paywall, then
 * onAdFinishedListener counts it and either starts the download or shows or updates the watch-ad
 * dialog. UI work is posted through EventBus as FragmentCommandEvent lambdas that receive a
 * FragmentManager.
 */
package com.valdarix.fling.ui.book.helper

import android.os.Handler
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.ui.free.DownloadStartedForAdsBottomSheet
import com.valdarix.fling.ui.free.NoAdsBottomSheet
import com.valdarix.fling.ui.free.OfflineModeForAdsBottomSheet
import com.valdarix.fling.ui.free.WatchAdForDownloadFragment
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.withOneShotDismissEventListener
import org.greenrobot.eventbus.EventBus

class FreeFmBookDownloadHelper(
    private val fragment: Fragment,
    private val adsManager: FlingPaywallAdsManager,
    private val localStorage: AppLocalStorage,
    private val audioManager: AudioPlayerManager? = null,
    private val analytics: SwissKnifeAnalytics,
    private val startDownloadListener: (EpisodeId) -> Unit,
) {
    /**
     * Set on each download click and read later by the ad callbacks, so it must be set before any
     * ad flow starts; while it is null no download listener call is made.
     */
    private var episodeId: EpisodeId? = null
    /**
     * True only while this helper has paused a playing player for ads; resumePlayer plays again
     * only when it is set.
     */
    private var resumeAfterAds: Boolean = false
    internal val adsWatchedFragmentTag = "ads for download"

    // Number of rewarded ads a free user has to watch to unlock one download
    private val adsForDownload = 3
    private val handler = Handler()

    val bookId: String?
        get() = episodeId?.bookId

    fun onDownloadEpisodeClicked(
        fm: FragmentManager,
        episodeId: EpisodeId,
        isFreePremium: Boolean,
        isBookBought: Boolean,
    ) {
        this.episodeId = episodeId

        // Any one of the three conditions skips the ads entirely; only the offline sheet path can
        // lead to watching ads.
        if (isDownloadCanBeStarted() || isFreePremium || isBookBought) {
            startDownload(isFreePremium, isBookBought)
        } else {
            // Registered before the sheet is shown so its result reaches onDownloadButtonClicked
            // with the same flags, tied to the host view's lifecycle.
            fm.setFragmentResultListener(
                "OfflineModeForAdsBottomSheet",
                fragment.viewLifecycleOwner,
            ) { _, bundle ->
                if (bundle.getBoolean("downloadClicked"))
                    onDownloadButtonClicked(isFreePremium, isBookBought)
            }

            OfflineModeForAdsBottomSheet(this).showSingle(fm, "offline for ads")
        }
    }

    private fun pausePlayer() {
        audioManager?.let {
            // Once set, the flag is kept across later ads: the player is already paused by then,
            // so checking isPlaying again would clear it and the audio would never resume.
            if (resumeAfterAds) return@let
            // A null result from isPlaying counts as not playing.
            if (it.isPlaying() == true) {
                resumeAfterAds = true
                analytics.log {
                    AnalyticsEvent.PlayerEpisodeStopped(
                        reason = "watch_ad",
                        book = bookId?.let { id -> bookMeta(id) },
                        episodeIndex = episodeId?.episodeIndex ?: 0
                    )
                }
                it.pause()
            } else {
                resumeAfterAds = false
            }

        }
    }

    private fun resumePlayer() {
        audioManager?.let {
            if (resumeAfterAds) {
                it.play()
                resumeAfterAds = false
            }
        }
    }

    private fun startDownload(isFreePremium: Boolean = false, isBookBought: Boolean = false) {
        if (!isFreePremium && !isBookBought) {
            // Downloads reached through ads spend three watched ads; with 4 watched the counter
            // drops to 1, carrying the extra ad over to the next download.
            localStorage.adsForDownloadWatched -= adsForDownload
        }
        episodeId?.let {
            startDownloadListener.invoke(it)
        }
        // The confirmation sheet is posted as an event carrying a FragmentManager rather than
        // shown directly, so this works the same when reached from an ad callback.
        EventBus.getDefault().post(FragmentCommandEvent {
            DownloadStartedForAdsBottomSheet().show(
                it,
                "download for ads"
            )
        })
    }

    fun onDownloadButtonClicked(isFreePremium: Boolean, isBookBought: Boolean) {
        if (checkDownloadCanBeStarted(isFreePremium, isBookBought)) {
            startDownload(isFreePremium, isBookBought)
        } else {
            // When no ad is loaded the player is left untouched and only the no-ads sheet is
            // shown.
            if (adsManager.hasLoadedAds(true)) {
                pausePlayer()
                showNextAd()
            } else EventBus.getDefault().post(FragmentCommandEvent {
                NoAdsBottomSheet().show(it, "no ads")
            })
        }
    }

    private fun checkDownloadCanBeStarted(isFreePremium: Boolean, isBookBought: Boolean): Boolean =
        localStorage.adsForDownloadWatched >= adsForDownload || isFreePremium || isBookBought

    fun showNextAd(): Boolean {
        val watchedBefore = localStorage.adsForDownloadWatched
        adsManager.showAd(
            source = "book",
            adType = FlingAdSequence.Rewarded,
            rewardType = RewardType.Offline,
            ::onAdFinished,
        )
        // Predicts from the count before this ad whether it will be the last one needed: with 2
        // watched, 2 + 1 >= 3 returns true; the counter itself is only raised later in
        // onAdFinishedListener.
        return watchedBefore + 1 >= adsForDownload
    }

    internal fun onAdFinished(adType: FlingAdSequence?) {
        // An internal ad is counted only after its paywall dialog is dismissed; other ad types,
        // including null, are counted at once.
        if (adType == FlingAdSequence.Internal) EventBus.getDefault()
            .post(FragmentCommandEvent { fm ->
                PurplePaywallDialog.newInstance(
                    source = "internal_ad",
                    mode = PurplePaywallOfferMode.SellSubscription,
                ).withOneShotDismissEventListener(
                    fragmentManager = fm,
                    key = "PurplePaywall.FlingPaywallAdsManager::showInternalAd",
                    listenerLifecycleOwner = fragment.viewLifecycleOwner
                ) { _, _ ->
                    EventBus.getDefault().post(FragmentCommandEvent {
                        onAdFinishedListener(adType)
                    })
                }.showSingle(fm, "PurpleWoman")
            })
        else onAdFinishedListener(adType)
    }

    private fun onAdFinishedListener(adType: FlingAdSequence?) {
        // Each finished ad adds one whatever its type; reaching three both resumes the player and
        // starts the download, which spends the three.
        localStorage.adsForDownloadWatched++

        if (isDownloadCanBeStarted()) {
            resumePlayer()
            startDownload()
        } else {
            EventBus.getDefault().post(FragmentCommandEvent { fm ->
                val existingFragment = fm.findFragmentByTag(adsWatchedFragmentTag)
                // The watch-ad dialog is shown only once; if it is already on screen it is
                // refreshed instead, so repeated ads do not stack dialogs or listeners.
                if (existingFragment == null) {
                    try {
                        fm.setFragmentResultListener(
                            "WatchAdForDownloadFragment",
                            fragment.viewLifecycleOwner
                        ) { _, bundle ->
                            if (bundle.getBoolean("nextButtonClicked")) {
                                // When the ad just started is predicted to be the last, the dialog
                                // is dismissed after one second, while the download itself begins
                                // from the ad callback.
                                if (showNextAd()) {
                                    handler.postDelayed({
                                        (fm.findFragmentByTag(adsWatchedFragmentTag) as? DialogFragment)?.dismissAllowingStateLoss()
                                    }, 1000)
                                }
                            }
                        }
                        WatchAdForDownloadFragment().show(fm, adsWatchedFragmentTag)
                    } catch (e: IllegalStateException) {
                        Log.d(
                            "FreeFmBookDownloadHelper",
                            "Ingnoring exception. Fragment was destroyed",
                            e
                        )
                    }
                } else {
                    (existingFragment as? WatchAdForDownloadFragment)?.update()
                }
            })
        }
    }


    private fun isDownloadCanBeStarted(): Boolean {
        return localStorage.adsForDownloadWatched >= adsForDownload
    }
}
