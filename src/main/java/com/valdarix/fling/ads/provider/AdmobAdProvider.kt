/*
 * Serves ads through the Google Mobile Ads SDK. It gathers consent, starts the SDK at most once,
 * then keeps one holder per configured rewarded or interstitial placement id, each holding at most
 * one loaded ad that is reloaded after dismissal or failure. initialize starts the chain: it asks
 * for consent when an activity is attached, and the SDK's completion callback then creates the
 * holders and starts their loads. Each successful load attaches full-screen and paid-event
 * listeners, which report clicks, impressions, revenue and failures to analytics and drive the
 * current AdContext. Overall status and per-placement statuses follow the load results, and
 * banners are wired separately through initializeBanner.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.PlacementsConfig
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MediationInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


/**
 * Maps a reward type to a placement name for one ad format. A null receiver gives "unknown";
 * interstitial, rewarded and banner use the type's own naming, and any other format gives "admob".
 * For example, a non-null type with AdFormat.REWARDED yields its toRewardPlacementName().
 */
fun RewardType?.toPlacementName(adFormat: AdFormat): String = this?.let {
    when (adFormat) {
        AdFormat.INTERSTITIAL -> it.toInterPlacementName()
        AdFormat.REWARDED -> it.toRewardPlacementName()
        AdFormat.BANNER -> it.toBasePlacementName()
        else -> "admob"
    }
} ?: "unknown"


/**
 * Besides analytics, results leave only through the constructor callbacks. onStatusChanged runs on
 * each status assignment, onAdWatchedAction on each full-screen impression, onAdDisplayedAction
 * when a full-screen ad opens, onAdHidden after dismissal, and onAdRevenuePaid on each paid event.
 */
