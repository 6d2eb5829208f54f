/*
 * Wraps the AppLovin MAX SDK so the rest of the app can load and show rewarded, interstitial and
 * banner ads through the BaseAdProvider contract, with optional AppHarbr ad filtering. The SDK
 * instance is configured lazily on first access. The initialize completion callback creates one
 * rewarded and one interstitial unit per configured placement id for the held activity, then
 * starts loading each. Per-index listener objects call back into the internal members here, which
 * update the status, the per-placement statuses and the analytics events. Status changes are
 * pushed through onStatusChanged. Requests from show can first be rewritten by
 * smartInterOrRewardLogic, and any ad recreation after an activity change waits until the SDK
 * reports it is initialized.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.InitializationFailureReason
import com.appharbr.sdk.engine.listeners.AdIncidentInfo
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.AnalyticsEvent.AdsClicked
import com.valdarix.fling.analytics.AnalyticsEvent.AdsDisplayFailed
import com.valdarix.fling.analytics.AnalyticsEvent.AdsLoadFailed
import com.valdarix.fling.analytics.AnalyticsEvent.AdsRevenueEstimated
import com.valdarix.fling.analytics.AnalyticsEvent.AdsRevenueReceived
import com.valdarix.fling.analytics.AnalyticsEvent.AdsUnitState
import com.valdarix.fling.analytics.AnalyticsEvent.AdsViewed
import com.valdarix.fling.analytics.AnalyticsEvent.CMPRequestFinished
import com.valdarix.fling.analytics.AnalyticsEvent.FirebaseAdsImpressionLocal
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MediationInfo
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.unity3d.services.core.properties.ClientProperties
import kotlinx.coroutines.launch

/**
 * Constructor callbacks are the provider's only outputs besides analytics: onStatusChanged fires
 * on every status assignment, onAdRevenuePaid receives each paid revenue value, and the internal
 * callbacks are read by the listener classes in this package; enableAppHarbrAdFiltering is a var
 * because enableAppharbr can switch it on later.
 */
