/*
 * Wraps one shared ads manager for the app and decides, on each request for ad-earned time,
 * whether to show a paywall dialog or a real ad. Construction builds the ads manager with
 * callbacks back into this class for ad load, watch, display and revenue events. initialize must
 * run before ads flow; when it completes, it starts the ad-quality SDK and a watcher that posts an
 * event after five minutes with no ready ad. The paywall path picks a dialog from remote-config
 * groups and turns its dismissal into the caller's reward callback. The ad path records a pending
 * time reward in local storage until the ad completes.
 */
package com.valdarix.fling.domain.manager

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.valdarix.fling.R
import com.valdarix.fling.abtest.AppharbrGroup
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.InterOrRewardGroup
import com.valdarix.fling.abtest.PaywallGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.AdsManager
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.InternalAdUseCase
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.ads.provider.AdProvider
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.ExperimentInfo
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.event.NoAdsForLongTimeEvent
import com.valdarix.fling.feature.badads.BadAdsActivityHunter
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.purplePaywall.usecase.flexibleIfAllowedMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.ui.free.RemoveAdsBuyBookDialog
import com.valdarix.fling.ui.free.RemoveAdsDialog
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedFlowDialog
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.withOneShotDismissEventListener
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * App-wide singleton that also acts as its own LifecycleOwner, so dialog dismiss listeners and the
 * bad-ads hunter can be bound to it rather than to a screen.
 */
