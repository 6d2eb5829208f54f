/*
 * Loads and shows AdMob rewarded and interstitial ads, reporting every result through the
 * constructor's callbacks. startLoading drops the stored ads of a type and starts loadUnit at
 * index 0. Each failed unit records its own status, is reported, and hands on to the next index;
 * the first ad that loads is kept under its index. showAd takes the lowest stored index, removes
 * that ad, attaches a callback and shows it on the activity from onNewActivity. That callback then
 * reports to currentAdContext and the owner's lambdas.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.valdarix.fling.ads.AdContext
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MediationInfo
import java.lang.ref.WeakReference

/**
 * The AdMob step of the waterfall: a cascade over the AdMob units of each ad type. A loading run
 * tries the units in order and stops at the first that loads; the run fails when none does.
 * [adPlacementStatuses] holds the result of the run (one slot per type), [allPlacementStatuses]
 * each unit's own state.
 */
internal class AdmobKimPlacementsAdProvider(
    private val context: Context,
    private val config: PlacementsConfig,
    private val supportedAdSequences: List<FlingAdSequence>,
    private val analytics: FlingAnalitycs,
    private val onStatusChanged: (AdManagerStatus) -> Unit,
    private val onAdWatchedAction: () -> Unit,
    private val onAdDisplayedAction: (AdInfo) -> Unit,
    private val onAdHidden: () -> Unit,
    private val onLoadingRunFinished: (FlingAdType, Boolean) -> Unit,
    private val onDisplayRunFinished: (FlingAdType, Boolean) -> Unit,
    private val onAdRevenuePaid: (Double) -> Unit,
    private val admobGdprDebugMode: Boolean,
) {
    private val TAG = "AdmobKimProvider"

    /**
     * The run view has one slot per type and is always written at index 0, so callers see one
     * status whatever the number of units.
     */
    val adPlacementStatuses = PlacementStatuses(rewardedAdsSize = 1, interstitialAdsSize = 1)
    /**
     * One slot per unit id, written with the unit index; for example, three rewarded ids give
     * rewarded slots 0 to 2.
     */
    val allPlacementStatuses = PlacementStatuses(
        rewardedAdsSize = config.rewardedPlacementIds.size,
        interstitialAdsSize = config.interstitialPlacementIds.size,
    )

    /**
     * Set from outside. While it is null, an earned reward and the completion of a dismissed ad
     * are dropped, since both calls use ?.
     */
    var currentAdContext: AdContext? = null

    /** Index of the unit whose ad was shown last. */
    var recentAdShownUnitIndex: Int = -1
        private set

    /**
     * Held weakly so a finished activity is not kept alive. showAd does nothing once the activity
     * is gone or before onNewActivity has been called.
     */
    private var activity: WeakReference<Activity>? = null
    private var mediationInfo: MediationInfo? = null
    /**
     * Loaded ads keyed by unit index. startLoading clears the map for its type, and a run stores
     * only the unit that loaded.
     */
    private val rewardedAds = mutableMapOf<Int, RewardedAd>()
    private val interstitialAds = mutableMapOf<Int, InterstitialAd>()

    fun initialize(onComplete: () -> Unit) {
        MobileAds.initialize(context) { onComplete() }
    }

    fun onNewActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun setMediationInfo(info: MediationInfo) {
        mediationInfo = info
    }

    fun showDebugUi() {
        MobileAds.openAdInspector(context) { error -> Log.d(TAG, "ad inspector closed: $error") }
    }

    val stateDescription: String get() = "admob: $allPlacementStatuses"

    private fun ids(type: FlingAdType) =
        if (type == FlingAdType.Rewarded) config.rewardedPlacementIds else config.interstitialPlacementIds

    fun startLoading(type: FlingAdType) {
        if (type == FlingAdType.Internal) return
        // Clearing drops any loaded but unshown ad of this type before the new run starts.
        if (type == FlingAdType.Rewarded) rewardedAds.clear() else interstitialAds.clear()
        adPlacementStatuses.setStatus(type, AdManagerStatus.Loading, 0)
        loadUnit(type, 0)
    }

    private fun loadUnit(type: FlingAdType, unit: Int) {
        val ids = ids(type)
        // Past the last unit, the run has failed. With an empty id list this branch is hit at once
        // for unit 0, so no request is made and the run finishes false.
        if (unit >= ids.size) {
            adPlacementStatuses.setStatus(type, allPlacementStatuses.getLatchedStatus(type), 0)
            onStatusChanged(adPlacementStatuses.getLatchedStatus(type))
            onLoadingRunFinished(type, false)
            return
        }
        allPlacementStatuses.setStatus(type, AdManagerStatus.Loading, unit)
        // A success ends the run, since loadUnit is not called again; the later units keep their
        // earlier statuses.
        val onLoaded = {
            allPlacementStatuses.setStatus(type, AdManagerStatus.Ready, unit)
            adPlacementStatuses.setStatus(type, AdManagerStatus.Ready, 0)
            onStatusChanged(AdManagerStatus.Ready)
            onLoadingRunFinished(type, true)
        }
        // A failure moves on from inside the load callback. For example, with ids a, b and c,
        // where a has no fill, b errors and c loads, the unit statuses become NoFill, Error and
        // Ready, and the run ends Ready.
        val onFailed = { error: LoadAdError ->
            val status = if (error.code == AdRequest.ERROR_CODE_NO_FILL) AdManagerStatus.NoFill else AdManagerStatus.Error
            allPlacementStatuses.setStatus(type, status, unit)
            val format = if (type == FlingAdType.Rewarded) AdFormat.REWARDED else AdFormat.INTERSTITIAL
            analytics.reportAdLoadFailed(ids[unit], format, null, error, isWaterfall = true)
            loadUnit(type, unit + 1)
        }
        if (type == FlingAdType.Rewarded) {
            RewardedAd.load(context, ids[unit], AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    // The ad is stored before onLoaded, so a show triggered by the Ready notice
                    // finds it.
                    rewardedAds[unit] = ad
                    onLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
            })
        } else {
            InterstitialAd.load(context, ids[unit], AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAds[unit] = ad
                    onLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
            })
        }
    }

    /** Shows the ad of the unit that loaded in the last run; [typedAdIndex] is the slot of the request. */
    fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        val activity = activity?.get() ?: return
        val ads: Map<Int, Any> = if (adType == FlingAdType.Rewarded) rewardedAds else interstitialAds
        // The lowest index goes first. With no stored ad of this type, the method returns before
        // touching recentAdShownUnitIndex or any callback.
        val unit = ads.keys.minOrNull() ?: return
        recentAdShownUnitIndex = unit
        val callback = createCallback(adType, unit, ids(adType)[unit])
        when (val ad = ads[unit]) {
            is RewardedAd -> {
                // The ad is removed before it is shown, so one ad object is never shown twice.
                rewardedAds.remove(unit)
                ad.fullScreenContentCallback = callback
                // AdMob reports revenue in micros: 2500 micros become 0.0025.
                ad.onPaidEventListener = com.google.android.gms.ads.OnPaidEventListener { onAdRevenuePaid(it.valueMicros / 1000000.0) }
                ad.show(activity) { currentAdContext?.giveRewardIfAny() }
            }
            is InterstitialAd -> {
                interstitialAds.remove(unit)
                ad.fullScreenContentCallback = callback
                ad.onPaidEventListener = com.google.android.gms.ads.OnPaidEventListener { onAdRevenuePaid(it.valueMicros / 1000000.0) }
                ad.show(activity)
            }
        }
        // The run slot goes back to Loading after a show; this method starts no new load itself.
        adPlacementStatuses.setStatus(adType, AdManagerStatus.Loading, 0)
    }

    private fun createCallback(type: FlingAdType, unit: Int, adUnitId: String) = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            // Placement and creative are not read from AdMob here, so they are "unknown", and
            // revenue is null.
            onAdDisplayedAction(AdInfo(adUnitId, "unknown", "unknown", type.toAnalytics(), "admob", null))
        }

        // The impression, not the display, counts as a watched ad, and it is logged with the
        // mediation info set earlier.
        override fun onAdImpression() {
            onAdWatchedAction()
            analytics.logEvent(
                AnalyticsEvent.AdsViewed(adUnitId, null, type.toAnalytics(), null, "admob", mediationInfo = mediationInfo)
            )
        }

        // The context learns which unit ended and whether it was an interstitial before the owner
        // hears that the ad closed and the display run succeeded.
        override fun onAdDismissedFullScreenContent() {
            currentAdContext?.onAdCompleted(unit, type == FlingAdType.Interstitial)
            onAdHidden()
            onDisplayRunFinished(type, true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Same order as a dismissal, but with onAdFailed and a failed display run.
            currentAdContext?.onAdFailed(unit)
            val format = if (type == FlingAdType.Rewarded) AdFormat.REWARDED else AdFormat.INTERSTITIAL
            analytics.reportAdDisplayFailed(adUnitId, format, null, adError, isWaterfall = true)
            onAdHidden()
            onDisplayRunFinished(type, false)
        }
    }
}