internal class AdmobAdProvider(
    private val context: Context,
    private val supportedAdSequences: List<FlingAdSequence>,
    private val placementsConfig: PlacementsConfig,
    private val analytics: FlingAnalitycs,
    private val onStatusChanged: (AdManagerStatus) -> Unit,
    private val onAdWatchedAction: () -> Unit,
    private val onAdDisplayedAction: (AdInfo) -> Unit,
    private val onAdHidden: () -> Unit,
    private val onAdRevenuePaid: (Double) -> Unit,
    private val gdprDebugMode: Boolean,
    private val debugMode: Boolean,
) : BaseAdProvider(supportedAdSequences) {
    private val TAG = "AdmobAdProvider"
    /**
     * Wait before reloading after a failed load or a failed show, so a failing placement is
     * retried every 5 s instead of immediately.
     */
    private val adReloadDelayMs = 5000L

    /**
     * Starts as Loading and becomes Ready only when every holder has an ad. It returns to Loading
     * when a dismissed ad is reloaded and becomes Error when a show fails. The setter forwards
     * every assignment to onStatusChanged, including a repeat of the same value.
     */
    var status: AdManagerStatus = AdManagerStatus.Loading
        private set(value) {
            field = value
            onStatusChanged(field)
        }

    /**
     * Sized from the configured id counts; each holder writes to the slot given by its index, so
     * holder order must match the id lists.
     */
    val adPlacementStatuses = PlacementStatuses(
        rewardedAdsSize = placementsConfig.rewardedPlacementIds.size,
        interstitialAdsSize = placementsConfig.interstitialPlacementIds.size
    )

    /**
     * Empty until createAds runs inside the SDK start-up callback. Before that, an index used by
     * showAd is out of range; the exception is raised inside runAdShow, which counts it as a
     * failed ad.
     */
    private var rewardedAds: List<RewardedAdHolder> = listOf()
    private var interstitialAds: List<InterstitialAdHolder> = listOf()

    /**
     * Attached to revenue, view and failure events at the moment they are sent; both stay null
     * until set from outside.
     */
    var mediationInfo: MediationInfo? = null
    var adUnitPriceType: String? = null

    private var consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    /**
     * Lets only the first caller of initializeMobileAds proceed, so SDK start-up, holder creation
     * and onComplete happen at most once even when both consent paths reach it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * The first startIfReady sets stated and picks a path. Later calls return at once, so an
     * onComplete replaced after the first start is never passed on.
     */
    inner class AdmobInitHelper {
        var stated = false
        var onComplete: () -> Unit = {}

        fun startIfReady() {
            if (stated) return

            stated = true
            // Consent is asked for when an activity is attached; without one, ads start as before.
            val currentActivity = activity?.get()
            // With an activity, consent is requested first, and SDK start-up waits for a consent
            // state that allows ads. Without one, the SDK starts directly.
            if (currentActivity != null) {
                askGDPRandInit(currentActivity, onComplete)
            } else {
                initializeMobileAds(onComplete)
            }
        }
    }

    private val initHelper = AdmobInitHelper()
    /**
     * The callback must be set before startIfReady, which reads it when the first start happens.
     */
    override fun initialize(onComplete: () -> Unit) {
        initHelper.onComplete = onComplete
        initHelper.startIfReady()
    }

    private fun askGDPRandInit(activity: Activity, onComplete: () -> Unit) {
        // gdprDebugMode forces the consent SDK's test mode with an EEA geography, so the consent
        // form can appear on any device.
        val debugSettings = if (gdprDebugMode) {
            ConsentDebugSettings.Builder(context)
                .setForceTesting(true)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build()
        } else {
            null
        }

        val params = ConsentRequestParameters
            .Builder()
            .apply { debugSettings?.let { setConsentDebugSettings(debugSettings) } }
            .build()

        // The update is asynchronous. On success, the form is shown only if required, and the SDK
        // starts only if ads may then be requested. On failure, only a warning is logged, leaving
        // start-up to the check below.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // The consent information state has been updated.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) {
                        Log.w(TAG, "${formError.errorCode}: ${formError.message}s")
                    }

                    // Consent has been gathered.
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAds(onComplete)
                    }
                }

            },
            { requestConsentError ->
                // Consent gathering failed.
                Log.w(TAG, "${requestConsentError.errorCode}: ${requestConsentError.message}")
            }
        )

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // Whichever of this call and the update callback comes first starts the SDK; the
            // atomic flag turns the second into a no-op.
            initializeMobileAds(onComplete)
        }
    }

    /**
     * Holders are created and loaded only inside the SDK completion callback. onComplete runs
     * after the loads start, and the consent-finished event is logged last with the current
     * isGDPRUser.
     */
    private fun initializeMobileAds(onComplete: () -> Unit) {
        // Initialize the Google Mobile Ads SDK.

        // isMobileAdsInitializeCalled is atomic, so that we don't send two initializations at the same time
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        MobileAds.initialize(context) {
            val adapterStatusMap = it.adapterStatusMap
            for (adapterClass in adapterStatusMap.keys) {
                val status = adapterStatusMap[adapterClass]
                Log.d(
                    TAG,
                    "Adapter name: $adapterClass, Description: ${status?.description}, Latency: ${status?.latency}"
                )
            }

            // The debug request configuration is set before createAndLoadAds, so the very first
            // loads already use it.
            if (debugMode) {
                val configuration = RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf("E6DBA6ACDA50C10EEEC4020AFA8A6718"))
                    .build()
                MobileAds.setRequestConfiguration(configuration)
            }

            createAndLoadAds()
            onComplete()

            analytics.logEvent(AnalyticsEvent.CMPRequestFinished(isGDPRUser))
        }
    }

    /**
     * Replaces any earlier holders with fresh ones and starts every load; no ad is kept from a
     * previous set.
     */
    private fun createAndLoadAds() {
        createAds()
        rewardedAds.forEach { it.load() }
        interstitialAds.forEach { it.load() }
    }

    private fun createAds() {
        // Index is the id's position in the config list. It is the same index showAd receives as
        // typedAdIndex and the one holders report to AdContext and adPlacementStatuses.
        rewardedAds = placementsConfig.rewardedPlacementIds.mapIndexed { index, id ->
            RewardedAdHolder(placementId = id, index = index)
        }

        interstitialAds = placementsConfig.interstitialPlacementIds.mapIndexed { index, id ->
            InterstitialAdHolder(placementId = id, index = index)
        }
    }

    /**
     * False when no placements are configured. Otherwise it is true only if every holder of both
     * kinds has an ad; for example, with two rewarded and one interstitial placement, one rewarded
     * plus the interstitial loaded still gives false.
     */
    override fun hasLoadedAds(): Boolean {
        val adsFound = rewardedAds.isNotEmpty() || interstitialAds.isNotEmpty()
        return adsFound &&
                rewardedAds.all { it.ad != null } &&
                interstitialAds.all { it.ad != null }
    }

    /**
     * Clears the reward type left from the last show, then reloads. Overall status drops to
     * Loading unless every holder still has an ad; on dismissal the caller clears holder.ad first,
     * so the reloading slot counts as missing.
     */
    private fun loadAd(rewardedAd: RewardedAdHolder? = null, interstitialAd: InterstitialAdHolder? = null) {
        rewardedAd?.let {
            it.rewardType = null
            it.load()
        }

        interstitialAd?.let {
            it.rewardType = null
            it.load()
        }

        if (!hasLoadedAds()) {
            status = AdManagerStatus.Loading
        }
    }


    /**
     * Opens the SDK's ad inspector; providerName is not used. The callback logs the error and
     * toasts its message, or "unknown error" when there is none.
     */
    override fun showDebugUi(providerName: String?) {
        MobileAds.openAdInspector(context) { error ->
            Log.d("AdmobAdProvider", "open ad inspector error: $error")
            Toast.makeText(context, error?.message ?: "unknown error", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * True for every consent status except NOT_REQUIRED, so it is also true while the status is
     * still UNKNOWN.
     */
    override val isGDPRUser: Boolean
        get() = consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED

    /**
     * With no attached activity, it returns silently and the current AdContext is not told. The
     * show is deferred into a coroutine on the main scope and wrapped by runAdShow, so an
     * out-of-range typedAdIndex is counted as a failed ad. A holder whose ad is still null shows
     * nothing.
     */
    override fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        Log.d(TAG, "showAd: $adType $typedAdIndex")
        // action that shows the requested ad, run from the coroutine below
        val activity = activity?.get() ?: return
        val showingAd: () -> Unit = when (adType) {
            FlingAdType.Rewarded -> {
                {
                    // The reward type is stored on the holder before showing, so later impression
                    // and display-failure reports name the right placement.
                    rewardedAds[typedAdIndex].let { adHolder ->
                        adHolder.rewardType = rewardType
                        adHolder.ad?.show(activity, createUserRewardListener(typedAdIndex))
                    }
                }
            }

            FlingAdType.Interstitial -> {
                {
                    interstitialAds[typedAdIndex].let { adHolder ->
                        adHolder.rewardType = rewardType
                        adHolder.ad?.show(activity)
                    }
                }
            }

            // This provider serves no internal ads; it returns without showing anything or
            // informing the current AdContext.
            FlingAdType.Internal -> {
                return
            }
        }

        scope.launch {
            runAdShow(showingAd, rewardType)
        }
    }

    /**
     * Only AdView banners are handled; any other View is ignored. Listeners are attached before
     * loadAd, so the first load's failure, impression and paid events are seen.
     */
    override fun initializeBanner(banner: View) {
        if (banner !is AdView) {
            return
        }

        val adView = banner
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.

                val adUnitId = adView.adUnitId
                val adSourceName = adView.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

                analytics.logEvent(
                    AnalyticsEvent.AdsClicked(
                        placementId = adUnitId,
                        adNetworkSource = adSourceName,
                        adType = "banner"
                    )
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                val adUnitId = adView.adUnitId
                val errorCode = adError.code.toString()
                val adLoadErrorMessage = adError.message

                // Logged with fixed mediation "admob", not secondary, and "banner" as both format
                // and type.
                analytics.logEvent(
                    AnalyticsEvent.AdsLoadFailed(
                        mediation = "admob",
                        placementId = adUnitId,
                        isSecondary = false,
                        format = "banner",
                        adType = "banner",
                        errorCode = errorCode,
                        errorMessage = adLoadErrorMessage
                    )
                )
            }

            override fun onAdImpression() {
                analytics.reportBannerAdsViewed(adView)
            }
        }

        // A fresh listener is built for each payment, so adView.responseInfo is read when the
        // event arrives rather than at setup, before any ad has loaded.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            createPaidEventListener(adView.adUnitId, AdFormat.BANNER, adView.responseInfo)
                .onPaidEvent(adValue)
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override val stateDescription: String get() {
        return "AdMObProvider"
    }

    override fun showGdprConsentFlow(activity: Activity) {
        // The form's completion result, including any error, is ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
    }

    /**
     * Banners are attributed to source "home" and RewardType.Banner. Full-screen formats take
     * source and reward type from the currentAdContext request at payment time, falling back to
     * "unknown". The same converted value goes to the revenue event, both impression events and
     * onAdRevenuePaid.
     */
    private fun createPaidEventListener(
        adUnitId: String,
        adType: AdFormat,
        responseInfo: ResponseInfo?
    ): OnPaidEventListener {
        return OnPaidEventListener { adValue: AdValue ->
            Log.d(TAG, "onPaidEventListener: $adUnitId $adType $responseInfo")
            val isBanner = adType == AdFormat.BANNER
            val showingAdSource =
                if (isBanner) "home" else currentAdContext?.request?.source
            val showingAdFormatType = if (isBanner) {
                RewardType.Banner
            } else {
                currentAdContext?.request?.rewardType
            }
            // Converts micro-units to whole currency units; for example, valueMicros 25000 gives
            // 0.025.
            val adValueMicroUSD = adValue.valueMicros / 1000000.0
            analytics.logEvent(
                AnalyticsEvent.AdsRevenueReceived(
                    source = showingAdSource ?: "unknown",
                    placementId = adUnitId,
                    adNetworkSource = responseInfo?.loadedAdapterResponseInfo?.adSourceName
                        ?: "unknown",
                    adTypeName = adType.toString(),
                    microUSD = adValueMicroUSD,
                    currencyCode = adValue.currencyCode,
                    precisionTypeName = adValue.precisionType.toString(),
                    adFormatType = showingAdFormatType?.internalName ?: "unknown",
                    showingAdFormatType = showingAdFormatType.toPlacementName(adType),
                    abTestInfo = abTestInfo,
                    mediationInfo = mediationInfo,
                    adUnitPriceType = adUnitPriceType,
                )
            )
            reportImpression(adUnitId, adType, adValue, responseInfo)
            onAdRevenuePaid.invoke(adValueMicroUSD)
        }
    }

    /**
     * Sends the same revenue as two separate impression events. Only the first carries format and
     * price type, and both fall back to "unknown" for the network name.
     */
    private fun reportImpression(
        adUnitId: String,
        adType: AdFormat,
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        val value = adValue.valueMicros / 1000000.0
        val currencyCode = adValue.currencyCode
        val adSourceName = responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"
        analytics.logEvent(
            AnalyticsEvent.FirebaseAdsImpressionLocal(
                platform = "Admob",
                adUnitId = adUnitId,
                revenue = value,
                currency = currencyCode,
                format = adType.toString(),
                network = adSourceName,
                adUnitPriceType = adUnitPriceType
            )
        )

        analytics.logEvent(
            AnalyticsEvent.AdjustAdmobImpressionLocal(
                adUnitId = adUnitId,
                revenue = value,
                currencyCode = currencyCode,
                network = adSourceName
            )
        )
    }

    /**
     * Grants the reward through whichever AdContext is current when the SDK reports that the
     * reward was earned.
     */
    private fun createUserRewardListener(index: Int) = OnUserEarnedRewardListener {
        // Handle the reward.
        currentAdContext?.giveRewardIfAny()
    }

    /**
     * Callbacks bound to one holder. The only holder state they change is clearing ad on
     * dismissal.
     */
    private fun createRewardedAdListener(adHolder: RewardedAdHolder) =
        object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked: ${adHolder.ad?.adUnitId}")

                analytics.logEvent(
                    AnalyticsEvent.AdsClicked(
                        placementId = adHolder.placementId,
                        adNetworkSource = adHolder.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown",
                        adType = "REWARDED"
                    )
                )
            }

            // Completion is reported with the holder index first. ad is then cleared before
            // loadAd, so hasLoadedAds sees the slot empty and status turns Loading; onAdHidden
            // runs last.
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent: ${adHolder.ad?.adUnitId}")
                currentAdContext?.onAdCompleted(adHolder.index)

                adHolder.ad = null
                loadAd(rewardedAd = adHolder)

                onAdHidden()
            }

            // On a failed show, the context is told, overall status becomes Error, and a reload is
            // scheduled after adReloadDelayMs. The holder's ad is not cleared here; it stays set
            // until the reload replaces it or fails.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent: ${adHolder.ad?.adUnitId} $adError")
                currentAdContext?.onAdFailed(adHolder.index)
                this@AdmobAdProvider.status = AdManagerStatus.Error

                scope.launch {
                    delay(adReloadDelayMs)
                    loadAd(rewardedAd = adHolder)
                }

                analytics.reportAdDisplayFailed(
                    placementId = adHolder.placementId,
                    adFormat = AdFormat.REWARDED,
                    rewardType = adHolder.rewardType,
                    error = adError,
                    adUnitPriceType = adUnitPriceType
                )
            }

            override fun onAdImpression() {
                Log.d(TAG, "onAdImpression: ${adHolder.ad?.adUnitId}")
                registerAndReportAdViewed(adHolder)
            }

            // Writes the unit id, format label and source into lastShowedAdInfo by position,
            // keeping its sixth field, then passes it on. If ad is already null, the previous info
            // is sent unchanged.
            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                adHolder.ad?.let { ad ->
                    lastShowedAdInfo = lastShowedAdInfo.copy(
                        ad.adUnitId,
                        "unknown",
                        "unknown",
                        "reward",
                        ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: "unknown"
                    )
                }
                Log.d(TAG, "onAdShowedFullScreenContent: ${adHolder.ad?.adUnitId}")
                onAdDisplayedAction(lastShowedAdInfo)
            }
        }

    /**
     * Same flow as the rewarded callbacks, except completion passes true as a second argument to
     * onAdCompleted and reports use interstitial labels.
     */
    private fun createInterstitialAdListener(adHolder: InterstitialAdHolder) =
        object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked: ${adHolder.ad?.adUnitId}")

                analytics.logEvent(
                    AnalyticsEvent.AdsClicked(
                        placementId = adHolder.placementId,
                        adNetworkSource = adHolder.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown",
                        adType = "INTER"
                    )
                )
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent: ${adHolder.ad?.adUnitId}")
                currentAdContext?.onAdCompleted(adHolder.index, true)

                adHolder.ad = null
                loadAd(interstitialAd = adHolder)

                onAdHidden()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent: ${adHolder.ad?.adUnitId} $adError")
                currentAdContext?.onAdFailed(adHolder.index)
                this@AdmobAdProvider.status = AdManagerStatus.Error

                scope.launch {
                    delay(adReloadDelayMs)
                    loadAd(interstitialAd = adHolder)
                }

                analytics.reportAdDisplayFailed(
                    placementId = adHolder.placementId,
                    adFormat = AdFormat.INTERSTITIAL,
                    rewardType = adHolder.rewardType,
                    error = adError,
                    adUnitPriceType = adUnitPriceType
                )
            }

            override fun onAdImpression() {
                Log.d(TAG, "onAdImpression: ${adHolder.ad?.adUnitId}")
                registerAndReportAdViewed(adHolder)
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                adHolder.ad?.let { ad ->
                    lastShowedAdInfo = lastShowedAdInfo.copy(
                        ad.adUnitId,
                        "unknown",
                        "unknown",
                        "interstitial",
                        ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: "unknown"
                    )
                }
                Log.d(TAG, "onAdShowedFullScreenContent: ${adHolder.ad?.adUnitId}")
                onAdDisplayedAction(lastShowedAdInfo)
            }
        }

    /**
     * onAdWatchedAction fires first on every impression. The event maps the holder's rewardType
     * with REWARDED, so a null type reports placement "unknown", and the unit id is empty when ad
     * is null. Revenue is not included here; it is reported by the paid-event listener.
     */
    private fun registerAndReportAdViewed(adHolder: RewardedAdHolder) {
        onAdWatchedAction()

        val adUnitId = adHolder.ad?.adUnitId ?: ""
        val placementName = adHolder.rewardType.toPlacementName(AdFormat.REWARDED)
        val adFormatName = AdFormat.REWARDED.toString()
        analytics.logEvent(
            AnalyticsEvent.AdsViewed(
                adUnit = adUnitId,
                placement = placementName,
                adFormat = adFormatName,
                valueUSD = null,
                source = null,
                providerName = adHolder.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown",
                mediationInfo = mediationInfo,
                adUnitPrice = adUnitPriceType
            )
        )
    }

    /**
     * Interstitial counterpart of the rewarded version; the placement is mapped with INTERSTITIAL.
     */
    private fun registerAndReportAdViewed(adHolder: InterstitialAdHolder) {
        onAdWatchedAction()

        val adUnitId = adHolder.ad?.adUnitId ?: ""
        val placementName = adHolder.rewardType.toPlacementName(AdFormat.INTERSTITIAL)
        val adFormatName = AdFormat.INTERSTITIAL.toString()
        analytics.logEvent(
            AnalyticsEvent.AdsViewed(
                adUnit = adUnitId,
                placement = placementName,
                adFormat = adFormatName,
                valueUSD = null,
                source = null,
                providerName = adHolder.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown",
                mediationInfo = mediationInfo,
                adUnitPrice = adUnitPriceType
            )
        )
    }

    override fun setUserId(userId: String?) {
        // nothing to do
    }

    /**
     * Owns one rewarded placement. index is its slot in the config list and in
     * adPlacementStatuses, ad is the loaded ad or null, and rewardType is set on show and cleared
     * by loadAd.
     */
    inner class RewardedAdHolder(
        val index: Int,
        val placementId: String,
        var ad: RewardedAd? = null,
        var rewardType: RewardType? = null
    ) {
        /**
         * Marks the slot Loading and always sends a new request, even if an earlier one has not
         * finished.
         */
        fun load() {
            adPlacementStatuses.setStatus(FlingAdType.Rewarded, AdManagerStatus.Loading, index)
            RewardedAd.load(
                context,
                placementId,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    // Listeners are attached before ad is stored, so the ad is never reachable
                    // through the holder without them. Overall status turns Ready only if this was
                    // the last missing ad; with two rewarded and one interstitial placement, the
                    // third successful load is the one that sets Ready.
                    override fun onAdLoaded(adObject: RewardedAd) {
                        adObject.fullScreenContentCallback = createRewardedAdListener(this@RewardedAdHolder)

                        adObject.onPaidEventListener =
                            createPaidEventListener(adObject.adUnitId, AdFormat.REWARDED, adObject.responseInfo)
                        ad = adObject

                        if (hasLoadedAds()) {
                            status = AdManagerStatus.Ready
                        }
                        adPlacementStatuses.setStatus(FlingAdType.Rewarded, AdManagerStatus.Ready, index)
                    }

                    // Clears ad and schedules another load after adReloadDelayMs, with no retry
                    // limit. The slot is marked NoFill for ERROR_CODE_NO_FILL and Error for any
                    // other code; overall status is not changed here.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        ad = null
                        scope.launch {
                            delay(adReloadDelayMs)
                            load()
                        }
                        val adStatus =
                            if (loadAdError.code == AdRequest.ERROR_CODE_NO_FILL) AdManagerStatus.NoFill else AdManagerStatus.Error
                        adPlacementStatuses.setStatus(FlingAdType.Rewarded, adStatus, index)
                        analytics.reportAdLoadFailed(
                            placementId = placementId,
                            adFormat = AdFormat.REWARDED,
                            rewardType = rewardType,
                            error = loadAdError,
                            adUnitPriceType = adUnitPriceType
                        )
                    }
                })
        }
    }

    /**
     * Interstitial counterpart of RewardedAdHolder, with the same slot, ad and rewardType rules.
     */
    inner class InterstitialAdHolder(
        val index: Int,
        val placementId: String,
        var ad: InterstitialAd? = null,
        var rewardType: RewardType? = null
    ) {
        fun load() {
            adPlacementStatuses.setStatus(
                FlingAdType.Interstitial,
                AdManagerStatus.Loading,
                index
            )
            InterstitialAd.load(
                context,
                placementId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        ad.fullScreenContentCallback =
                            createInterstitialAdListener(this@InterstitialAdHolder)

                        val adUnitId = ad.adUnitId
                        ad.onPaidEventListener =
                            createPaidEventListener(adUnitId, AdFormat.INTERSTITIAL,
                                ad.responseInfo)

                        this@InterstitialAdHolder.ad = ad
                        if (hasLoadedAds()) {
                            this@AdmobAdProvider.status = AdManagerStatus.Ready
                        }
                        this@AdmobAdProvider.adPlacementStatuses.setStatus(
                            FlingAdType.Interstitial,
                            AdManagerStatus.Ready,
                            index
                        )
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Here ad refers to the holder's property, because the failure parameter
                        // is named adError.
                        ad = null
                        scope.launch {
                            delay(adReloadDelayMs)
                            load()
                        }
                        val adStatus = if (adError.code == AdRequest.ERROR_CODE_NO_FILL) AdManagerStatus.NoFill else AdManagerStatus.Error
                        this@AdmobAdProvider.adPlacementStatuses.setStatus(
                            FlingAdType.Interstitial,
                            adStatus,
                            index
                        )

                        analytics.reportAdLoadFailed(
                            placementId = placementId,
                            adFormat = AdFormat.INTERSTITIAL,
                            rewardType = rewardType,
                            error = adError,
                            adUnitPriceType = adUnitPriceType
                        )
                    }
                }
            )
        }
    }
}
