/*
 * Combines an AdMob placement provider and an AppLovin provider into one waterfall per ad type:
 * AdMob loads first, and AppLovin loads only after an AdMob run fails. Rewarded and interstitial
 * loading starts once both SDKs have initialized and an activity is known. Each run is capped by a
 * three-minute timeout job, and an empty AppLovin run retries after five seconds. Status changes
 * from either provider are merged into one AdManagerStatus. Shows prefer a ready AdMob placement,
 * and each finished run or viewed ad is logged as an analytics event.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.valdarix.fling.ads.AdContext
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MediationInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WaterfallKimProvider(
    private val context: Context,
    config: AdsManagerConfig,
    private val analytics: FlingAnalitycs,
    private val onStatusChanged: (AdManagerStatus) -> Unit,
    onAdWatchedAction: () -> Unit,
    onAdDisplayedAction: (AdInfo) -> Unit,
    onAdHidden: () -> Unit,
    onAdRevenuePaid: (Double) -> Unit,
    privacyPolicy: String,
    termsOfService: String,
    admobGdprDebugMode: Boolean,
    private val debugMode: Boolean,
) : BaseAdProvider(
    config.supportedAdSequences
) {
    /**
     * Set only in the innermost initialize callback, once both providers have finished; until then
     * startLoadingAction does nothing.
     */
    private var initializeCompleted = false
    private val TAG: String = "WaterfallKimProvider"
    /**
     * Holds at most one pending timeout job per ad type. It is cancelled when a run reports its
     * own end and replaced when a new top-level run starts.
     */
    private val loadTimeouts = mutableMapOf<FlingAdType, Job>()
    /**
     * Runs once in effect. Both initialize and onNewActivity invoke it, and it only starts loading
     * after initialization has completed, so whichever of the two happens last triggers it. It
     * then clears itself so later activities do not restart loading.
     */
    private var startLoadingAction: (() -> Unit)? = null
    /**
     * Its status changes and run or display completions are routed back into this class rather
     * than straight to the caller.
     */
    private val admobAdProvider = AdmobKimPlacementsAdProvider(
        context = context,
        config = config.placementsConfig[AdProviderType.Admob] as PlacementsConfig,
        supportedAdSequences = config.supportedAdSequences,
        analytics = analytics,
        onStatusChanged = { updateAdStatus() },
        onAdWatchedAction = onAdWatchedAction,
        onAdDisplayedAction = onAdDisplayedAction,
        onAdHidden = onAdHidden,
        onLoadingRunFinished = ::onAdmobLoadingRunFinished,
        onDisplayRunFinished = ::onAdmobDisplayFinished,
        onAdRevenuePaid = onAdRevenuePaid,
        admobGdprDebugMode = admobGdprDebugMode
    )
    /**
     * The SDK key is read from otherParams under "applovinKey".
     */
    private val applovinAdProvider = ApplovinKimAdProvider(
        context = context,
        applovinSdkKey = config.otherParams["applovinKey"] as String,
        placementsConfig = config.placementsConfig[AdProviderType.Applovin] as PlacementsConfig,
        supportedAdSequences = config.supportedAdSequences,
        analytics = analytics,
        onStatusChanged = { updateAdStatus() },
        onAdWatchedAction = onAdWatchedAction,
        onAdDisplayedAction = onAdDisplayedAction,
        onAdHidden = onAdHidden,
        onLoadingRunFinished = ::onApplovinLoadingRunFinished,
        onDisplayRunFinished = ::onApplovinDisplayFinished,
        onAdRevenuePaid = onAdRevenuePaid,
        privacyPolicy = privacyPolicy,
        termsOfService = termsOfService
    )

    init {
        // Either provider's placement statuses changing triggers a recomputation of the merged
        // status.
        admobAdProvider.adPlacementStatuses.onChanged = { updateAdStatus() }
        applovinAdProvider.adPlacementStatuses.onChanged = { updateAdStatus() }
        startLoadingAction = {
            if (initializeCompleted) {
                Log.d(TAG, "everything is ok. Starting ad loading")
                startWaterfallFromTop(FlingAdType.Rewarded)
                startWaterfallFromTop(FlingAdType.Interstitial)
                startLoadingAction = null
            }
        }
    }

    /**
     * AppLovin is the last stage, so its finish always ends the run: the timeout is cancelled and
     * a non-timeout run is reported. On failure, the run restarts from AdMob after 5000 ms with
     * prevRunWasEmpty set, so no new timeout is armed.
     */
    private fun onApplovinLoadingRunFinished(adType: FlingAdType, success: Boolean) {
        loadTimeouts[adType]?.cancel()
        reportCascadeRunFinished(buildFullWaterfallState(adType, false))
        if (!success) {
            scope.launch {
                delay(5000L)
                startWaterfallFromTop(adType, prevRunWasEmpty = true)
            }
        }
    }

    /**
     * After any display, successful or not, the waterfall for that type reloads from the top.
     */
    private fun onApplovinDisplayFinished(adType: FlingAdType, success: Boolean) {
        Log.d(TAG, "applovin ad display finished for $adType")
        startWaterfallFromTop(adType)
    }

    private fun onAdmobDisplayFinished(adType: FlingAdType, success: Boolean) {
        Log.d(TAG, "admob ad display finished for $adType")
        startWaterfallFromTop(adType)
    }

    /**
     * Clears both providers' statuses for this type, including the AdMob all-placements record
     * used for analytics, and then starts only AdMob. AppLovin is started later by
     * onAdmobLoadingRunFinished.
     */
    private fun startWaterfallFromTop(adType: FlingAdType, prevRunWasEmpty: Boolean = false) {
        applovinAdProvider.adPlacementStatuses.clearState(adType)
        admobAdProvider.adPlacementStatuses.clearState(adType)
        admobAdProvider.allPlacementStatuses.clearState(adType)
        admobAdProvider.startLoading(adType)

        // A retry after an empty run does not arm a new timeout. The timeout set for the first run
        // was already cancelled when applovin finished, so a chain of empty runs reports only
        // through onApplovinLoadingRunFinished.
        if (!prevRunWasEmpty) {
            // Cancelling first keeps one timeout per type. After 3 minutes (180000 ms), the run is
            // reported with timeout=true whatever state the units are in.
            loadTimeouts[adType]?.cancel()
            loadTimeouts[adType] = scope.launch {
                delay(TimeUnit.MINUTES.toMillis(3L))
                reportCascadeRunFinished(buildFullWaterfallState(adType, true))
            }
        }
    }

    /**
     * An AdMob fill ends the run here. On failure, the timeout stays armed while AppLovin loads.
     */
    private fun onAdmobLoadingRunFinished(adType: FlingAdType, success: Boolean) {
        if (success) {
            loadTimeouts[adType]?.cancel()
            reportCascadeRunFinished(buildFullWaterfallState(adType, false))
        } else {
            applovinAdProvider.startLoading(adType)
        }
    }

    /**
     * Pushes the merged status to the caller on every change from either provider.
     */
    private fun updateAdStatus() {
        val admobStatus = admobAdProvider.adPlacementStatuses
        val applovinStatus = applovinAdProvider.adPlacementStatuses
        val adManagerStatus = mergePlacementStatusesTemp(admobStatus, applovinStatus)

        onStatusChanged(
            adManagerStatus
        )
        Log.d("WaterfallProvider", "admob: $admobStatus, applovin: $applovinStatus, merged: $adManagerStatus")
    }

    /**
     * Initializes sequentially, AppLovin then AdMob, and calls onComplete only after both. Loading
     * starts here only if an activity is already known; otherwise onNewActivity starts it.
     */
    override fun initialize(onComplete: () -> Unit) {
        applovinAdProvider.initialize {
            Log.d(TAG, "applovin is initialized")
            admobAdProvider.initialize {
                Log.d(TAG, "admob is initialized")
                initializeCompleted = true
                onComplete()
                if (activity?.get() != null) {
                    startLoadingAction?.invoke()
                }
            }
        }
    }

    /**
     * The same AdContext is given to both sub-providers before showNextAd runs. This provider's
     * own currentAdContext is assigned only afterwards.
     */
    override fun show(adRequest: AdRequest) {
        Log.d("WaterfallProvider", "show: $adRequest")
        val adContext = AdContext(this, adRequest)
        applovinAdProvider.currentAdContext = adContext
        admobAdProvider.currentAdContext = adContext
        adContext.showNextAd()
        currentAdContext = adContext
    }

    /**
     * True only when both rewarded and interstitial can be served by at least one provider, as
     * decided by mergePlacementStatusesTemp.
     */
    override fun hasLoadedAds(): Boolean {
        val admobStatus = admobAdProvider.adPlacementStatuses
        val applovinStatus = applovinAdProvider.adPlacementStatuses
        return mergePlacementStatusesTemp(admobStatus, applovinStatus) == AdManagerStatus.Ready
    }

    /**
     * Any other name, including null, opens the AppLovin debug UI.
     */
    override fun showDebugUi(providerName: String?) {
        if (providerName == "admob") {
            admobAdProvider.showDebugUi()
        } else {
            applovinAdProvider.showDebugUi()
        }
    }

    override fun onNewActivity(activity: Activity) {
        super.onNewActivity(activity)
        applovinAdProvider.onNewActivity(activity)
        admobAdProvider.onNewActivity(activity)
        startLoadingAction?.invoke()
    }

    /**
     * GDPR status, banners, consent flow and user id are all handled by AppLovin alone.
     */
    override val isGDPRUser: Boolean get() {
        return applovinAdProvider.isGDPRUser
    }

    override fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        showWaterfallAd(adType, typedAdIndex, rewardType)
    }

    override fun initializeBanner(banner: View) {
        applovinAdProvider.initializeBanner(banner)
    }

    /**
     * Formatted as AppLovin state, a slash, then AdMob state.
     */
    override val stateDescription: String get() {
        return "${applovinAdProvider.stateDescription}/${admobAdProvider.stateDescription}"
    }

    override fun showGdprConsentFlow(activity: Activity) {
        applovinAdProvider.showGdprConsentFlow(activity)
    }

    override fun setUserId(userId: String?) {
        applovinAdProvider.setUserId(userId)
    }

    /**
     * AdMob is used when its active placement at typedAdIndex is ready; otherwise AppLovin is
     * asked to show without a readiness check. The AdMob unit index is read after showAd, and
     * AppLovin always reports index 0.
     */
    private fun showWaterfallAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        val isAdmobStatusReady =
            admobAdProvider.adPlacementStatuses.getActiveStatus(adType, typedAdIndex).isReady()
        val adIndex: Int
        if (isAdmobStatusReady) {
            Log.d("WaterfallProvider", "showing ad from admob: $adType $typedAdIndex")
            admobAdProvider.setMediationInfo(MediationInfo("Admob", false))
            admobAdProvider.showAd(adType, typedAdIndex, rewardType)
            adIndex = admobAdProvider.recentAdShownUnitIndex
        } else {
            Log.d("WaterfallProvider", "showing ad from applovin: $adType $typedAdIndex")
            applovinAdProvider.setMediationInfo(MediationInfo("Applovin", true))
            applovinAdProvider.showAd(adType, typedAdIndex, rewardType)
            adIndex = 0
        }
        reportCascadeViewed(buildViewedWaterfallState(adType, isAdmobStatusReady, adIndex))
    }

    /**
     * The shown unit's result overrides the status filled in before it. For example, AdMob index 1
     * gives admob_1_result="viewed" and ad_unit_used="admob_1".
     */
    private fun buildViewedWaterfallState(adType: FlingAdType, isAdmobReady: Boolean, adIndex: Int): Map<String, Any?> {
        val state = mutableMapOf<String, Any?>()
        fillUnitStatuses(state, adType, includeTime = false)
        if (isAdmobReady) {
            state["admob_${adIndex}_result"] = "viewed"
            state["ad_unit_used"] = "admob_${adIndex}"
        } else {
            state["ad_unit_used"] = "applovin"
            state["applovin_result"] = "viewed"
        }
        return state
    }

    /**
     * total_time is added only when AdMob placement 0 has a recorded load start.
     */
    private fun buildFullWaterfallState(adType: FlingAdType, timeout: Boolean): Map<String, Any?> {
        val state = mutableMapOf<String, Any?>()
        fillUnitStatuses(state, adType, includeTime = true)
        state["timeout"] = timeout
        calTotalLoadingTime(adType, admobAdProvider.allPlacementStatuses)?.let {
            state["total_time"] = it
        }
        return state
    }

    /**
     * Writes admob_<i>_result for each AdMob index, with admob_<i>_time when includeTime is set.
     * The index count comes from getRewardedSize. It then writes the same fields for AppLovin
     * index 0, followed by ad_type.
     */
    private fun fillUnitStatuses(state: MutableMap<String, Any?>, adType: FlingAdType, includeTime: Boolean) {
        val admobStatuses = admobAdProvider.allPlacementStatuses
        for (adIndex in 0 until admobStatuses.getRewardedSize()) {
            state["admob_${adIndex}_result"] = admobStatuses.getLatchedStatus(adType, adIndex).toAnalytics()
            if (includeTime) {
                state["admob_${adIndex}_time"] = admobStatuses.getBeforeGotReadyOrLoadingTime(adType, adIndex)
            }
        }
        state["applovin_result"] = applovinAdProvider.adPlacementStatuses.getLatchedStatus(adType, 0).toAnalytics()
        if (includeTime) {
            state["applovin_time"] = applovinAdProvider.adPlacementStatuses.getBeforeGotReadyOrLoadingTime(adType, 0)
        }
        state["ad_type"] = adType.toAnalytics()
    }

    /**
     * Returns elapsed seconds since AdMob placement 0 started loading; a start 4500 ms ago gives
     * 4.5. Returns null when no start time is recorded.
     */
    private fun calTotalLoadingTime(adType: FlingAdType, admobAdPlacementStatuses: PlacementStatuses): Float? {
        admobAdPlacementStatuses.getLoadStartTime(adType, 0)?.let {
            return (System.currentTimeMillis() - it) / 1000f
        }
        return null
    }

    /**
     * Logged as Ad_Cascade_Run_Finished, from a provider's run finishing or from the timeout.
     */
    private fun reportCascadeRunFinished(waterfallState: Map<String, Any?>) {
        analytics.logEvent(
            AnalyticsEvent("Ad_Cascade_Run_Finished", waterfallState)
        )
    }

    private fun reportCascadeViewed(waterfallState: Map<String, Any?>) {
        analytics.logEvent(
            AnalyticsEvent("Ad_Cascade_Viewed", waterfallState)
        )
    }

    companion object {
        /**
         * Checked in priority order. AdMob Loading beats everything, then either provider Ready.
         * Error needs both providers in Error, while NoFill needs only one. For example, AdMob
         * NoFill with AppLovin Error gives NoFill.
         */
        fun mergeProviderStatuses(admobStatus: AdManagerStatus, applovinStatus: AdManagerStatus): AdManagerStatus {
            return when {
                admobStatus == AdManagerStatus.Loading -> AdManagerStatus.Loading
                applovinStatus==AdManagerStatus.Ready || admobStatus==AdManagerStatus.Ready -> AdManagerStatus.Ready
                applovinStatus == AdManagerStatus.Error && admobStatus == AdManagerStatus.Error -> AdManagerStatus.Error
                applovinStatus == AdManagerStatus.NoFill || admobStatus==AdManagerStatus.NoFill -> AdManagerStatus.NoFill
                else -> AdManagerStatus.Loading
            }
        }

        /**
         * Works on the latched status per ad type. AdMob Loading for either type yields Loading
         * even if AppLovin is ready. Ready needs each type covered by some provider. For example,
         * AdMob rewarded Ready, AdMob interstitial NoFill and AppLovin interstitial Ready gives
         * Ready. NoFill or Error applies when either type is NoFill, or down, in both providers.
         */
        fun mergePlacementStatusesTemp(admobStatuses: PlacementStatuses, applovinStatuses: PlacementStatuses): AdManagerStatus {
            // detect Loading
            val admobRewarded = admobStatuses.getLatchedStatus(FlingAdType.Rewarded)
            val admobInterstitial = admobStatuses.getLatchedStatus(FlingAdType.Interstitial)
            val applovinRewarded = applovinStatuses.getLatchedStatus(FlingAdType.Rewarded)
            val applovinInterstitial = applovinStatuses.getLatchedStatus(FlingAdType.Interstitial)

            return when {
                admobRewarded == AdManagerStatus.Loading || admobInterstitial == AdManagerStatus.Loading -> AdManagerStatus.Loading
                (admobRewarded.isReady() || applovinRewarded.isReady()) &&
                (admobInterstitial.isReady() || applovinInterstitial.isReady()) -> AdManagerStatus.Ready
                admobRewarded == AdManagerStatus.NoFill && applovinRewarded == AdManagerStatus.NoFill
                        || admobInterstitial == AdManagerStatus.NoFill && applovinInterstitial == AdManagerStatus.NoFill -> AdManagerStatus.NoFill
                admobRewarded.isDown() && applovinRewarded.isDown() || admobInterstitial.isDown() && applovinInterstitial.isDown() -> AdManagerStatus.Error
                else -> AdManagerStatus.Loading
            }
        }
    }
}