class ApplovinAdProvider(
    private val context: Context,
    private val applovinKey: String,
    private val supportedAdSequences: List<FlingAdSequence>,
    private val placementsConfig: PlacementsConfig,
    internal val analytics: FlingAnalitycs,
    private val onStatusChanged: (AdManagerStatus) -> Unit,
    internal val onAdLoadedAction: (Double) -> Unit,
    private val onAdWatchedAction: () -> Unit,
    internal val onAdDisplayedAction: (AdInfo) -> Unit,
    internal val onAdHidden: () -> Unit,
    internal val onAdUnitsCycleFinished: (FlingAdType) -> Unit,
    private val onAdRevenuePaid: (Double) -> Unit,
    private val privacyPolicy: String,
    private val termsOfService: String,
    private var enableAppHarbrAdFiltering: Boolean,
    private val verboseLoggingEnabled: Boolean = false,
    private val appHarbrKey: String?,
) : BaseAdProvider(supportedAdSequences), AppharbrCapable {

    /**
     * Attached as-is to revenue and viewed events; stays null unless assigned from outside.
     */
    var mediationInfo: MediationInfo? = null

    /**
     * 5 * 1000 = 5000 milliseconds, exposed internally so listener code in the module can read it.
     */
    internal val AdReloadDelayMs = 5 * 1000L

    /**
     * Built on first access, which in practice is initialize, isGDPRUser or onNewActivity, so the
     * terms and privacy flow settings are already applied before the SDK is initialized.
     */
    private val appLovinSdk: AppLovinSdk by lazy {
        AppLovinSdk.getInstance(context).apply {
            settings.termsAndPrivacyPolicyFlowSettings.apply {
                isEnabled = true
                privacyPolicyUri = Uri.parse(privacyPolicy)
                termsOfServiceUri = Uri.parse(termsOfService)
            }

            settings.apply {
                setExtraParameter("enable_black_screen_fixes", "true")
                setVerboseLogging(verboseLoggingEnabled)
            }
        }
    }

    internal val TAG = "ApplovinAdProvider"
    /**
     * Null means the smart inter/reward behaviour is off; every call site uses a safe call, and
     * enableSmartInterRewardLogic replaces the instance.
     */
    var smartInterOrRewardLogic: SmartInterOrRewardLogic? = null

    override fun initialize(onComplete: () -> Unit) {
        // Every ad unit id from both placement lists is handed to the SDK up front together with
        // the "max" mediation provider.
        val initConfiguration = AppLovinSdkInitializationConfiguration
            .builder(applovinKey)
            .setMediationProvider("max")
            .setAdUnitIds(placementsConfig.allAdUnits)
            .build()
        appLovinSdk.initialize(initConfiguration) {
            Log.d(TAG, "Initialised with config: $it")
            // AppHarbr is started only when filtering is on and a key exists; a missing key
            // silently skips it.
            if (enableAppHarbrAdFiltering) appHarbrKey?.let(::startAppharbr)
            // Units can only be created while an activity is still referenced; otherwise creation
            // is deferred to the next onNewActivity.
            activity?.get()?.let(::createAndLoadAds)
            // onComplete runs once the loads have been requested, not once any ad has finished
            // loading.
            onComplete()
            // Logs whether the SDK placed the user in the GDPR consent geography.
            analytics.logEvent(CMPRequestFinished(appLovinSdk.configuration.consentFlowUserGeography == GDPR))
        }
    }

    /**
     * The initialization result is only logged; a failure leaves enableAppHarbrAdFiltering
     * unchanged, so ads created afterwards still get wrapped listeners.
     */
    private fun startAppharbr(appHarbrKey: String) {
        val configuration = AHSdkConfiguration.Builder(appHarbrKey).build()

        AppHarbr.initialize(
            ClientProperties.getApplicationContext(),
            configuration,
            object : OnAppHarbrInitializationCompleteListener {
                override fun onSuccess() {
                    Log.d(TAG, "AppHarbr SDK Initialized Successfully")
                }

                override fun onFailure(reason: InitializationFailureReason) {
                    Log.e(TAG, "AppHarbr SDK Initialization Failed: " + reason.readableHumanReason)
                }
            },
        )
    }

    /**
     * Rewarded units are created and requested before interstitial ones; all first loads pass
     * reloadFromError = false so the smart logic counts them as fresh loads.
     */
    private fun createAndLoadAds(activity: Activity) {
        createAds(activity)
        rewardedAds.forEachIndexed { index, rewardedAd -> loadAd(index, rewardedAd = rewardedAd, reloadFromError = false) }
        interstitialAds.forEachIndexed { index, interstitialAd -> loadAd(index, interstitialAd = interstitialAd, reloadFromError = false) }
    }


    /**
     * Both lists are parallel to the placement id lists in placementsConfig, so a list index is
     * also the slot index used by adPlacementStatuses and the listeners.
     */
    internal var rewardedAds: List<MaxRewardedAd> = emptyList()
    internal var interstitialAds: List<MaxInterstitialAd> = emptyList()

    /**
     * Note that all { } is true on an empty list. Example: two ready rewarded units and one
     * unready interstitial give false normally but true after a loading timeout. With no
     * interstitial placements configured, ready rewarded units alone are enough in either mode.
     */
    override fun hasLoadedAds(): Boolean {
        val hasAds = rewardedAds.isNotEmpty() || interstitialAds.isNotEmpty()
        // After a loading timeout one fully ready ad type is enough
        return if (smartInterOrRewardLogic?.loadingTimeouted() == true) {
            hasAds && (rewardedAds.all { it.isReady } || interstitialAds.all { it.isReady })
        } else {
            hasAds && (rewardedAds.all { it.isReady } && interstitialAds.all { it.isReady })
        }
    }

    override fun showDebugUi(providerName: String?) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

    /**
     * Reading this forces the lazy SDK instance, and it reflects the configuration the SDK holds
     * when the property is read.
     */
    override val isGDPRUser: Boolean get() =
        appLovinSdk.configuration.consentFlowUserGeography == GDPR


    /**
     * One status slot per placement, sized from the config; slot indices match the rewardedAds and
     * interstitialAds indices.
     */
    val adPlacementStatuses = PlacementStatuses(
        placementsConfig.rewardedPlacementIds.size,
        placementsConfig.interstitialPlacementIds.size
    )

    var status: AdManagerStatus = AdManagerStatus.Loading
        /**
         * The callback fires on every assignment, including one that sets the same value again.
         */
        internal set(value) {
            field = value
            onStatusChanged(value)
        }

    /**
     * Keyed by "reward" or "inter"; holds the reward type of the last ad shown in that format so
     * failure reports can name its placement. loadAd removes the key for its format.
     */
    private val currentAdRewardTypes = mutableMapOf<String, RewardType>()

    /**
     * Units are tied to the activity they were created with, so they are destroyed first. If the
     * SDK is not yet initialized, the initialize callback creates them later for the held
     * activity.
     */
    override fun onNewActivity(activity: Activity) {
        super.onNewActivity(activity)
        destroyCurrentAds()
        if (appLovinSdk.isInitialized) {
            createAndLoadAds(activity)
        }
    }

    /**
     * Only promotes to Ready; falling back to Loading is done by loadAd.
     */
    fun checkAdManagerStatusReady() {
        if (hasLoadedAds()) {
            status = AdManagerStatus.Ready
        }
    }

    /**
     * Emptying both lists makes hasLoadedAds report false until createAds runs again.
     */
    private fun destroyCurrentAds() {
        rewardedAds.forEach {
            it.destroy()
        }
        rewardedAds = emptyList()

        interstitialAds.forEach {
            it.setListener(null)
            it.setRevenueListener(null)
            it.destroy()
        }
        interstitialAds = emptyList()
    }


    /**
     * Callers pass exactly one unit. If rewardedAd is null, the call is booked as Interstitial for
     * status purposes even when interstitialAd is null too.
     */
    internal fun loadAd(
        index: Int,
        rewardedAd: MaxRewardedAd? = null,
        interstitialAd: MaxInterstitialAd? = null,
        reloadFromError: Boolean,
    ) {
        rewardedAd?.let {
            // Clears the last shown reward type, so a load failure for this format is reported
            // with placement "none".
            currentAdRewardTypes.remove("reward")
            reportAdsState(it, "loadAd")
            it.loadAd()
        }

        interstitialAd?.let {
            currentAdRewardTypes.remove("inter")
            reportAdsState(it, "loadAd")
            it.loadAd()
        }

        // Checked after the load request, so status only drops to Loading when the units are not
        // (or no longer) all ready; it never moves to Ready here.
        if (!hasLoadedAds()) {
            status = AdManagerStatus.Loading
        }
        val type = if (rewardedAd != null) FlingAdType.Rewarded else FlingAdType.Interstitial
        adPlacementStatuses.setStatus(type, AdManagerStatus.Loading, index)

        // reloadFromError lets the smart logic tell retries, such as AppHarbr replacements, from
        // fresh loading runs.
        smartInterOrRewardLogic?.onAdLoadStarted(type, reloadFromError)
    }


    /** Loads every unit of [type] again, as a new loading run. */
    fun startLoading(type: FlingAdType) {
        when (type) {
            FlingAdType.Rewarded -> rewardedAds.forEachIndexed { index, ad -> loadAd(index, rewardedAd = ad, reloadFromError = false) }
            FlingAdType.Interstitial -> interstitialAds.forEachIndexed { index, ad -> loadAd(index, interstitialAd = ad, reloadFromError = false) }
            // Internal ads have no MAX units, so there is nothing to load.
            FlingAdType.Internal -> Unit
        }
    }

    /**
     * Rewarded units come from MaxRewardedAd.getInstance with this SDK, while interstitials are
     * constructed directly. The same placement index is given to the listener, the AppHarbr
     * wrapper and later the status slot. All units share one revenue listener.
     */
    private fun createAds(appActivity: Activity) {
        rewardedAds = placementsConfig.rewardedPlacementIds.mapIndexed { index, id ->
            MaxRewardedAd.getInstance(
                id,
                appLovinSdk,
                appActivity
            ).apply {
                val listener = createRewardAdListener(index)
                if (enableAppHarbrAdFiltering) {
                    Log.d(TAG, "Setting appharbr wrapped reward ad listener")
                    setListener(wrappedWithAppharbr(listener, this, index, appActivity))
                } else {
                    Log.d(TAG, "Setting default inter ad listener")
                    setListener(listener)
                }

                setRevenueListener(adRevenueListener)
                reportAdsState(this, "createAds")

            }
        }

        interstitialAds = placementsConfig.interstitialPlacementIds.mapIndexed { index, id ->
            MaxInterstitialAd(id, appActivity)
                .apply {
                    val listener = createInterstitialAdListener(index)
                    if (enableAppHarbrAdFiltering) {
                        Log.d(TAG, "Setting appharbr wrapped inter ad listener")
                        setListener(wrappedWithAppharbr(listener, this, index, appActivity))
                    } else {
                        Log.d(TAG, "Setting default inter ad listener")
                        setListener(listener)
                    }
                    setRevenueListener(adRevenueListener)
                    reportAdsState(this, "createAds")
                }
        }
    }

    /**
     * Banner revenue is attributed to the "home" source; other formats use the source of the
     * current ad request, or "unknown" when no ad context exists.
     */
    internal fun reportAdEstimatedRevenue(ad: MaxAd) {
        val source = if (ad.format == MaxAdFormat.BANNER) "home" else currentAdContext?.request?.source
        analytics.logEvent(
            AdsRevenueEstimated(
                source ?: "unknown",
                getId(ad),
                ad.networkName,
                ad.format.label,
                ad.revenue,
                ad.revenuePrecision,
                "USD",
                getAdUnitPrice(ad),
            )
        )
    }

    /**
     * Logs two events per paid impression. Banners get RewardType.Banner and a null mediation
     * value; other formats take the reward type from the current request, and names fall back to
     * "unknown".
     */
    private fun reportAdRevenue(ad: MaxAd) {
        val isBanner = ad.format == MaxAdFormat.BANNER
        val source = if (isBanner) "home" else currentAdContext?.request?.source
        val rewardType = if (isBanner) RewardType.Banner else currentAdContext?.request?.rewardType
        val mediation = if (isBanner) null else "applovin"
        val analEvent = AdsRevenueReceived(
            source ?: "unknown",
            getId(ad),
            ad.networkName,
            ad.format.label,
            ad.revenue,
            "USD",
            ad.revenuePrecision,
            rewardType?.internalName ?: "unknown",
            adPlacement = ad.placement,
            abTestInfo = abTestInfo,
            mediationInfo = mediationInfo,
            mediation = mediation,
            adUnitPriceType = getAdUnitPrice(ad),
        )
        analytics.logEvent(analEvent)
        Log.v(TAG, "Ad revenue reported: ${analEvent.argsMap}")

        // Second event in a fixed shape: the "AppLovin" platform label, USD currency and a false
        // flag, plus the unit's price.
        analytics.logEvent(
            FirebaseAdsImpressionLocal(
                "AppLovin",
                ad.adUnitId,
                ad.revenue,
                "USD",
                ad.format.label,
                ad.networkName,
                false,
                getAdUnitPrice(ad),
            )
        )
    }

    /**
     * Shared by every rewarded, interstitial and banner unit; it reports first and then forwards
     * the revenue value to the app callback.
     */
    private val adRevenueListener = MaxAdRevenueListener { ad ->
        reportAdRevenue(ad)
        onAdRevenuePaid(ad.revenue)
    }

    /**
     * Each listener gets its unit's index so its callbacks can address the matching slot and list
     * entry.
     */
    private fun createRewardAdListener(index: Int): MaxRewardedAdListener = RewardAdListener(this, index)
    private fun createInterstitialAdListener(index: Int): MaxAdListener = InterstitialAdListener(this, index)

    /**
     * The smart logic is told about the show before it may rewrite the request. With the logic
     * off, or when it returns null, the original request goes to the base class.
     */
    override fun show(adRequest: AdRequest) {
        val updated = smartInterOrRewardLogic
            ?.apply { onAdShow() }
            ?.makeSmartRequest(adRequest)
        super.show(updated ?: adRequest)
    }

    /**
     * typedAdIndex must be within the list for its type; the lookup happens inside the lambda, so
     * an out-of-range index fails only when the coroutine runs it. Internal returns before
     * anything is recorded.
     */
    override fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        val action: () -> Unit = when (adType) {
            FlingAdType.Internal -> return
            FlingAdType.Rewarded -> {
                { rewardedAds[typedAdIndex].showAd(rewardType.toRewardPlacementName()) }
            }

            FlingAdType.Interstitial -> {
                { interstitialAds[typedAdIndex].showAd(rewardType.toInterPlacementName()) }
            }
        }
        // Stored before showing so a display failure can be reported with this reward type's
        // placement name.
        currentAdRewardTypes[if (adType == FlingAdType.Rewarded) "reward" else "inter"] = rewardType
        reportAdsState("showAd", mapOf("format" to adType, "AdIndex" to typedAdIndex, "reward" to rewardType))
        Log.d(TAG, "ShowAd: $adType. $typedAdIndex")
        // The show itself is deferred into a coroutine on the base scope, wrapped by showAdBlock
        // with the reward type.
        scope.launch(block = showAdBlock(action, this, rewardType))
    }

    /**
     * Shows the dialog only when no fragment with this tag is already in the manager, which
     * prevents stacked duplicates.
     */
    fun DialogFragment.showSingle(fm: FragmentManager, tag: String) {
        if (fm.findFragmentByTag(tag) == null) {
            show(fm, tag)
        }
    }

    override fun initializeBanner(banner: View) {
        // Anything other than a MaxAdView is ignored, so non-MAX banner views get no listener and
        // no load.
        if (banner !is MaxAdView) return
        // Banners use the interstitial-style placement name of RewardType.Banner; failure reports
        // use the fixed format "banner".
        banner.setPlacement(RewardType.Banner.toInterPlacementName())
        banner.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                reportAdEstimatedRevenue(ad)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                analytics.reportBannerAdsViewed(ad)
            }

            override fun onAdHidden(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {
                analytics.logEvent(AdsClicked(getId(ad), ad.networkName, ad.format.label))
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                reportAdLoadFailed(adUnitId, "banner", error)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                reportAdDisplayFailed(ad.adUnitId, "banner", error)
            }

            override fun onAdCollapsed(ad: MaxAd) {}
            override fun onAdExpanded(ad: MaxAd) {}
        })
        banner.setRevenueListener(adRevenueListener)
        banner.loadAd()
    }

    /**
     * Interstitial units are listed before rewarded ones, e.g. "state = Ready, units: [interId ->
     * true, rewardId -> false]".
     */
    override val stateDescription: String get() {
        val units = (interstitialAds.map { "${it.adUnitId} -> ${it.isReady}" } +
                rewardedAds.map { "${it.adUnitId} -> ${it.isReady}" })
            .joinToString(", ")
        return "state = $status, units: [$units]"
    }

    override fun showGdprConsentFlow(activity: Activity) {
        // The error passed to the callback is only logged; nothing is retried.
        appLovinSdk.cmpService
            .showCmpForExistingUser(activity) { error ->
                Log.d(TAG, "cmp shown. error: $error")
            }
    }

    /**
     * A null id is passed straight to the SDK settings.
     */
    override fun setUserId(userId: String?) {
        appLovinSdk.settings.setUserIdentifier(userId)
    }

    /**
     * onAdWatchedAction runs first; if it throws, the AdsViewed event is skipped. Any exception is
     * recorded to Crashlytics and swallowed so listener callbacks are not interrupted.
     */
    internal fun registerAndReportAdViewed(ad: MaxAd) {
        runCatching {
            onAdWatchedAction()
            analytics.logEvent(
                AdsViewed(
                    getId(ad),
                    ad.placement,
                    ad.format.label,
                    ad.revenue,
                    ad.networkName,
                    mediationInfo,
                    mediation = "applovin",
                    adUnitPrice = getAdUnitPrice(ad),

                    )
            )
        }.onFailure { Firebase.crashlytics.recordException(Exception("Failed to report ad: $ad", it)) }
    }

    /**
     * Unit id plus the object's identity hash, e.g. "unitA_12345", so ad objects from the same
     * unit get different ids. Identity hashes are not guaranteed unique.
     */
    internal fun getId(ad: MaxAd) = ad.adUnitId + "_" + System.identityHashCode(ad)

    /**
     * The placement name depends on the format: "inter" and "reward" use the stored reward type,
     * and any other format yields "banner". Because loadAd clears the stored type, a load failure
     * usually reports "none" unless showAd stored a type again in between.
     */
    internal fun reportAdLoadFailed(placementId: String, format: String, error: MaxError) {
        val placement = when (format) {
            "inter" -> currentAdRewardTypes[format]?.toInterPlacementName()
            "reward" -> currentAdRewardTypes[format]?.toRewardPlacementName()
            else -> "banner"
        } ?: "none"

        analytics.logEvent(
            AdsLoadFailed(
                mediation = "applovin",
                placementId = placementId,
                isSecondary = false,
                format = format,
                adType = placement,
                errorCode = error.code.toString(),
                errorMessage = error.message,
                mediatedErrorCode = error.mediatedNetworkErrorCode.toString(),
                mediatedErrorMessage = error.mediatedNetworkErrorMessage,
                adSource = error.waterfall?.name ?: "none",
                placementName = error.waterfall?.testName ?: "none",
                allPlacements = error.waterfall?.networkResponses?.toJson().toString(),
                adUnitPrice = getAdUnitPrice(placementId),
                ),
        )
    }

    /**
     * Same mapping as load failures, but showAd has just stored the reward type, so display
     * failures of rewarded and interstitial ads normally carry a real placement name.
     */
    internal fun reportAdDisplayFailed(placementId: String, format: String, error: MaxError) {
        val placement = when (format) {
            "inter" -> currentAdRewardTypes[format]?.toInterPlacementName()
            "reward" -> currentAdRewardTypes[format]?.toRewardPlacementName()
            else -> "banner"
        } ?: "none"

        analytics.logEvent(
            AdsDisplayFailed(
                mediation = "applovin",
                placementId = placementId,
                isSecondary = false,
                format = format,
                adType = placement,
                errorCode = error.code.toString(),
                errorMessage = error.message,
                mediatedErrorCode = error.mediatedNetworkErrorCode.toString(),
                mediatedErrorMessage = error.mediatedNetworkErrorMessage,
                adSource = error.waterfall?.name ?: "none",
                placementName = error.waterfall?.testName ?: "none",
                allPlacements = error.waterfall?.networkResponses?.toJson().toString(),
                adUnitPrice = getAdUnitPrice(placementId),

            ),
        )
    }

    /**
     * Map + lets the right side win, so a key in args would replace "method" or "providerStatus";
     * status is read at call time.
     */
    private fun reportAdsState(method: String, args: Map<String, Any?> = emptyMap()) {
        AdsUnitState(
            "$method: state = $status",
            mapOf(
                "method" to method,
                "providerStatus" to status,
            ) + args,
        ).let { analytics.logEvent(it) }
    }

    /**
     * Reports a rewarded unit's id and readiness under format "reward".
     */
    private fun reportAdsState(ad: MaxRewardedAd, method: String) {
        reportAdsState(
            method,
            mapOf(
                "placement" to ad.adUnitId,
                "isReady" to ad.isReady,
                "format" to "reward",
            )
        )
    }

    private fun reportAdsState(ad: MaxInterstitialAd, method: String) {
        reportAdsState(
            method,
            mapOf(
                "placement" to ad.adUnitId,
                "isReady" to ad.isReady,
                "format" to "inter",
            )
        )
    }

    /**
     * Reports a loaded ad's unit id and network name rather than readiness.
     */
    private fun reportAdsState(ad: MaxAd, method: String) {
        reportAdsState(
            method,
            mapOf(
                "placement" to ad.adUnitId,
                "network" to ad.networkName,
                "format" to "inter",
            )
        )
    }

    /**
     * check_result holds the negation of checkSucceeded; both blocked-ad callbacks pass true, so
     * those events carry false.
     */
    private fun reportAppHarbrAdBlocked(checkSucceeded: Boolean) {
        analytics.logEvent(
            AnalyticsEvent(
                "Appharbr_Check_Finished",
                mapOf("check_result" to !checkSucceeded),
                canBePush = true,
            ),
        )
    }

    /**
     * Creates a fresh instance each time it is enabled, so any state held by a previous instance
     * is dropped.
     */
    fun enableSmartInterRewardLogic(interOrRewardSmartLogic: Boolean) {
        smartInterOrRewardLogic = when {
            interOrRewardSmartLogic -> SmartInterOrRewardLogic(this)
            else -> null
        }
    }

    /**
     * A no-op when filtering is already on or there is no key, so repeated calls do nothing.
     */
    override fun enableAppharbr() {
        if (enableAppHarbrAdFiltering || appHarbrKey == null) {
            return
        }

        // Set before the units are rewrapped so that units created later by createAds also get
        // wrapped listeners.
        enableAppHarbrAdFiltering = true

        startAppharbr(appHarbrKey)

        // Existing units get new listener instances wrapped by AppHarbr; with no activity held,
        // only units created later are wrapped.
        activity?.get()?.let { adActivity ->
            rewardedAds.forEachIndexed { index, rewardedAd ->
                rewardedAd.setListener(
                    wrappedWithAppharbr(
                        createRewardAdListener(index),
                        rewardedAd, index,
                        adActivity
                    )
                )
            }

            interstitialAds.forEachIndexed { index, interstitialAd ->
                interstitialAd.setListener(
                    wrappedWithAppharbr(
                        createInterstitialAdListener(index),
                        interstitialAd, index,
                        adActivity
                    )
                )
            }
        }
    }

    /**
     * appActivity must be an AppCompatActivity, since its lifecycle is handed to AppHarbr; any
     * other activity type throws ClassCastException here. The returned listener is the one set on
     * the unit.
     */
    private fun wrappedWithAppharbr(
        rewardAdListener: MaxRewardedAdListener,
        maxRewardedAd: MaxRewardedAd,
        index: Int,
        appActivity: Activity,
    ): MaxRewardedAdListener {
        return AppHarbr.addRewardedAd(
            AdSdk.MAX,
            maxRewardedAd,
            rewardAdListener,
            (appActivity as AppCompatActivity).lifecycle,
            { failure: AdIncidentInfo? ->
                // A blocked ad is replaced only while no ad is being shown
                if (failure != null && failure.shouldLoadNewAd) {
                    // While an ad context is active the blocked ad is left in place; otherwise the
                    // block is reported and the unit reloaded with reloadFromError = true.
                    currentAdContext.takeIf { it?.isActive == true }
                        ?: run {
                            Log.d(TAG, "AppHarbr - On Reward Ad Blocked: $failure")
                            reportAppHarbrAdBlocked(checkSucceeded = true)
                            loadAd(index, rewardedAd = maxRewardedAd, reloadFromError = true)
                        }
                }
            }
        )
    }

    private fun wrappedWithAppharbr(
        interstitialAdListener: MaxAdListener,
        interstitialAd: MaxInterstitialAd,
        index: Int,
        appActivity: Activity,
    ): MaxAdListener {
        // Same contract as the rewarded wrapper, applied to an interstitial unit and its listener.
        return AppHarbr.addInterstitial(
            AdSdk.MAX,
            interstitialAd,
            interstitialAdListener,
            (appActivity as AppCompatActivity).lifecycle,
            { failure: AdIncidentInfo? ->
                // A blocked ad is replaced only while no ad is being shown
                if (failure != null && failure.shouldLoadNewAd) {
                    // Skips the replacement while an ad context is active, so a showing ad is not
                    // interrupted by a reload.
                    currentAdContext.takeIf { it?.isActive == true }
                        ?: run {
                            Log.d(TAG, "AppHarbr - On Inter Ad Blocked: $failure")
                            reportAppHarbrAdBlocked(checkSucceeded = true)
                            loadAd(index, interstitialAd = interstitialAd, reloadFromError = true)
                        }
                }
            }
        )
    }

    /**
     * An id found in the rewarded list uses that index; otherwise its interstitial index is used.
     * Example: an id at position 1 of the interstitial list only reads loadedAdUnitPrice[1]. An id
     * in neither list, or past the end of loadedAdUnitPrice, gives null.
     */
    private fun getAdUnitPrice(ad: MaxAd) = getAdUnitPrice(ad.adUnitId)

    // Position of the unit among rewarded or interstitial placements selects its loaded price
    private fun getAdUnitPrice(adUnitId: String) = listOf(
        placementsConfig.rewardedPlacementIds.indexOf(adUnitId),
        placementsConfig.interstitialPlacementIds.indexOf(adUnitId),
    )
        .firstOrNull { it != -1 }
        ?.let { index ->
            loadedAdUnitPrice.getOrNull(index)
        }
}
