/*
 * Holds the main screen's state and decides which dialog or screen to open at startup and when.
 * Premium, network, auth, discount and balance flows are exposed as LiveData or StateFlow for the
 * activity to observe. Background collectors for ad status, locale and purchase-restore state
 * start in init and run in viewModelScope until the ViewModel is cleared. UI actions are posted
 * through showNonDefaultStartScreenCommand as lambdas that take the activity, and the activity
 * clears the command once it has run it. A CountDownTimer drives the wheel prize discount
 * countdown text and is cancelled in onCleared.
 */
package com.valdarix.fling.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.BuildConfig
import com.valdarix.fling.FlingParams
import com.valdarix.fling.MainActivity
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.NetworkManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.usecase.AdStatusUseCase
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.badads.CheckBadAdsUseCase
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatOfferingsUseCase
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.feature.survey.usecase.SurveysUseCase
import com.valdarix.fling.feature.web2app.Web2WaveUseCase
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.withOneShotDismissEventListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * appLocalStorage and localStorage are separate parameters of the same type. Only the splash
 * recommendation methods read appLocalStorage, and every other storage access goes through
 * localStorage.
 */
class MainActivityViewModel @Inject constructor(
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val appLocalStorage: AppLocalStorage,
    private val continueListeningUseCase: ContinueListeningUseCase,
    private val surveysUseCase: SurveysUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val bonusManager: FlingBonusManager,
    private val localStorage: AppLocalStorage,
    private val billing: FlingBillingService,
    private val authRepo: AuthRepo,
    private val flingBookRepo: FlingBookRepo,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val removeAdsBannerUseCase: RemoveAdsBannerUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val adsPlusManager: AdsPlusManager,
    private val checkBadAdsUseCase: CheckBadAdsUseCase,
    private val premiumOfferPriceUseCase: PremiumOfferPriceUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val networkManager: NetworkManager,
    private val adStatusUseCase: AdStatusUseCase,
    val offeringsUseCase: RevenueCatOfferingsUseCase,
    private val adsManager: FlingPaywallAdsManager,
    private val localeUseCase: LocaleUseCase,
    private val web2WaveUseCase: Web2WaveUseCase,
    private val dtOfferWallManager: DtOfferWallManager,
    private val audioPlayerManager: AudioPlayerManager,
    private val analytics: SwissKnifeAnalytics,
) : ViewModel() {

    /**
     * While true, the next Ready status posts a command that shows the interstitial. Every
     * Ready status resets this to false, whether or not it was set.
     */
    var showAdsPopupWhenReady: Boolean = false

    // Holds the wheel prize discount countdown. It is non-null only between
    // startTimerExceededLimit and onCleared, so each restart cancels the previous timer first.
    private var timerWheelPrizeDiscount: CountDownTimer? = null
    // Emits the opposite of the premium flow through NegatedBooleanCollector, so it is true for
    // users without premium.
    val isFurryCrystalsActive: LiveData<Boolean> =
        premiumFlowUseCase().let { premiumFlow ->
            flow<Boolean> { premiumFlow.collect(NegatedBooleanCollector<Boolean>(this)) }
        }.asLiveData();

    // True when the user has no premium and either a prize discount has started or a spin is
    // available.
    val isFurryWheelVisible: LiveData<Boolean> = buildFurryWheelVisibilityFlow().asLiveData()

    // As with any asLiveData result, value stays null until an observer is active and the flow has
    // emitted. Callers here test it with "!= true", so null counts as not premium.
    val isPremium = premiumFlowUseCase().asLiveData()

    val profile = userProfileUseCase.userProfileFlow

    // Set through setError. Posting null clears the shown error.
    val error = MutableLiveData<String>()

    // The activity runs the posted lambda and then calls clearShowNonDefaultScreenCommand.
    // LiveData redelivers its last value to new observers, so a command left in place would run
    // again after recreation.
    var showNonDefaultStartScreenCommand = MutableLiveData<MainActivityCommandEvent>()

    var currentMode = removeAdsBannerUseCase.layoutMode

    val premiumProduct = billing.getPremiumFreeSub().asLiveData()

    // Milliseconds in one hour, the length of the paywall offer window used by getOfferTimeLeft
    // and isOfferEnded.
    private val ONE_HOUR = 3600000

    var whereAppLaunched = "app_launch"

    var canOpenWheelAfterLaunch = true
    val authState = authRepo.authUserState.asLiveData()

    val isNetworkConnected = networkManager.isNetworkConnectedFlow().asLiveData()

    // Every emission of the discount-active flow also re-runs checkTimerWheelPrizeDiscount, but
    // only while this LiveData has an active observer.
    val isDiscountEnable =
        discountUseCase.isDiscountActiveFlow().onEach { checkTimerWheelPrizeDiscount() }.asLiveData()

    val formattedTimeWheel = MutableLiveData<String>()

    // Collection starts at once and holds false until the use case emits, so synchronous reads of
    // value are false early on.
    val removeBanner: StateFlow<Boolean> = removeAdsBannerUseCase.removeBanner
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // getTimeRewardSec reads this synchronously, so the plain ad reward applies until the first
    // emission arrives.
    val adsPlusState: StateFlow<Boolean> = adsPlusFlowUseCase.getAdsPlusFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The listening-time balance, for the time-for-ads overlay.
     */
    val timeBalance: Flow<Balance> = timeBalanceTransactionUseCase.balanceFlow

    /**
     * Whether the player is playing now (it reports about once a second).
     */
    val isListeningPlayer: Flow<Boolean> =
        audioPlayerManager.simpleAudioStateFlow().map { it.isPlaying }.distinctUntilChanged()

    /**
     * The free plan applies: the user listens on a time balance, with no subscription.
     */
    fun isFreeTrialActive(): Boolean = isPremium.value != true

    // Null means the in-app counter is not running. startCounterTimeSpendInApp sets it, and
    // resetTimePending reads and clears it.
    private var timeSpendInAppStartMs: Long? = null

    /**
     * Starts counting the time the user spends in the app without listening; a running count
     * goes on.
     */
    fun startCounterTimeSpendInApp() {
        // elapsedRealtime is monotonic, so the measured span is not affected by wall-clock
        // changes.
        if (timeSpendInAppStartMs == null) timeSpendInAppStartMs = SystemClock.elapsedRealtime()
    }

    /**
     * Listening started: the time spent in the app before it, if counted, is reported and the
     * count starts over.
     */
    fun resetTimePending() {
        val startMs = timeSpendInAppStartMs ?: return
        timeSpendInAppStartMs = null
        // toSeconds truncates. For example, a start at 10,000 ms and a current reading of 75,500
        // ms give 65 seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startMs)
        analytics.log(AnalyticsEvent.Custom("time_in_app_before_listening", mapOf("seconds" to seconds)))
    }

    // Stops the network listener that init started, and cancels the countdown so it cannot post to
    // formattedTimeWheel after clearing.
    override fun onCleared() {
        networkManager.stopListenNetworkState()
        timerWheelPrizeDiscount?.cancel()
        timerWheelPrizeDiscount = null
        super.onCleared()
    }

    // Runs once for each ViewModel instance. The three monitors launch in viewModelScope and end
    // when the ViewModel is cleared.
    init {
        flingBookRepo.keepDataSynced()
        monitorAdLoadedStatus()
        networkManager.startListenNetworkState()
        monitorLocaleChanges()
        monitorRestoreSubscriptionState()
    }

    private fun monitorAdLoadedStatus() {
        viewModelScope.launch {
            adStatusUseCase.observe()
                .collect(object : FlowCollector<AdManagerStatus> {
                    override suspend fun emit(adStatus: AdManagerStatus) {
                        when (adStatus) {
                            AdManagerStatus.Ready -> {
                                if (showAdsPopupWhenReady) {
                                    // The flag is read before this pause but reset after it. A
                                    // flag set during the pause is cleared without showing
                                    // anything.
                                    delay(100)
                                    showNonDefaultStartScreenCommand.value =
                                        MainActivityCommandEvent { activity ->
                                            adsManager.showInterstitialAd(activity)
                                        }
                                }
                                showAdsPopupWhenReady = false
                            }
                            else -> {}
                        }
                    }
                })
        }
    }

    private fun monitorLocaleChanges() {
        viewModelScope.launch {
            localeUseCase.languageCodeFlow
                .distinctUntilChanged()
                .drop(1) // Skip the initial language code, react only to changes
                .collect(object : FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        // Runs for each language change after the first value. The collector runs
                        // sequentially, so a slow update holds back handling of the next code.
                        flingBookRepo.updateBooksForReverseUpsell()
                    }
                })
        }
    }

    private fun monitorRestoreSubscriptionState() {
        viewModelScope.launch {
            // collectLatest drops work for an older state once a newer one arrives. States other
            // than NeedToRestorePurchase are ignored.
            web2WaveUseCase.observeWeb2WaveStateChanges().collectLatest { state ->
                if (state is Web2WaveUseCase.State.NeedToRestorePurchase) {
                    billing.restorePurchases()
                }
            }
        }
    }

    suspend fun loadContinueData(): ContinueListeningUseCase.ContinueData? =
        continueListeningUseCase.loadContinueData()

    fun isTrialUsed() = localStorage.freeTrialUsed

    fun isDiscount() = discountUseCase.isDiscountActive()

    suspend fun getSurvey(surveyId: String?) = surveysUseCase.getSurvey(surveyId)

    // Posts at most one start-screen command, checking in order: discount paywall, the two
    // seasonal free-sub groups, wheel spin, premium splash, then the short stories hint. If none
    // apply, nothing is posted. The paywall, seasonal, wheel and premium branches require
    // launchCount > 1, so they never fire on the first launch. The hint branch has neither a
    // launch nor a premium check. For example, a premium user on launch 1 with the hint enabled
    // and not yet shown gets the hint.
    suspend fun checkToShowNonDefaultScreen() {
        // Fetching offerings starts here, in parallel with the premium lookup. It is awaited only
        // when the paywall type exists and has a discount, and otherwise the result is never read.
        val offers = viewModelScope.async {
            offeringsUseCase.getOfferings()
        }
        // Suspends until the premium flow emits its first value.
        val isPremium = premiumFlowUseCase().first()
        val showShortStories = remoteConfig.abTests.shortStoriesGroup.value == ShortStoriesGroup.Enabled
        val paywallConfig = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)
        val paywallType = paywallConfig?.getConfiguration(
            localStorage,
            PaywallType.SubscriptionWithCollection,
            PaywallType.Subscription
        )

        // The "!!" cannot throw, because paywallType is non-null only when paywallConfig was
        // non-null. A null offerings result also rules out the discount paywall.
        val paywallHasDiscount = paywallType != null && paywallConfig!!.isDiscount(paywallType) && offers.await() != null

        if (!isPremium && paywallHasDiscount && localStorage.launchCount > 1) {
            // The dialog sends back a result bundle when dismissed. When "show_splash_key" is
            // true, the splash recommendations open next. The seasonal branches below follow the
            // same pattern.
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                RevenueCatPaywallDialog.newInstance(
                    "${paywallConfig!!.groupId}_collection",
                    paywallType
                ).withOneShotDismissEventListener(activity.supportFragmentManager, "RevenueCatMainActivity", activity)
                { _, bundle ->
                    val showSplash = bundle.getBoolean("show_splash_key")
                    if (showSplash) {
                        activity.showSplashRecommendations(activity.supportFragmentManager)
                    }
                }.showSingle(activity.supportFragmentManager, "RevenueCatPaywallDialog")
            }
        } else if (!isPremium
            && (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklySellBooksBlackFriday)
            && localStorage.launchCount > 1
        ) {
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                EventSplashDialog.newInstance(
                    "black_friday_collection",
                    EventOfferMode.BlackFridayWithCollectionRef
                ).withOneShotDismissEventListener(
                    activity.supportFragmentManager,
                    "BlackFridayMainActivity",
                    activity
                ) { _, bundle ->
                    val showSplash = bundle.getBoolean("show_splash_key")
                    if (showSplash) {
                        activity.showSplashRecommendations(activity.supportFragmentManager)
                    }
                }.showSingle(activity.supportFragmentManager, "blackFriday")
            }
        } else if (!isPremium
            && (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklySellBooksChristmas)
            && localStorage.launchCount > 1
        ) {
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                EventSplashDialog.newInstance(
                    "christmas_collection",
                    EventOfferMode.ChristmasWithCollectionRef
                ).withOneShotDismissEventListener(
                    activity.supportFragmentManager,
                    "ChristmasMainActivity",
                    activity
                ) { _, bundle ->
                    val showSplash = bundle.getBoolean("show_splash_key")
                    if (showSplash) {
                        activity.showSplashRecommendations(activity.supportFragmentManager)
                    }
                }.showSingle(activity.supportFragmentManager, "christmas")
            }
        } else if (bonusManager.hasSpin && localStorage.launchCount > 1 && !isPremium) {
            // Closing the wheel chains straight into showDialogAfterWheel, so the activity decides
            // what follows the spin.
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                val dialog = WheelDialog.newInstance("app_launch")
                dialog.setOnDismissListener {
                    activity.showDialogAfterWheel(activity.supportFragmentManager)
                }
                dialog.showSingle(activity.supportFragmentManager, "Wheel")
            }
        } else if (isPremium && localStorage.launchCount > 1) {
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                activity.showSplashRecommendations(activity.supportFragmentManager)
            }
        } else if (showShortStories && !localStorage.shortStoriesHintShown) {
            showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
                activity.showShortStoriesHint()
            }
        }
    }

    // Must be called after the activity runs a command, so the command is not redelivered to a new
    // observer.
    fun clearShowNonDefaultScreenCommand() {
        showNonDefaultStartScreenCommand.value = null
    }

    fun setShortStoriesHintShown() {
        localStorage.shortStoriesHintShown = true
    }

    // combine emits only after both flows have emitted once. prizeDiscountStartTime is read from
    // storage at each emission, so changing it alone does not re-emit.
    private fun buildFurryWheelVisibilityFlow(): Flow<Boolean> {
        return bonusManager.stateFlow.combine(
            premiumFlowUseCase(),
        ) { spinState, isPremium ->
            return@combine !isPremium && (localStorage.prizeDiscountStartTime > 0
                    || spinState.canSpin)
        }
    }

    fun clearContinueData() {
        continueListeningUseCase.clearBookId()
    }

    fun checkFromWatch(): Boolean {
        return localStorage.onWatchScreen
    }


    fun changeCurrentMode(value: MainActivity.LayoutMode) {
        removeAdsBannerUseCase.updateLayoutMode(value)
    }

    // Treats the stored value as a millisecond timestamp. For example, a value equal to now minus
    // 1,000,000 leaves 2,600,000 ms. The result goes negative after the hour ends.
    fun getOfferTimeLeft(): Long {
        return ONE_HOUR - (System.currentTimeMillis() - localStorage.getPaywallOfferTimeSeconds())
    }

        // -1 marks that no offer has started.
        fun isOfferStarted(): Boolean {
           return localStorage.getPaywallOfferTimeSeconds() != -1L
        }

    // With the -1 marker, the difference is larger than an hour, so an offer that never started
    // also counts as ended.
    fun isOfferEnded(): Boolean {
        return System.currentTimeMillis() - localStorage.getPaywallOfferTimeSeconds() >= ONE_HOUR
    }

    // Picks the adjustable free offer whose base plan matches the weekly localized plan and joins
    // its currency label and amount, for example "$" and "4.99" into "$4.99". Returns an empty
    // string when the product has not loaded or no offer matches.
    fun getOfferPrice(): String {
        return premiumProduct.value?.let { product ->
            val freeOffer =
                product.adjustableFreeOffers().find { it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId }
            freeOffer?.let {
                "${it.currencyLabel}${
                    it.amountFromPrice
                }"
            } ?: ""
        } ?: ""
    }

    fun setError(e: String?) {
        this.error.value = e
    }

    // Returns true at most once per local calendar day, and only for users without premium. It
    // then stores today's "yyyy-MM-dd" string so later calls that day return false. Premium users
    // get false, and nothing is stored.
    @SuppressLint("SimpleDateFormat")
    fun checkDateForGetMinsWithoutDate(): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = Date()
        if (localStorage.getTimeForNoAdsGetDate() != simpleDateFormat.format(date) && isPremium.value != true) {
            localStorage.setTimeForNoAdsGetDate(simpleDateFormat.format(date))
            return true
        }
        return false
    }

    // False for the first two launches. When the stored start is 0, the splash has never been
    // shown, so the result is true. Otherwise the result is true once more than 24 hours have
    // passed: shown at T, it is true at T+25h and false at T+23h.
    fun shouldShowSplashRecommendation(): Boolean {
        if (appLocalStorage.launchCount <= 2) {
            return false
        } else {
            val startMs = appLocalStorage.splashRecommendationsStartDateMs
            if (startMs == 0L) return true
            else {
                val ms24hours = TimeUnit.HOURS.toMillis(24)
                return System.currentTimeMillis() > startMs + ms24hours
            }
        }
    }

    // Same condition as the last branch of checkToShowNonDefaultScreen.
    fun shouldShowShortStoriesHint(): Boolean {
        return remoteConfig.abTests.shortStoriesGroup.value == ShortStoriesGroup.Enabled
                && !localStorage.shortStoriesHintShown
    }

    // Sets the start of the 24-hour window that shouldShowSplashRecommendation checks.
    fun updateSplashRecommendationShownTime() {
        appLocalStorage.splashRecommendationsStartDateMs = System.currentTimeMillis()
    }

    fun updateProfileSurveys(surveyId: String) {
        userProfileUseCase.setSurveyReceivedReward(surveyId)
    }

    fun addTime(timeInSec: Long) = timeBalanceTransactionUseCase.addTime(timeInSec)

    fun getTime() = timeBalanceTransactionUseCase.time

    fun checkBadAds() = checkBadAdsUseCase.checkBadAds()

    // The manager decides whether to start the countdown, with a remaining time, or to end it
    // right away through finishTimerExceededLimit.
    fun checkTimerWheelPrizeDiscount() {
        wheelPrizeDiscountManager.checkAndStartTimer(::startTimerExceededLimit) {
            finishTimerExceededLimit()
        }
    }

    // Cancels any running timer, so only one countdown updates formattedTimeWheel. It ticks every
    // 1000 ms with the time remaining.
    private fun startTimerExceededLimit(time: Long) {
        timerWheelPrizeDiscount?.cancel()
        timerWheelPrizeDiscount = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                formattedTimeWheel.value = msToTimeString(millisUntilFinished)
            }

            override fun onFinish() {
                finishTimerExceededLimit()
            }
        }.also {
            it.start()
        }
    }

    // Also called from the manager's end callback and from the timer's onFinish. Zeroing
    // prizeDiscountStartTime leaves wheel visibility to canSpin at the next combine emission.
    // Clearing the source makes getActiveDiscountOfferType skip the wheel prize branch.
    fun finishTimerExceededLimit() {
        timerWheelPrizeDiscount?.cancel()
        formattedTimeWheel.value = msToTimeString(0)
        localStorage.prizeDiscountStartTime = 0
        localStorage.prizeDiscountSource = null
    }

    // Returns one of two fixed price strings, chosen by whether the discount is active.
    fun getPriceWheelDiscount(): String {
        return if (isDiscount()) "$6.99" else "$9.99"
    }

    /**
     * Returns the source of the active wheel prize discount if there is one,
     * otherwise "discount_wheel" when a discount has started and the free trial
     * is not used yet, otherwise null.
     * */
    fun getActiveDiscountOfferType(): String? {
        //WheelPrize prioritized

        localStorage.prizeDiscountSource?.let {
            // A stored source is returned only while the discount is active. An empty source falls
            // through to the started-discount check.
            if (it.isNotEmpty() && discountUseCase.isDiscountActive()) {
                return it
            }
        }

        if (discountUseCase.isDiscountStarted() && !localStorage.freeTrialUsed) {
            return "discount_wheel"
        }
        return null
    }

    // Picks the reward length by the current ads-plus state. Before adsPlusState first emits, its
    // false value selects timeForAdRewardSeconds.
    fun getTimeRewardSec() = if (adsPlusState.value) FlingParams.timeForAdsPlusRewardSeconds else FlingParams.timeForAdRewardSeconds

    fun isAdBreakActive() = adsPlusManager.isAdBreakActivate()

    fun getAdBreakedType() = adsPlusManager.getAdsBreakedType()

    fun getPriceOfferForAnalytics(yearly: Boolean = false, wasDiscountEnabled: Boolean = false): String {
        // No price until the product has loaded.
        return premiumProduct.value?.let { premiumOfferPriceUseCase.invoke(it, yearly, wasDiscountEnabled) } ?: ""
    }

    fun updateWeb2WaveUserId() {
        web2WaveUseCase.updateUserId()
    }

    // Rethrows in debug builds so failures in the reward check surface. In other builds they are
    // dropped.
    val dtRewardsExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (BuildConfig.DEBUG) {
            throw throwable
        }
    }

    // Each call launches its own coroutine, so repeated calls run repeated checks. Clearing the
    // ViewModel during the 5-second delay cancels the check.
    fun checkRewardsDTOfferWall() {
        Log.d("DtOfferWallManager", "start check rewards")
        viewModelScope.launch(dtRewardsExceptionHandler) {
            Log.d("DtOfferWallManager", "check rewards delay")
            delay(5 * 1000L)
            Log.d("DtOfferWallManager", "check rewards")
            dtOfferWallManager.checkRewards()
        }
    }
}
