/*
 * Owns the single ad provider built from an AdsManagerConfig, forwards show, banner, consent,
 * debug and user-id calls to it, and publishes ad state through StateFlows. initialize creates the
 * provider once. When the provider finishes initializing, it starts the status reporter and a
 * loading timer. While an internal ad URI exists, that timer watches the provider and internal
 * status flows and, after 15 seconds without change, offers the internal ad whenever no provider
 * ad is ready. showAd uses provider ads when they are loaded and otherwise falls back to the
 * internal ad screen. Throughout, it moves showAdStatusFlow and rewardedStatusFlow as ads start,
 * reward and close.
 */
package com.valdarix.fling.ads

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import com.valdarix.fling.ads.provider.AdProvider
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.ads.provider.AdmobAdProvider
import com.valdarix.fling.ads.provider.ApplovinAdProvider
import com.valdarix.fling.ads.provider.BaseAdProvider
import com.valdarix.fling.ads.provider.MultiAdUnitProvider
import com.valdarix.fling.ads.provider.WaterfallKimProvider
import com.valdarix.fling.ads.ui.InternalAdActivity
import com.valdarix.fling.ads.utils.AdStatusReporter
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.ExperimentInfo
import com.valdarix.fling.analytics.FlingAnalitycs
import com.facebook.ads.AudienceNetworkAds
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch


/**
 * Maps each sequence to the label used in analytics. The when has no else branch, so every
 * FlingAdSequence value needs a label here for the code to compile.
 */
fun FlingAdSequence.toAnalyticsAdType(): String {
    return when (this) {
        FlingAdSequence.Rewarded -> "reward"
        FlingAdSequence.Interstitial -> "inter"
        FlingAdSequence.RewardedAndInterstitial -> "reward+inter"
        FlingAdSequence.Internal -> "internal"
    }
}