@Singleton
class FlingPaywallAdsManager @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val marketingActivationAnalytics: MarketingActivationAnalytics,
    private val analytics: FlingAnalitycs,
    private val localStorage: AppLocalStorage,
    private val remoteConfig: FlingRemoteConfig,
    private val badAdsActivityHunter: BadAdsActivityHunter,
    private val networkManager: NetworkManager,
    private val discountUseCase: DiscountUseCase,
    private val adsPlusManager: AdsPlusManager,
    private val internalAdUseCase: InternalAdUseCase,
    private val appResources: AppResources,
    private val userProfileRepo: FlingUserProfileRepo,
) : LifecycleOwner {

    /**
     * The registry is moved to STARTED as soon as it is built, and nothing in this class changes
     * it, so anything bound to this owner sees a started lifecycle.
     */
    override val lifecycle: Lifecycle = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.STARTED
    }

    /**
     * Built during construction, so the remote-config flags passed here, such as verbose logs and
     * the appharbr group check, are read once when the singleton is created.
     */
    private val adsManager = AdsManager(
        context,
        analytics,
        ::onAdLoaded,
        internalAdUseCase,
        ::onAdWatched,
        ::onAdDisplayed,
        ::onAdRevenuePaid,
        appResources.getString(R.string.app_privacy_policy),
        appResources.getString(R.string.app_terms_of_use),
        false,
        remoteConfig.isApplovinVerboseLogsEnabled,
        remoteConfig.abTests.appharbrAb.groupValue == AppharbrGroup.Enabled,
    )

    /**
     * 1 × 60 × 5 × 1000 = 300,000 ms, which is five minutes without a ready ad before
     * NoAdsForLongTimeEvent is posted.
     */
    private val noAdsTimeout = (1 * 60 * 5 * 1000L)

    private val mainScope = MainScope()

    var onAdsAvailableAfterNoFillAction: (() -> Unit)? = null

    private val TAG = "FlingAdsManager"

    /**
     * Holds the pending five-minute timer; it is replaced only when absent or finished, so
     * repeated non-ready statuses do not restart the countdown.
     */
    private var timeWithoutAdJob: Job? = null

    val statusFlow: StateFlow<AdManagerStatus> get() = adsManager.statusFlow

    val internalAdStatusFlow: StateFlow<AdManagerStatus> get() = adsManager.internalAdStatusFLow

    val adShowStatusFlow: StateFlow<Boolean> get() = adsManager.showAdStatusFlow

    val rewardedStatusFlow: StateFlow<Boolean?> get() = adsManager.rewardedStatusFlow

    var isInitialized = false

    /**
     * Held weakly so this singleton does not keep a finished activity from being collected;
     * showInterstitialAd compares against it to skip re-attaching.
     */
    private var attachedActivity: WeakReference<Activity>? = null

    fun attachActivity(activity: Activity) {
        attachedActivity = WeakReference(activity)
        adsManager.attachActivity(activity)
    }

    fun initialize(
        config: AdsManagerConfig,
        onComplete: () -> Unit,
    ) {
        // isInitialized becomes true only inside the completion callback, so this guard blocks
        // repeat calls only after initialization has finished.
        if (isInitialized) return

        adsManager.initialize(
            config,
            false,
        ) {
            // The order matters: isInitialized is set before onComplete runs, so the caller's
            // callback already sees the manager as initialized.
            initializeIronSource()
            startNotReadyTimeout()
            isInitialized = true
            onComplete()
        }

        // Forwards the profile's user id to the ads manager. distinctUntilChanged drops profile
        // updates that keep the same id, and collectLatest keeps only the newest id if updates
        // arrive quickly.
        mainScope.launch {
            userProfileRepo.userProfileFlow
                .map { it.id }
                .distinctUntilChanged()
                .collectLatest { userId ->
                    adsManager.setUserId(userId)
                }
        }
    }

    /**
     * Keeps the highest eCPM seen in local storage. For example, a stored 2.5 with a load at 3.1
     * becomes 3.1, while a later 1.0 leaves it unchanged. Any failure while reading or writing is
     * swallowed inside this callback.
     */
    private fun onAdLoaded(ecpm: Double) {
        try {
            if (localStorage.maxRevenue < ecpm) {
                localStorage.maxRevenue = ecpm
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Starts IronSource ad quality with test mode off and debug logging, using the app key from
     * resources; it is called only from the initialize completion callback.
     */
    private fun initializeIronSource() {
        val config = ISAdQualityConfig.Builder()
            .setTestMode(false)
            .setLogLevel(ISAdQualityLogLevel.DEBUG)
            .build()
        IronSourceAdQuality.getInstance().initialize(
            context,
            context.getString(R.string.iron_source_app_key),
            config,
        )
    }

    fun setAbTestInfo(name: String, group: String) {
        adsManager.abTestInfo = ExperimentInfo(name, group)
    }

    fun getAbTestInfo(name: String): ExperimentInfo? {
        return adsManager.abTestInfo
    }

    fun setInterOrRewardAbGroup(group: InterOrRewardGroup) {
        // Smart logic is switched on only for the InterOrReward group; any other group switches it
        // off.
        adsManager.isInterOrRewardSmartLogicActive = group == InterOrRewardGroup.InterOrReward
    }

    fun isGDPRUser(): Boolean? {
        return adsManager.isGDPRUser()
    }

    private fun onAdWatched() {
        marketingActivationAnalytics.onAdWatched()
    }

    /**
     * Stores the last displayed ad in local storage each time the ads manager reports a display.
     */
    private fun onAdDisplayed(adInfo: AdInfo) {
        localStorage.lastViewedAd = adInfo
    }

    fun initializeBanner(bannerView: View) {
        adsManager.initializeBanner(bannerView)
    }

    val adProviderType: AdProviderType? get() = adsManager.getAdProviderType()

    val adProvider: AdProvider? get() = adsManager.adProvider

    fun showDebugUi(providerName: String? = null) {
        adsManager.showDebugUi(providerName)
    }

    val isWheelDiscountEnableForOffer get() = discountUseCase.isDiscountActive()

    fun showGdprConsentFlow(activity: Activity) {
        adsManager.showGdprConsentFlow(activity)
    }

    /**
     * A trial is offered only while local storage says the free trial has not been used.
     */
    val isTrialEnabled get() = !localStorage.freeTrialUsed

    private fun onAdRevenuePaid(revenue: Double) {
        marketingActivationAnalytics.adRevenuePaid(revenue)
    }

    /**
     * Entry point for earning time. When no time block has been watched yet and the group is not
     * Default, it shows a paywall dialog whose dismissal grants the reward. Otherwise it falls
     * through to a real ad. abGroup is used only for the Default check; the dialog is chosen from
     * remote config.
     */
    fun showAd(
        fm: FragmentManager? = null,
        abGroup: FreeSubGroup?,
        source: String,
        adType: FlingAdSequence,
        rewardType: RewardType,
        price: String,
        priceDiscount: String? = null,
        adsBreaked: Boolean,
        adsBreakedType: String,
        isAdsPlus: Boolean,
        onReward: (adType: FlingAdSequence?) -> Unit,
    ) {
        // blockOfTimeAdWatched == 0 selects the paywall path. This matches hasLoadedAds, which
        // reports ads as available for time in the same state without asking the provider.
        if (localStorage.blockOfTimeAdWatched == 0 && FreeSubGroup.Default != abGroup) {
            // The listener-based dialogs report the reward as Internal. The RevenueCat paywall
            // below reports null instead.
            val onRewardListener = OnRewardListener {
                onReward(FlingAdSequence.Internal)
            }
            // When fm is null, this branch shows nothing, never calls onReward and skips the
            // ads-plus step.
            fm?.let {
                val paywallGroup: PaywallGroup? =
                    remoteConfig.abTests.paywallGroup.value
                val paywallGroupConfiguration =
                    paywallGroup?.getPaywallConfiguration(remoteConfig.remoteConfig)
                // The paywall configuration's downgrade group takes priority; the remote
                // freeSubGroup is used only when the paywall group or its downgrade group is null.
                val subGroup = paywallGroupConfiguration?.downgradeSubscriptionGroup
                    ?: remoteConfig.abTests.freeSubGroup.value
                // The configuration is asked for SubscriptionWithCollection or Subscription
                // paywall types. A non-null result means a RevenueCat paywall is shown, and none
                // of the subGroup dialogs below are.
                val revenueCatPaywallConfiguration =
                    paywallGroupConfiguration?.getConfiguration(
                        localStorage = localStorage,
                        PaywallType.SubscriptionWithCollection,
                        PaywallType.Subscription,
                    )
                if (revenueCatPaywallConfiguration != null) {
                    // The dismiss listener is bound to this manager's lifecycle, and any dismissal
                    // calls onReward, whether or not a purchase was made.
                    RevenueCatPaywallDialog.newInstance(
                        source = "earn_time",
                        mode = revenueCatPaywallConfiguration,
                    ).withOneShotDismissEventListener(
                        fm,
                        "RevenueCatPaywall.FlingPaywallAdsManager::showAd",
                        this,
                    ) { _, _ -> onReward(null) }
                        .showSingle(
                            fm = fm,
                            tag = "RevenueCatPaywallDialog",
                        )
                } else {
                    // Each group maps to one dialog. Groups not listed fall to the else branch,
                    // which shows the plain RemoveAdsDialog after logging an offer-viewed event.
                    when (subGroup) {
                        FreeSubGroup.WeeklyDiscountSellbooks -> {
                            RemoveAdsBuyBookDialog.newInstance(
                                forTime = true,
                                offerType = "earn_time",
                                wasDiscountEnabled = isWheelDiscountEnableForOffer,
                            ).apply {
                                this.onRewardListener = onRewardListener
                            }.showSingle(fm, "offer for ads")
                        }

                        FreeSubGroup.WeeklyQuarterlyV2Purple -> {
                            // Within the same group, the MOONLIT app type gets the purple
                            // hard-offer paywall; every other app type gets the plain remove-ads
                            // dialog.
                            if (Clone.appType == AppType.MOONLIT) {
                                PurpleHardOfferPaywallFragment.newInstance(
                                    source = "earn_time",
                                    offerType = "earn_time",
                                )
                                    .withOneShotDismissEventListener(
                                        fm,
                                        "PurpleHardOfferPaywall.FlingPaywallAdsManager::showAd",
                                        this,
                                    ) { _, _ -> onReward(FlingAdSequence.Internal) }
                                    .showSingle(
                                        fm = fm,
                                        tag = "PurpleHardOffer",
                                    )
                            } else {
                                RemoveAdsDialog.newInstance(
                                    forTime = true,
                                    offerType = "earn_time",
                                ).apply {
                                    this.onRewardListener = onRewardListener
                                }.showSingle(fm, "offer for ads")
                            }
                        }

                        FreeSubGroup.WeeklySellBooksBlackFriday -> {
                            EventSplashDialog.newInstance(
                                source = "earn_time",
                                mode = EventOfferMode.BlackFridayWithBook,
                            ).withOneShotDismissEventListener(
                                fm,
                                "BlackFriday.FlingPaywallAdsManager::showAd",
                                this,
                            ) { _, _ -> onReward(FlingAdSequence.Internal) }
                                .showSingle(
                                    fm = fm,
                                    tag = "BlackFriday",
                                )
                        }

                        FreeSubGroup.WeeklySellBooksChristmas -> {
                            EventSplashDialog.newInstance(
                                source = "earn_time",
                                mode = EventOfferMode.ChristmasWithBook,
                            ).withOneShotDismissEventListener(
                                fm,
                                "Christmas.FlingPaywallAdsManager::showAd",
                                this,
                            ) { _, _ -> onReward(FlingAdSequence.Internal) }
                                .showSingle(
                                    fm = fm,
                                    tag = "Christmas",
                                )
                        }

                        // Both purple groups share one dialog, with the mode derived from the
                        // actual subGroup by flexibleIfAllowedMode.
                        FreeSubGroup.WeeklyV2purple,
                        FreeSubGroup.WeeklyDiscountSellBooksV2purple,
                        -> {
                            PurplePaywallDialog.newInstance(
                                source = "earn_time",
                                mode = flexibleIfAllowedMode(subGroup),
                            ).withOneShotDismissEventListener(
                                fm,
                                "PurplePaywall.FlingPaywallAdsManager::showAd",
                                this,
                            ) { _, _ -> onReward(FlingAdSequence.Internal) }
                                .showSingle(fm, "PurpleWoman")
                        }

                        FreeSubGroup.WeeklyYearlySubV1,
                        FreeSubGroup.WeeklyDiscountQuarterly,
                        -> {
                            // Only these two groups log the annoying-ads offer event before the
                            // combined flow dialog is shown.
                            analytics.logEvent(
                                AnalyticsEvent.PremiumOfferAdsAnnoyingViewed(
                                    source = "fullscreen",
                                    shrinked = false,
                                ),
                            )
                            RemoveAdsCombinedFlowDialog.newInstance(
                                source = "earn_time",
                                wasDiscountEnabled = isWheelDiscountEnableForOffer,
                            ).apply {
                                this.onRewardListener = onRewardListener
                            }.showSingle(fm, "offer for ads")
                        }

                        else -> {
                            // period is the subGroup's period type, or empty when subGroup is
                            // null. isDiscount is true only when priceDiscount is exactly "$6.99",
                            // so a null or other discount logs false.
                            val subGroupType = subGroup?.let { getPeriodType(it) } ?: ""
                            analytics.logEvent(
                                AnalyticsEvent.PremiumOfferViewed(
                                    premiumOfferSource = "earn_time",
                                    period = subGroupType,
                                    price = "$9.99",
                                    isDiscount = priceDiscount == "$6.99",
                                    isTrial = isTrialEnabled,
                                    isAdBreak = adsBreaked,
                                    adBreakType = adsBreakedType,
                                    isAdsPlus = isAdsPlus,
                                ),
                            )

                            RemoveAdsDialog.newInstance(
                                forTime = true,
                                offerType = "earn_time",
                            ).apply {
                                this.onRewardListener = onRewardListener
                            }.showSingle(fm, "offer for ads")
                        }
                    }
                }

                // Runs after whichever dialog was chosen, still inside the fm branch.
                addTimeStartAdForAfsPlus()
            }
        } else {
            // The ads-plus start bookkeeping runs before the ad is requested, so adShowStatusFlow
            // is read while no ad from this call is showing yet.
            addTimeStartAdForAfsPlus()
            showAd(source, adType, rewardType, onReward)
        }
    }
    /**
     * Records an ads-plus start and launches its timer only when the ads-plus test is enabled,
     * time ads are allowed and no ad is currently showing.
     */
    private fun addTimeStartAdForAfsPlus() {
        if (adsPlusManager.checkEnableABTest()
            && adsPlusManager.checkAddTimeAds()
            && !adShowStatusFlow.value
        ) {
            adsPlusManager.checkAndAddStartAdsWatch()
            adsPlusManager.checkLaunchTimer()
        }
    }

    /**
     * Shows a real ad through the ads manager and tracks the bad-ads hunter for the ad's duration,
     * using this manager as the lifecycle owner.
     */
    fun showAd(source: String, adType: FlingAdSequence, rewardType: RewardType, onReward: (adType: FlingAdSequence) -> Unit) {
        badAdsActivityHunter.start(this)
        if (rewardType == RewardType.Time) {
            // Counts time rewards started but not yet granted. For example, two Time ads started
            // before either completes leave the counter at 2, and the completion below resets it
            // to 0.
            localStorage.pendingAdTimeRewardId += 1
        }
        adsManager.showAd(
            source,
            adType,
            rewardType,
        ) {
            // The hunter is unregistered and the counter cleared before the caller's callback
            // runs, so the callback sees no pending time reward.
            badAdsActivityHunter.unregisterLifecycleActivity()
            localStorage.pendingAdTimeRewardId = 0
            onReward(it)
        }
    }

    /**
     * Shows one interstitial, without a reward, on [activity] when the provider has ads loaded. It
     * goes straight to the ads manager: no time reward is pending for it.
     */
    fun showInterstitialAd(activity: Activity) {
        // Attaching rebuilds the provider's ads, so only a new activity is attached.
        if (attachedActivity?.get() !== activity) attachActivity(activity)
        if (adsManager.hasLoadedAds()) {
            // The empty callback means a completed interstitial grants nothing to the caller.
            adsManager.showAd("interstitial", FlingAdSequence.Interstitial, RewardType.Time) { }
        }
    }

    /**
     * Answers whether something can be shown. The checks run in order: the paywall-for-time case,
     * then provider ads (with fromUser passed through), then an internal ad.
     */
    fun hasLoadedAds(fromUser: Boolean = false, forTime: Boolean = false): Boolean {
        val noPaywallForTime = localStorage.blockOfTimeAdWatched == 0

        // With no time block watched and forTime set, the result is true without consulting the
        // provider, because showAd will show a paywall in that state.
        return if (noPaywallForTime && forTime) true else {
            if (adsManager.hasLoadedAds(fromUser)) true else {
                couldShowInternalAd()
            }
        }
    }

    /**
     * Internal ads count only when the device is online and the internal ad status is Ready. When
     * offline, the result is false whatever the status.
     */
    private fun couldShowInternalAd(): Boolean {
        return when {
            !networkManager.isNetworkConnected() -> false
            else -> internalAdStatusFlow.value == AdManagerStatus.Ready
        }
    }

    /**
     * Watches the provider status for the life of mainScope. The returned Job is not kept by
     * initialize.
     */
    private fun startNotReadyTimeout(): Job {
        return mainScope.launch {
            adsManager.statusFlow
                .onEach { status ->
                    when (status) {
                        AdManagerStatus.Error,
                        AdManagerStatus.Loading,
                        AdManagerStatus.NoFill,
                        -> {
                            // A new timer starts only when none exists or the previous one has
                            // finished or been cancelled. A status sequence of Loading, NoFill,
                            // Error therefore runs one five-minute countdown from the first
                            // Loading.
                            if (timeWithoutAdJob == null || timeWithoutAdJob?.isActive == false) {
                                // When the five minutes pass with no Ready in between, the event
                                // is posted once. The finished job then lets the next non-ready
                                // status start a new countdown.
                                timeWithoutAdJob = mainScope.launch {
                                    delay(noAdsTimeout)
                                    EventBus.getDefault().post(NoAdsForLongTimeEvent())
                                }
                            }
                        }

                        // Ready cancels the countdown, so no event is posted. The cancelled job
                        // allows a later non-ready status to start over.
                        AdManagerStatus.Ready -> {
                            timeWithoutAdJob?.cancel()
                        }
                    }
                }
                .collect()
        }
    }
}
