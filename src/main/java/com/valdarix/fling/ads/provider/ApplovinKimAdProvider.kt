/*
 * Wraps ApplovinAdProvider for the waterfall. Most members forward straight to the wrapped
 * provider, and only two callbacks are rewired. The provider's end of a unit cycle becomes
 * onLoadingRunFinished, and success there means the type's latched status is Ready. The provider's
 * hide becomes onAdHidden, then onDisplayRunFinished for the type that showAd remembered. Shows
 * must therefore go through this class, or their hide reports no display run.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.view.View
import com.valdarix.fling.ads.AdContext
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MediationInfo

/**
 * The AppLovin step of the waterfall: an [ApplovinAdProvider] over one unit per ad type that
 * reports the end of each loading run and each display to the waterfall.
 */
internal class ApplovinKimAdProvider(
    context: Context,
    applovinSdkKey: String,
    placementsConfig: PlacementsConfig,
    supportedAdSequences: List<FlingAdSequence>,
    analytics: FlingAnalitycs,
    onStatusChanged: (AdManagerStatus) -> Unit,
    onAdWatchedAction: () -> Unit,
    onAdDisplayedAction: (AdInfo) -> Unit,
    onAdHidden: () -> Unit,
    private val onLoadingRunFinished: (FlingAdType, Boolean) -> Unit,
    private val onDisplayRunFinished: (FlingAdType, Boolean) -> Unit,
    onAdRevenuePaid: (Double) -> Unit,
    privacyPolicy: String,
    termsOfService: String,
) {
    /**
     * Type of the ad on screen. It is set in showAd and cleared on hide, so a hide with no
     * recorded show reports no display run.
     */
    private var showingType: FlingAdType? = null

    /**
     * On hide, the display run is reported as finished with true whenever a type was recorded. At
     * a cycle end, rewarded units latched NoFill and Ready give Ready, so the call is
     * onLoadingRunFinished(Rewarded, true); two NoFill units give false.
     */
    private val provider: ApplovinAdProvider = ApplovinAdProvider(
        context = context,
        applovinKey = applovinSdkKey,
        supportedAdSequences = supportedAdSequences,
        placementsConfig = placementsConfig,
        analytics = analytics,
        onStatusChanged = onStatusChanged,
        onAdLoadedAction = {},
        onAdWatchedAction = onAdWatchedAction,
        onAdDisplayedAction = onAdDisplayedAction,
        onAdHidden = {
            onAdHidden()
            showingType?.let { onDisplayRunFinished(it, true) }
            showingType = null
        },
        onAdUnitsCycleFinished = { type ->
            onLoadingRunFinished(type, adPlacementStatuses.getLatchedStatus(type) == AdManagerStatus.Ready)
        },
        onAdRevenuePaid = onAdRevenuePaid,
        privacyPolicy = privacyPolicy,
        termsOfService = termsOfService,
        enableAppHarbrAdFiltering = false,
        appHarbrKey = null,
    )

    val adPlacementStatuses: PlacementStatuses get() = provider.adPlacementStatuses

    var currentAdContext: AdContext?
        get() = provider.currentAdContext
        set(value) {
            provider.currentAdContext = value
        }

    val isGDPRUser: Boolean get() = provider.isGDPRUser

    val stateDescription: String get() = provider.stateDescription

    fun initialize(onComplete: () -> Unit) = provider.initialize(onComplete)

    /** MAX loads its units once an activity is attached; a new run loads them again. */
    fun startLoading(type: FlingAdType) = provider.startLoading(type)

    fun onNewActivity(activity: Activity) = provider.onNewActivity(activity)

    fun showDebugUi() = provider.showDebugUi()

    fun initializeBanner(banner: View) = provider.initializeBanner(banner)

    fun showGdprConsentFlow(activity: Activity) = provider.showGdprConsentFlow(activity)

    fun setUserId(userId: String?) = provider.setUserId(userId)

    fun setMediationInfo(info: MediationInfo) {
        provider.mediationInfo = info
    }

    fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        // Set before the provider is asked to show, so the hide callback finds it.
        showingType = adType
        provider.showAd(adType, typedAdIndex, rewardType)
    }
}
