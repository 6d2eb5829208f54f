/*
 * Backs the free-tier paywall and remove-ads dialog. It keeps the user's choices in LiveData: the
 * selected subscription, the trial toggle and a two-step offer phase. It also exposes premium,
 * ads-plus and crystal state, which it converts from flows. Several getters pick a base plan ID
 * and a price label from the wheel-prize discount state and from whether the free trial was used.
 * launchPremiumPurchase resolves the matching offer from the loaded product and passes it to the
 * billing service. A local countdown shows the time left on the wheel prize discount, and a
 * separate offer timer is delegated to OfferTimerAdsManager.
 */
package com.valdarix.fling.ui.free

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.ui.data.BaseBookUi
import com.valdarix.fling.utils.msToTimeString
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

class PaywallFreeViewModel @Inject constructor(
    crystalFlowUseCase: CrystalFlowUseCase,
    private val billing: FlingBillingService,
    private val localStorage: AppLocalStorage,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val premiumOfferPriceUseCase: PremiumOfferPriceUseCase,
    private val offerTimerAdsManager: OfferTimerAdsManager
): ViewModel() {

    /**
     * Holds the single wheel-discount countdown: startTimerExceededLimit replaces it and onCleared
     * cancels it.
     */
    private var timer: CountDownTimer? = null
    val formattedTime = MutableLiveData<String>()
    /**
     * 3,600,000 ms as an Int; timeLeftForNextAd multiplies it by 5L, so that result is computed as
     * a Long.
     */
    private val ONE_HOUR = 1000 * 60 * 60
    val bookModel: MutableLiveData<BaseBookUi> = MutableLiveData()
    val isPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()
    val crystalCounter = crystalFlowUseCase().asLiveData()
    val errorMessage = MutableLiveData<String>()
    val premiumProduct = billing.getPremiumFreeSub().asLiveData()
    val selectedSub = MutableLiveData<RemoveAdsFlowDialog.Sub>()
    val trialOn = MutableLiveData<Boolean>()
    val offerPhase = MutableLiveData<Int>()
    /**
     * True while either premium or ads-plus is active.
     */
    val isActiveSubs = getActiveSubsFlow().asLiveData()
    val formattedOfferTime = offerTimerAdsManager.formattedTime

    /**
     * Sets defaults so observers see the weekly plan, trial off and the first phase before any
     * user input.
     */
    init {
        offerPhase.value = OFFER_FIRST_PHASE
        trialOn.value = false
        selectedSub.value = RemoveAdsFlowDialog.Sub.Weekly
    }

    /**
     * The discount manager decides whether to resume a countdown with the remaining milliseconds
     * or to finish at once; both paths update formattedTime here.
     */
    fun checkAndStartTimer() {
        wheelPrizeDiscountManager.apply {
            checkAndStartTimer(
                startTimer = {
                    startTimerExceededLimit(it)
                },
                finishTime = {
                    finishTimerExceededLimit()
                }
            )
        }
    }

    private fun startTimerExceededLimit(time: Long) {
        // Cancelling first stops two timers from writing formattedTime when this is called again.
        timer?.cancel()
        // The countdown runs for time milliseconds and ticks once per second.
        timer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                formattedTime.value = msToTimeString(millisUntilFinished)
            }

            override fun onFinish() {
                finishTimerExceededLimit()
            }
        }.also {
            it.start()
        }
    }

    /**
     * Shows a zero countdown and clears the stored prize-discount start time and source.
     */
    private fun finishTimerExceededLimit() {
        formattedTime.value = msToTimeString(0)
        localStorage.prizeDiscountStartTime = 0
        localStorage.prizeDiscountSource = null
    }

    /**
     * Stops the countdown so it no longer posts to formattedTime once the ViewModel is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun goPrevPhase() {
        offerPhase.value = OFFER_FIRST_PHASE
    }

    fun goNextPhase() {
        offerPhase.value = OFFER_SECOND_PHASE
    }

    fun changeSelectedSub(
        sub: RemoveAdsFlowDialog.Sub
    ) {
        this.selectedSub.value = sub
    }

    fun changeSelectedTrial(trialOnValue: Boolean) {
        this.trialOn.value = trialOnValue
    }

    /**
     * Five hours minus the time elapsed since ads were locked; for example, locked two hours ago
     * gives 10,800,000 ms, and the value turns negative after five hours.
     */
    val timeLeftForNextAd: Long get() {
        return ONE_HOUR * 5L - (System.currentTimeMillis() - localStorage.getTimeWhenAdsLocked())
    }

    fun setTimeAdsLocked() {
        // -1 means no lock time is stored, so only the first call records a time and later calls
        // keep it.
        if (localStorage.getTimeWhenAdsLocked() == -1L) {
            localStorage.setTimeWhenAdsLocked(System.currentTimeMillis())
        }
    }

    val freeTrialUsed get() = localStorage.freeTrialUsed

    fun launchPremiumPurchase(
        activity: Activity,
        basePlanId: String,
        source: String,
        period: String,
        price: String,
        withoutFreeTrial: Boolean,
        periodSubtype: List<String>? = null,
        subscriptionChosen: String? = null,
        prices: List<String>? = null,
        watchOffer: Boolean = false
    ) {
        // Returns without purchasing if the product has not loaded yet or no offer matches
        // basePlanId.
        val premium = premiumProduct.value ?: return
        // withoutFreeTrial forces the list used after a trial, whatever the stored freeTrialUsed
        // flag says.
        val offer = getOffer(
            basePlanId,
            if (withoutFreeTrial) true
            else localStorage.freeTrialUsed
        ) ?: return

        // Analytics details sent with the purchase; presentation, viewCount, offerDesign and
        // bookDiscount are fixed here, and the discount and ad-break fields are read at launch
        // time.
        val uxDetails = FlingBillingService.PremiumUxDetails(
            source = source,
            presentation = "b",
            viewCount = -1,
            period = period,
            isSubscriptionUpgrade = false,
            price = price,
            hasFreePhase = offer.hasFreePhase(),
            periodSubtype = periodSubtype,
            subscriptionChosen = subscriptionChosen,
            prices = prices,
            trialEnabled = !withoutFreeTrial,
            watchOffer = watchOffer,
            discountApplied = isWheelDiscountEnable,
            offerDesign = "",
            adsBreaked = isAdBreakActive,
            adsBreakedType = adBreakedType,
            adsPlusSubscription = isAdsPlus,
            bookDiscount = false
        )

        // The paywall configuration's downgrade group takes precedence over the free subscription group
        if (WheelPrizeDiscountManager.abGroupWithDiscount.contains<FreeSubGroup?>(
                remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                    ?: remoteConfig.abTests.freeSubGroup.value
                )
        ) {
            // Records the wheel-discount attempt before the billing flow opens.
            startWheelDiscountPurchaseAttempt(localStorage)
        }

        billing.launchSubscriptionPurchase(activity, premium, offer, uxDetails)
    }

    /**
     * Empty when no free-subscription group is set.
     */
    val abPaywallVersion get() = remoteConfig.abTests.freeSubGroup.value?.groupName ?: ""

    /**
     * Picks the free-offer list or the regular list by the trial flag, then matches by base plan
     * ID; null when the product, the list or a match is missing.
     */
    private fun getOffer(basePlanId: String, freeTrialUsed: Boolean): OfferInfo? {
        val offers = if (freeTrialUsed) {
            premiumProduct.value?.adjustableFreeOffers()
        } else {
            premiumProduct.value?.adjustableOffers()
        }
        return if (offers.isNullOrEmpty()) {
            null
        } else {
            offers.find { it.offer.basePlanId == basePlanId }
        }
    }

    /**
     * Asks the discount use case on every read, so the value can change between calls.
     */
    val isWheelDiscountEnable get() = isWheelDiscountEnableForOffer()

    /**
     * True only when the caller's earlier flag and the current discount state are both true.
     */
    fun isWheelDiscountEnableForOffer(wasDiscountEnabled: Boolean) =
        wasDiscountEnabled && isWheelDiscountEnableForOffer()

    fun isWheelDiscountEnableForOffer(): Boolean {
        return discountUseCase.isDiscountActive()
    }

    /**
     * Discount on with trial used gives WEEK_DISCOUNT_WITHOUT_TRIAL and with trial unused gives
     * WEEK_DISCOUNT; discount off gives WEEK_BASE or WEEK the same way.
     */
    val planIdForWheelDiscount get() =
        if (isWheelDiscountEnable) {
            when (freeTrialUsed) {
                true -> SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                false -> SubscriptionFree.WEEK_DISCOUNT.basePlanId
            }

        } else {
            when (freeTrialUsed) {
                true -> SubscriptionFree.WEEK_BASE.basePlanId
                false -> SubscriptionFree.WEEK.basePlanId
            }
        }

    /**
     * Same mapping as planIdForWheelDiscount, but driven by the passed flag instead of the current
     * discount state.
     */
    fun getPlanIdForWheelDiscountMix(wasDiscountEnabled: Boolean) =
        if (wasDiscountEnabled) {
            when (freeTrialUsed) {
                true -> SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                false -> SubscriptionFree.WEEK_DISCOUNT.basePlanId
            }

        } else {
            when (freeTrialUsed) {
                true -> SubscriptionFree.WEEK_BASE.basePlanId
                false -> SubscriptionFree.WEEK.basePlanId
            }
        }

    /**
     * Fixed weekly price labels chosen by the current discount state.
     */
    val priceWheelDiscount get() =
        if (isWheelDiscountEnable) {
            "$6.99"
        } else {
            "$9.99"
        }

    /**
     * Uses the discount offer's formatted price while the discount is active; otherwise uses the
     * default offer, which can give null.
     */
    fun getStartWeekPrice(offerInfoDiscount: OfferInfo, offerInfoDefault: OfferInfo?) = if (isWheelDiscountEnable) {
        offerInfoDiscount.formattingPriceWithCurrencyLabel
    } else {
        offerInfoDefault?.formattingPriceWithCurrencyLabel
    }

    /**
     * In the WeeklyYearlySubV1 group the discount is ignored. For other groups, the discounted
     * labels apply only if wasDiscountEnabled and the discount is still active. For example,
     * yearly with both true gives "$34.99".
     */
    fun getPriceQuarterlyWheelDiscount(yearly: Boolean, wasDiscountEnabled: Boolean) =
        when(remoteConfig.abTests.freeSubGroup.value) {
            FreeSubGroup.WeeklyYearlySubV1 -> {
                if (yearly) {
                    "$99.99"
                } else {
                    "$9.99"
                }
            }
            else -> {
                if (isWheelDiscountEnableForOffer(wasDiscountEnabled)) {
                    if (yearly) {
                        "$34.99"
                    } else {
                        "$6.99"
                    }
                } else {
                    if (yearly) {
                        "$49.99"
                    } else {
                        "$9.99"
                    }
                }
            }
        }

    val isAdBreakActive get() = adsPlusManager.isAdBreakActivate()

    val adBreakedType get() = adsPlusManager.getAdsBreakedType()

    val isAdsPlus get() = adsPlusFlowUseCase.getCurrentAdsPlus()


    /**
     * Emits once both flows have emitted, then again whenever either one changes.
     */
    private fun getActiveSubsFlow() = combine(
        premiumFlowUseCase.invoke(),
        adsPlusFlowUseCase.getAdsPlusFlow()
        ) { isSub, isAdsPlus ->
            isSub || isAdsPlus
    }

    /**
     * True only when the free-subscription group is Default.
     */
    fun getNoSubsAbTest() = FreeSubGroup.Default == remoteConfig.abTests.freeSubGroup.value

    /**
     * Empty string until the premium product has loaded.
     */
    fun getPriceOfferForAnalytics(yearly: Boolean = false, wasDiscountEnabled: Boolean = false) =
        premiumProduct.value?.let { premiumOfferPriceUseCase(it, yearly, wasDiscountEnabled) } ?: ""

    /**
     * When the dialog closes, the offer timer keeps running only if the dialog showed it.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer) {
            startTimer()
        } else {
           cancelTimer()
        }
    }

    fun startTimer() {
        offerTimerAdsManager.startTimer()
    }

    fun cancelTimer() {
        offerTimerAdsManager.cancelTimer()
    }

    fun checkTimerLaunching() = offerTimerAdsManager.isTimerLaunching()

    /**
     * Same plan choice as planIdForWheelDiscount: it selects the SubscriptionFree entry first and
     * then reads its basePlanId.
     */
    val weeklyBasePlanId get() =
        when(isWheelDiscountEnable) {
            true -> {
                if (freeTrialUsed) {
                    SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
                } else {
                    SubscriptionFree.WEEK_DISCOUNT
                }.basePlanId
            }
            false -> {
                if (freeTrialUsed) {
                    SubscriptionFree.WEEK_BASE
                } else {
                    SubscriptionFree.WEEK
                }.basePlanId
            }
        }

    /**
     * Values written to offerPhase by goPrevPhase and goNextPhase.
     */
    companion object {
        private const val OFFER_FIRST_PHASE = 0
        private const val OFFER_SECOND_PHASE = 1
    }
}