@Suppress("LongParameterList")
class AdsManager(
    private val context: Context,
    internal val analytics: FlingAnalitycs,
    private val onAdLoadedAction: (Double) -> Unit,
    private val internalAdUseCase: InternalAdUseCase,
    private val onAdWatchedAction: () -> Unit,
    private val onAdDisplayedAction: (info: AdInfo) -> Unit,
    private val onAdRevenuePaid: (revenueMicros: Double) -> Unit,
    private val privacyPolicy: String,
    private val termsOfService: String,
    private val debugMode: Boolean,
    private val verboseLoggingEnabled: Boolean = false,
    private val enableAppHarbrAdFiltering: Boolean,
) {

    private val TAG = "AdsManager"

    /**
     * Written only through the notifyStatus lambda built in resolveAdProvider. It stays Loading
     * until the provider reports another status.
     */
    private val _statusFLow = MutableStateFlow<AdManagerStatus>(AdManagerStatus.Loading)
    /** StateFlow that contains the state of the ads **/
    val statusFlow: StateFlow<AdManagerStatus>
        get() = _statusFLow

    /**
     * Only this class changes it. The timer sets it to Ready or Loading, and a provider reward or
     * a finished or failed internal ad puts it back to Loading.
     */
    private val _internalAdStatusFLow = MutableStateFlow<AdManagerStatus>(AdManagerStatus.Loading)
    /** StateFlow that contains the state of the internal ad **/
    val internalAdStatusFLow: StateFlow<AdManagerStatus>
        get() = _internalAdStatusFLow

    /** The active ad provider **/
    var adProvider: AdProvider? = null
        private set

    /**
     * Timer and internal-ad jobs run here. This class cancels only individual jobs, never the
     * scope itself.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Restarted on each emission of the merged status flows. Because the previous job is cancelled
     * first, only one countdown runs at a time.
     */
    private var internalAdTimerJob: Job? = null

    /**
     * Collects results of the internal ad currently on screen. It is replaced each time
     * loadInternalAd shows one.
     */
    private var internalAdJob: Job? = null

    /**
     * Replaced when provider initialization completes and whenever abTestInfo is set.
     */
    private var adLoadingTimerJob: Job? = null

    /**
     * This flow will be triggered when an ad display is triggered or closed
     * It can be used to block the UI while ads are being shown
     */
    val showAdStatusFlow = MutableStateFlow(false)

    /**
     * This flow will be triggered when a rewarded status changes:
     * True when reward was earned, false when an ad was started and null otherwise
     */
    val rewardedStatusFlow = MutableStateFlow<Boolean?>(null)

    /** The currently active Activity **/
    private var activityWeakRef: WeakReference<Activity>? = null

    /**
     * Set only by hasLoadedAds, when it is called with fromUser = true and finds no ads.
     */
    private var userHadNoAdsFlag = false

    /**
     * Flag to trigger smart ad logic for interstitial or rewarded ads.
     */
    var isInterOrRewardSmartLogicActive = false
        set(value) {
            // The value is stored even when the provider is not Applovin. createApplovinProvider
            // applies the stored value to a newly created Applovin provider.
            field = value
            val applov = adProvider as? ApplovinAdProvider
            applov?.enableSmartInterRewardLogic(value)
        }

    /**
     * The ab test info; setting it restarts the ad loading timer and
     * forwards it to the ad provider
     */
    var abTestInfo: ExperimentInfo? = null
        set(value) {
            field = value
            adLoadingTimerJob?.cancel()
            // Cancelling before relaunching keeps a single collector. The relaunch also resets the
            // internal ad status to Loading.
            adLoadingTimerJob = setAdLoadingTimer()
            // A provider created later receives the same value in resolveAdProvider.
            adProvider?.abTestInfo = value
        }

    /**
     * Started only after the provider reports that initialization is complete.
     */
    private var adStatusReporter = AdStatusReporter(this)

    /** Init function **/
    fun initialize(
        config: AdsManagerConfig,
        gdprDebugMode: Boolean,
        onComplete: () -> Unit
    ) {
        // Once a provider exists, later calls do nothing, and their onComplete is never invoked.
        if (adProvider == null) {
            val provider = resolveAdProvider(config, gdprDebugMode)

            _statusFLow.value = AdManagerStatus.Loading
            // An Activity attached before initialize is handed to the new provider here. Later
            // Activities arrive through keepNewActivity.
            activityWeakRef?.get()?.let { activity ->
                provider.onNewActivity(activity)
            }
            // If the provider runs this block synchronously, adProvider is still null inside it,
            // because the assignment happens after initialize returns.
            provider.initialize {
                // Audience Network is initialized only when its SDK reports that it is not yet
                // initialized.
                if (!AudienceNetworkAds.isInitialized(context)) {
                    AudienceNetworkAds.initialize(context)
                }
                adStatusReporter.start()
                onComplete()
                adLoadingTimerJob?.cancel()
                adLoadingTimerJob = setAdLoadingTimer()
            }
            this.adProvider = provider
        }

    }

    private fun setAdLoadingTimer() = coroutineScope.launch {
        try {
            internalAdTimerJob?.cancel()
            // Each restart withdraws any earlier Ready internal status until the new countdown
            // decides again.
            _internalAdStatusFLow.value = AdManagerStatus.Loading
            // Without an internal ad URI, the internal status stays Loading, so loadInternalAd
            // refuses the fallback.
            if (internalAdUseCase.adUri == null) {
                // No internal ad available, so the timer job is not started
                return@launch
            }
            // collect on StateFlows never completes, so this job runs until it is cancelled. Each
            // emission of either flow restarts the 15-second countdown, including the status
            // change made by the timer itself.
            merge(statusFlow, internalAdStatusFLow).collect {
                internalAdTimerJob?.cancel()
                internalAdTimerJob = runInternalAdTimer()
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Error setting ad loading timer", e)
        }
    }

    private fun runInternalAdTimer(): Job = coroutineScope.launch {
        // Example: the provider reports NoFill at 0 s and nothing else changes. At 15 s the
        // internal status becomes Ready; that emission starts another countdown, which finds the
        // same state and sets Ready again.
        delay(15_000)
        when (_statusFLow.value) {
            AdManagerStatus.Loading, AdManagerStatus.NoFill, AdManagerStatus.Error -> {
                _internalAdStatusFLow.value = AdManagerStatus.Ready
            }
            // Once a provider ad is ready, the internal fallback is withdrawn, but only after the
            // 15-second delay.
            AdManagerStatus.Ready -> {
                _internalAdStatusFLow.value = AdManagerStatus.Loading
            }
        }
    }

    /** Activity that needs to be visible (always the last visible one) **/
    fun attachActivity(activity: Activity) {
        keepNewActivity(activity)
    }

    private fun resolveAdProvider(config: AdsManagerConfig, gdprDebugMode: Boolean): AdProvider {
        Log.d(TAG, "Requested provider: ${config.adProvider}")
        // Every provider reports through this lambda, so statusFlow reflects only the current
        // provider.
        val notifyStatus = { status: AdManagerStatus -> _statusFLow.value = status }
        val newProvider: BaseAdProvider = when(config.adProvider) {
            AdProviderType.Applovin -> {
                createApplovinProvider(config, notifyStatus)
            }
            AdProviderType.Admob -> {
                createAdmobProvider(
                    config,
                    gdprDebugMode,
                    notifyStatus
                )
            }
            AdProviderType.MultiAdUnit -> {
                // Callbacks are passed by position. Here the watched callback only forwards, and
                // only the lambda after the display callback clears showAdStatusFlow. The Admob
                // and Applovin factories also clear the flag on watch.
                MultiAdUnitProvider(
                    context,
                    config,
                    analytics,
                    notifyStatus,
                    { onAdWatchedAction() },
                    { info -> onAdDisplayedAction(info) },
                    { showAdStatusFlow.value = false },
                    { revenueMicros -> onAdRevenuePaid(revenueMicros) },
                    privacyPolicy,
                    termsOfService
                )
            }
            AdProviderType.Waterfall -> {
                WaterfallKimProvider(
                    context,
                    config,
                    analytics,
                    notifyStatus,
                    { onAdWatchedAction() },
                    { info -> onAdDisplayedAction(info) },
                    { showAdStatusFlow.value = false },
                    { revenueMicros -> onAdRevenuePaid(revenueMicros) },
                    privacyPolicy,
                    termsOfService,
                    gdprDebugMode,
                    debugMode
                )
            }
        }
        // Carries over ab test info that was set before initialization.
        newProvider.abTestInfo = abTestInfo
        return newProvider
    }

    fun showDebugUi(providerName: String? = null) {
        adProvider?.showDebugUi(providerName)
    }

    fun isGDPRUser(): Boolean? {
        return adProvider?.isGDPRUser
    }

    /**
     * Displays an ad if one is loaded, otherwise falls back to an internal ad
     * @param source string to identify where the ad was used
     * @param adType which ad sequence should be shown if possible
     */
    fun showAd(source: String, adType: FlingAdSequence, rewardType: RewardType, onReward: (FlingAdSequence) -> Unit) {
        Log.d(TAG, "ShowAd: $source, $adType $rewardType")
        // Read once into a local so the null check and the calls below all use the same provider.
        val localAdProvider = adProvider
        if (localAdProvider != null) {
            // With no loaded provider ads, the internal ad is tried even if the requested sequence
            // is not supported.
            if (localAdProvider.hasLoadedAds()) {
                val isSequenceSupported = localAdProvider.isAdSupported(adType)
                if (isSequenceSupported) {
                    // true and false together mark an ad in progress. The onReward callback later
                    // sets reward to true, and onClose clears both flows.
                    showAdStatusFlow.value = true
                    rewardedStatusFlow.value = false
                    localAdProvider.show(AdRequest(
                        source = source,
                        adSequence = adType,
                        rewardType = rewardType,
                        onReward = { request: AdRequest ->
                            onReward.invoke(request.adSequence)
                            rewardedStatusFlow.value = true
                            _internalAdStatusFLow.value = AdManagerStatus.Loading
                        },
                        onClose = {
                            showAdStatusFlow.value = false
                            rewardedStatusFlow.value = null
                        },
                    ))
                } else {
                    // Failure paths clear both flows, so UI that blocks on showAdStatusFlow is
                    // released.
                    rewardedStatusFlow.value = null
                    showAdStatusFlow.value = false
                    Log.e(TAG, "Trying to show unsupported ad type: $adType, with: $localAdProvider")
                }
            } else {
                loadInternalAd(onReward)
            }
        } else {
            rewardedStatusFlow.value = null
            showAdStatusFlow.value = false
            Log.w(TAG, "Requesting $rewardType but active provider is null")
        }
    }

    /**
     * Checks if there are already loaded ads that can be displayed
     * @return true if there are loaded ads, false otherwise
     */
    fun hasLoadedAds(fromUser: Boolean = false): Boolean = (adProvider?.hasLoadedAds() == true).also {
        if (!it) {
            if (fromUser) {
                userHadNoAdsFlag = true
            }
        }
    }

    private fun loadInternalAd(onReward: (FlingAdSequence) -> Unit) {
        // The internal ad is offered only after the timer has marked it Ready.
        if (_internalAdStatusFLow.value != AdManagerStatus.Ready) {
            rewardedStatusFlow.value = null
            showAdStatusFlow.value = false
            Log.e(TAG, "No ads loaded and no internal ads available")
            return
        }
        val uri = internalAdUseCase.adUri
        // Even with Ready status, a null URI ends the call with the same cleanup as above.
        if (uri == null) {
            rewardedStatusFlow.value = null
            showAdStatusFlow.value = false
            Log.e(TAG, "No ads loaded and no internal ads available")
            return
        }

        showAdStatusFlow.value = true
        rewardedStatusFlow.value = false

        // Cancelling the previous collector leaves one listener. collectLatest drops unfinished
        // handling when a newer result arrives.
        internalAdJob?.cancel()
        internalAdJob = coroutineScope.launch {
            internalAdUseCase.observe().collectLatest { result ->
                when (result) {
                    is InternalAdUseCase.AdResult.Success -> {
                        analytics.logEvent(
                            AnalyticsEvent.AdsViewed(
                                adUnit = uri.toInternalAdId(),
                                placement = "internal",
                                adFormat = "internal",
                                null,
                                mediation = "internal",
                                isInternal = true,
                                providerName = uri.toInternalAdId(),
                            )
                        )
                        // The caller's reward runs before the flows report completion. Setting
                        // Loading afterwards restarts the internal ad countdown.
                        onReward.invoke(FlingAdSequence.Internal)
                        showAdStatusFlow.value = false
                        rewardedStatusFlow.value = true
                        _internalAdStatusFLow.value = AdManagerStatus.Loading
                    }
                    is InternalAdUseCase.AdResult.Failed -> {
                        showAdStatusFlow.value = false
                        rewardedStatusFlow.value = null
                        _internalAdStatusFLow.value = AdManagerStatus.Loading
                    }
                }
            }
        }

        // Needs an attached Activity that is still alive. Otherwise no screen starts, and the
        // flows keep their in-progress values until the use case emits a result.
        activityWeakRef?.get()?.let { a ->
            a.startActivity(InternalAdActivity.createIntent(context, uri))
        }
    }

    private fun Uri.toInternalAdId(): String {
        return this.toString().substringAfterLast("/").substringBeforeLast(".")
    }

    private fun keepNewActivity(activity: Activity) {
        // The weak reference does not keep the Activity alive. The provider is also told about the
        // Activity at once, if a provider exists.
        activityWeakRef = WeakReference(activity)
        adProvider?.onNewActivity(activity)
    }

    fun initializeBanner(banner: View) {
        adProvider?.initializeBanner(banner)
    }

    fun showGdprConsentFlow(activity: Activity) {
        adProvider?.showGdprConsentFlow(activity)
    }

    private fun createAdmobProvider(
        config: AdsManagerConfig,
        gdprDebugMode: Boolean,
        onStatusChanged: (AdManagerStatus) -> Unit,
        ): AdmobAdProvider {
        // Throws if the config has no Admob placements.
        return AdmobAdProvider(
            context = context,
            supportedAdSequences = config.supportedAdSequences,
            placementsConfig = config.placementsConfig[AdProviderType.Admob]!!,
            analytics = analytics,
            onStatusChanged = onStatusChanged,
            onAdWatchedAction = {
                showAdStatusFlow.value = false
                onAdWatchedAction()
            },
            onAdDisplayedAction = { info -> onAdDisplayedAction(info) },
            onAdHidden = { showAdStatusFlow.value = false },
            onAdRevenuePaid = { d -> onAdRevenuePaid(d) },
            gdprDebugMode = gdprDebugMode,
            debugMode = debugMode,
        )
    }

    private fun createApplovinProvider(
        config: AdsManagerConfig,
        onStatusChanged: (AdManagerStatus) -> Unit,
    ): ApplovinAdProvider {
        // Throws if the config has no Applovin placements. The same applies to a missing or
        // non-String "applovinKey"; "appHarbrKey" may be absent.
        val placementsConfig = config.placementsConfig[AdProviderType.Applovin]!!
        val applovinAdProvider = ApplovinAdProvider(
            context = context,
            applovinKey = config.otherParams["applovinKey"] as String,
            supportedAdSequences = config.supportedAdSequences,
            placementsConfig = placementsConfig,
            analytics = analytics,
            onStatusChanged = onStatusChanged,
            onAdLoadedAction = { adsPercentage -> onAdLoadedAction(adsPercentage) },
            onAdWatchedAction = {
                showAdStatusFlow.value = false
                onAdWatchedAction()
            },
            onAdDisplayedAction = { info -> onAdDisplayedAction(info) },
            onAdHidden = { showAdStatusFlow.value = false },
            onAdUnitsCycleFinished = { /* not handled */ },
            onAdRevenuePaid = { revenue -> onAdRevenuePaid(revenue) },
            privacyPolicy = privacyPolicy,
            termsOfService = termsOfService,
            enableAppHarbrAdFiltering = enableAppHarbrAdFiltering,
            verboseLoggingEnabled = verboseLoggingEnabled,
            appHarbrKey = config.otherParams["appHarbrKey"] as? String
        )
        // Applies a flag that may have been set before the provider existed.
        applovinAdProvider.enableSmartInterRewardLogic(isInterOrRewardSmartLogicActive)
        return applovinAdProvider
    }

    fun getAdProviderType(): AdProviderType? {
        // MultiAdUnitProvider has no branch, so it maps to null, as does a manager that is not yet
        // initialized.
        return when(adProvider) {
            is WaterfallKimProvider -> AdProviderType.Waterfall
            is AdmobAdProvider -> AdProviderType.Admob
            is ApplovinAdProvider -> AdProviderType.Applovin
            else -> null
        }
    }

    fun setUserId(userId: String) {
        adProvider?.setUserId(userId)
    }
}
