/*
 * Runs a discount paywall screen: it turns the use case's paywall data flow into a Loading,
 * Success or Error state, lets the UI change the selected offer or the trial toggle, and starts
 * either a book purchase or a subscription purchase through the billing service. Nearly every
 * helper reads the latest Success value of discountUiState. Selection, prices, base plan choice
 * and analytics are all worked out from the offer at that data's selectedIndex, and they fall back
 * to null, empty strings or defaults until data arrives. Premium status becomes purchase events
 * once the user turns premium. The class owns one prize-discount countdown and hands the
 * close-dialog timer to OfferTimerAdsManager.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Spanned

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent.BookBuyClicked
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferBookClicked
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferClosed
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferClosedComplex
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferPriceChanged
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferStartClick
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferStartComplex
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferViewed
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferViewedComplex
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferType
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountUiState
import com.valdarix.fling.ui.free.combinedPaywalls.entities.PaywallWithDiscountDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeHardOffer
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeOfferBuyBook
import com.valdarix.fling.ui.free.combinedPaywalls.usecase.CombinedPaywallWithDiscountUseCase
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.fromHtml
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CombinedPaywallWithDiscountViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val billing: FlingBillingService,
    private val localStorage: AppLocalStorage,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val analytics: SwissKnifeAnalytics,
    private val combinedPaywallWithDiscountUseCase: CombinedPaywallWithDiscountUseCase,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val offerTimerAdsManager: OfferTimerAdsManager
) : ViewModel() {

    /**
     * Null when nothing was saved under "bookIdKey". The book purchase then falls back to the
     * player's book id, and analytics fall back to an empty id.
     */
    val bookId = savedStateHandle.getStateFlow(key = "bookIdKey", initialValue = null as String?)

    /**
     * Sent as the source or entry field of every analytics event built here; empty string when
     * nothing was saved under "offerType".
     */
    val offerType = savedStateHandle.getStateFlow(key = "offerType", initialValue = "")

    /**
     * Starts as an empty Spanned, and in this class only updateSubTerms writes to it.
     */
    val _subTerms: MutableStateFlow<Spanned> = MutableStateFlow(fromHtml(""))
    val subTerms: StateFlow<Spanned> = _subTerms.asStateFlow()

    /**
     * Text of the prize-discount countdown, set on each tick and on reset. Because LiveData.value
     * must be set on the main thread, the CountDownTimer has to be created from a main-thread
     * call.
     */
    val formattedTime: MutableLiveData<String> = MutableLiveData()
    /**
     * Exposes the manager's own LiveData, so the close-dialog countdown state lives in
     * OfferTimerAdsManager and not in this ViewModel.
     */
    val formattedCloseDialogOfferTime: MutableLiveData<OfferRemainingTime> =
        offerTimerAdsManager.formattedTime

    /**
     * Holds at most one running prize countdown at a time; it is replaced by
     * startTimerExceededLimit and dropped in onCleared.
     */
    private var timer: CountDownTimer? = null

    /**
     * The wheel prize manager decides which callback to invoke. startTimer receives a duration in
     * milliseconds that becomes the CountDownTimer length, and finishTime runs the same reset as
     * the timer's own onFinish.
     */
    fun checkAndStartTimer() {
        wheelPrizeDiscountManager.checkAndStartTimer(
            startTimer = { timeValue -> startTimerExceededLimit(timeValue) },
            finishTime = { finishTimerExceededLimit() }
        )
    }

    private fun startTimerExceededLimit(timeValue: Long) {
        // Cancels any earlier countdown first, so repeated checkAndStartTimer calls never leave
        // two timers writing to formattedTime.
        timer?.cancel()
        // Counts down the remaining prize discount time and shows it in formattedTime
        timer = object : CountDownTimer(timeValue, 1000L) {
            // Fires about once per 1000 ms interval. For example, timeValue 90_000 produces
            // roughly ninety updates before onFinish.
            override fun onTick(millisUntilFinished: Long) {
                formattedTime.value = millisUntilFinished.msToTimeString()
            }

            // Reuses the manager's finish path, so the persisted prize fields are reset whether
            // expiry is detected here or by the manager.
            override fun onFinish() {
                finishTimerExceededLimit()
            }
        }
        timer?.start()
    }

    /**
     * Shows a zero time, then resets the stored prize discount start time to 0 and the source to
     * null, leaving no persisted prize countdown to resume.
     */
    private fun finishTimerExceededLimit() {
        formattedTime.value = 0L.msToTimeString()
        localStorage.prizeDiscountStartTime = 0L
        localStorage.prizeDiscountSource = null
    }

    /**
     * Stops the countdown so its callbacks don't keep writing to formattedTime after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * bookId.value is read once, when this property is built, so a later change to the saved book
     * id does not re-query the data. This relies on bookId being declared above, because property
     * initializers run in declaration order. Eager sharing starts collection at construction: the
     * value is Initial, then Loading from onStart, then one Success per upstream emission.
     */
    val discountUiState: StateFlow<DiscountUiState> =
        combinedPaywallWithDiscountUseCase.getPaywallWithDiscountDataUi(bookId = bookId.value)
            .map<PaywallWithDiscountDataUi, DiscountUiState> { data -> DiscountUiState.Success(data) }
            .onStart { emit(DiscountUiState.Loading) }
            .catch { error ->
                val e = Exception("Error discount ui state, bookId: ${bookId.value}", error)
                // Records the failure together with the book id, then emits Error instead of
                // letting the exception end the collector in viewModelScope. Once catch handles an
                // error the upstream is finished, so Error is the final state.
                FirebaseCrashlytics.getInstance().recordException(e)
                emit(DiscountUiState.Error(error))
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                DiscountUiState.Initial
            )

    /**
     * Collected eagerly with false as the start value, so premium status is tracked from
     * construction and reads false until the use case emits.
     */
    val userPremium: StateFlow<Boolean> = premiumFlowUseCase.invoke()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    /**
     * Purchase results for the screen: the subscription counts as bought once premium turns on.
     */
    val eventFlow: Flow<EventPurchase> = userPremium.filter { it }.map { EventPurchase.SubscriptionBought }

    /**
     * Both this and eventFlow are built on a StateFlow that replays its current value. A collector
     * that subscribes while the user is already premium therefore gets an emission at once, and it
     * gets another on each later change back to true.
     */
    val purchaseSuccessEvent: Flow<Unit> = userPremium.filter { it }.map { }

    /**
     * Local copy used only to detect changes for analytics in checkAndReportSelectOffer. It is
     * separate from the selectedIndex inside the use case data and starts at 0.
     */
    private var selectedIndex = 0

    /**
     * Shared by both selection methods and the trial toggle, so a new tap cancels any update still
     * pending from the previous one.
     */
    private var jobUpdateSelectedIndex: Job? = null

    /**
     * Maps the UI choice to an offer type and finds its position. For example, offers
     * [WEEKLY_SUBS, SELL_BOOK] with OFFER_BUY_BOOK give index 1. With no Success data the index is
     * null and 0 is sent. A type missing from the list gives indexOfFirst's -1, which is passed on
     * as it is.
     */
    fun changeSelectedOfferBuyBook(type: TypeOfferBuyBook) {
        val paywallDiscountUi = getPaywallDiscountUi()
        val discountType = when (type) {
            TypeOfferBuyBook.OFFER_BUY_BOOK -> DiscountOfferType.SELL_BOOK
            TypeOfferBuyBook.OFFER_BUY_SUBS -> DiscountOfferType.WEEKLY_SUBS
        }
        val newIndex = paywallDiscountUi?.offers?.indexOfFirst { dataUi ->
            dataUi.offerType == discountType
        }
        jobUpdateSelectedIndex?.cancel()
        jobUpdateSelectedIndex = viewModelScope.launch {
            combinedPaywallWithDiscountUseCase.updateSelectedIndex(newIndex ?: 0)
        }
    }

    /**
     * Same lookup as the book variant. For example, offers [WEEKLY_SUBS, YEARLY_OR_QUARTERLY_SUBS]
     * with OFFER_YEARLY give index 1, and with no data loaded index 0 is used.
     */
    fun changeSelectedHardOffer(type: TypeHardOffer) {
        val paywallDiscountUi = getPaywallDiscountUi()
        val discountType = when (type) {
            TypeHardOffer.OFFER_WEEKLY -> DiscountOfferType.WEEKLY_SUBS
            TypeHardOffer.OFFER_YEARLY -> DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
        }
        val newIndex = paywallDiscountUi?.offers?.indexOfFirst { dataUi ->
            dataUi.offerType == discountType
        }
        jobUpdateSelectedIndex?.cancel()
        jobUpdateSelectedIndex = viewModelScope.launch {
            combinedPaywallWithDiscountUseCase.updateSelectedIndex(newIndex ?: 0)
        }
    }

    /**
     * Uses the same job as the selection changes, so a trial toggle and a selection change cancel
     * each other's pending update.
     */
    fun changeTrialEnabledHardOffer() {
        jobUpdateSelectedIndex?.cancel()
        jobUpdateSelectedIndex = viewModelScope.launch {
            combinedPaywallWithDiscountUseCase.updateTrialEnabled()
        }
    }

    /**
     * Reads whatever offer is selected in the current state, so the result only matches a new
     * selection once discountUiState has emitted it. With no selection it falls back to an empty
     * Spanned.
     */
    fun updateSubTerms() {
        val discountData = getDiscountData()
        _subTerms.value = discountData?.let { data ->
            combinedPaywallWithDiscountUseCase.getActualSubTerms(data)
        } ?: fromHtml("")
    }

    /**
     * Reports only when the index really changes, and treats index 0 as the weekly position. For
     * example, with selectedIndex 0, a call with 1 logs a price change with isWeekly false and
     * stores 1, and a second call with 1 does nothing.
     */
    fun checkAndReportSelectOffer(newSelectedIndex: Int) {
        if (selectedIndex != newSelectedIndex) {
            val isWeekly = newSelectedIndex == 0
            reportPremiumOfferPriceChanged(isWeekly)
            updateSelectedIndex(newSelectedIndex)
        }
    }

    /**
     * Sets the index without reporting, so the stored index can be synced without an analytics
     * event.
     */
    fun updateSelectedIndex(newSelectedIndex: Int) {
        selectedIndex = newSelectedIndex
    }

    /**
     * Design label attached to analytics events. launchPurchase takes its own offerDesign argument
     * for billing and does not read this field.
     */
    private var offerDesign = "discount"

    fun updateOfferDesign(value: String) {
        offerDesign = value
    }

    /**
     * The purchase kind follows the selected offer: SELL_BOOK starts a book purchase, and anything
     * else, including no loaded data, starts a subscription. bookIsSale depends on the paywall
     * type, not the selection, so it is true on a DISCOUNT_SELL_BOOK paywall even when the weekly
     * plan is chosen.
     */
    fun launchPurchase(
        activity: Activity,
        source: String,
        offerDesign: String
    ) {
        val discountData = getDiscountData()
        val paywallDiscountUi = getPaywallDiscountUi()
        if (discountData?.offerType == DiscountOfferType.SELL_BOOK) {
            reportBookBuyClicked()
            launchBuyBookPurchase(activity, source, offerDesign)
        } else {
            reportPremiumOfferStartClicked()
            launchPremiumPurchase(
                activity = activity,
                source = source,
                bookIsSale = paywallDiscountUi?.typeDiscount == TypeDiscount.DISCOUNT_SELL_BOOK,
                offerDesign = offerDesign
            )
        }
    }

    /**
     * Runs in viewModelScope and does nothing when either the book id or a matching product is
     * missing. In that case neither the analytics event nor the billing flow happens.
     */
    private fun launchBuyBookPurchase(
        activity: Activity,
        source: String,
        offerDesign: String
    ) = viewModelScope.launch {
        val discountData = getDiscountData()
        val idBook = bookId.value ?: combinedPaywallWithDiscountUseCase.getPlayerBookId()
        // Suspends until the book product flow emits, then matches on the priceId of the selected
        // offer. If no offer is selected, the null priceId is compared.
        val bookProduct = billing.getBookProducts().first()
            .firstOrNull { book -> book.priceId == discountData?.bookOfferPriceId }
        if (idBook != null && bookProduct != null) {
            // Set before the billing flow starts, so it is recorded whatever the purchase outcome.
            localStorage.lastTryToBuyBook = true
            analytics.log {
                BookBuyClicked(
                    source = source,
                    book = bookMeta(idBook),
                    offerDesign = offerDesign
                )
            }
            val ux = FlingBillingService.PurchaseBookUxDetails(
                source = source,
                bookId = idBook,
                price = bookProduct.priceString,
                offerDesign = offerDesign
            )
            billing.launchPurchaseFlow(activity, idBook, bookProduct, ux)
        }
    }

    /**
     * Resolves the A/B group, waits for the first premium subscription emission, and looks for an
     * offer whose base plan matches the one getBasePlanId picked from the selection. If none
     * matches, nothing is launched.
     */
    fun launchPremiumPurchase(
        activity: Activity,
        source: String,
        bookIsSale: Boolean,
        offerDesign: String
    ) = viewModelScope.launch {
        val subGroup = combinedPaywallWithDiscountUseCase.getAbPaywallVersion()
        val sub = billing.getPremiumFreeSub().first()
        val basePlanId = getBasePlanId()
        val offerToken = sub.allOffers().firstOrNull { offer -> offer.offer.basePlanId == basePlanId }
        if (offerToken != null) {
            val ux = getBillingDetails(
                subGroup = subGroup,
                source = source,
                bookIsSale = bookIsSale,
                offerDesign = offerDesign,
                offer = offerToken
            )
            // For A/B groups that carry the wheel discount, the attempt is stored before
            // launchSubscriptionPurchase, so it is written regardless of how the purchase ends.
            if (subGroup in WheelPrizeDiscountManager.abGroupWithDiscount) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }
            billing.launchSubscriptionPurchase(activity, sub, offerToken, ux)
        }
    }

    /**
     * Picks between two shapes. The WeeklyQuarterlyV2Purple group on MOONLIT gets the complex
     * hard-offer fields, with price and price list from the fixed price table and discountApplied
     * taken from the push-discount and active-discount checks. Every other case copies period and
     * price from the selected offer, uses empty strings when nothing is selected, and always sets
     * discountApplied to true.
     */
    private fun getBillingDetails(
        subGroup: FreeSubGroup?,
        source: String,
        bookIsSale: Boolean,
        offerDesign: String,
        offer: OfferInfo
    ): FlingBillingService.PremiumUxDetails {
        val discountData = getDiscountData()
        return if (subGroup == FreeSubGroup.WeeklyQuarterlyV2Purple &&
            Clone.appType == AppType.MOONLIT
        ) {
            FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = "complex",
                isSubscriptionUpgrade = false,
                price = getCurrentPriceHardOffer(),
                hasFreePhase = offer.hasFreePhase(),
                periodSubtype = getOfferSubtype(),
                subscriptionChosen = getSubsChosen(),
                prices = getPricesForHardOffer(),
                trialEnabled = !getFreeTrialUsed(),
                discountApplied = discountUseCase.isPushDiscountEnable() &&
                        discountUseCase.isDiscountActive(),
                offerDesign = offerDesign,
                bookSalesOffer = bookIsSale,
                bookId = if (bookIsSale) bookId.value else null,
                adsBreaked = isAdBreakActive(),
                adsBreakedType = getAdBreakedType(),
                adsPlusSubscription = isAdsPlus(),
                bookDiscount = false
            )
        } else {
            FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = discountData?.period ?: "",
                isSubscriptionUpgrade = false,
                price = discountData?.price ?: "",
                hasFreePhase = offer.hasFreePhase(),
                trialEnabled = !getFreeTrialUsed(),
                discountApplied = true,
                offerDesign = offerDesign,
                bookSalesOffer = bookIsSale,
                bookId = if (bookIsSale) bookId.value else null,
                adsBreaked = isAdBreakActive(),
                adsBreakedType = getAdBreakedType(),
                adsPlusSubscription = isAdsPlus(),
                bookDiscount = false
            )
        }
    }

    /**
     * Only a Success state carries data, so Initial, Loading and Error all return null, and every
     * caller has to handle that.
     */
    private fun getPaywallDiscountUi(): PaywallWithDiscountDataUi? {
        val discountUiState = discountUiState.value
        if (discountUiState is DiscountUiState.Success) {
            return discountUiState.data
        }
        return null
    }

    /**
     * Returns the offer at the data's own selectedIndex. getOrNull turns an out-of-range index
     * into null, for example -1, or 2 on a two-offer list.
     */
    private fun getDiscountData(): DiscountOfferDataUi? {
        val paywallDiscountUi = getPaywallDiscountUi().takeIf { paywallData ->
            paywallData != null
        } ?: return null
        val discountData = paywallDiscountUi.offers.takeIf { offers ->
            offers != null
        } ?: return null
        return discountData.getOrNull(paywallDiscountUi.selectedIndex)
    }

    /**
     * Example trace. A WEEKLY_SUBS selection, trial not used, trialEnabled null, and any group
     * other than purple-on-MOONLIT gives WEEK_DISCOUNT. The same selection in the
     * purple-on-MOONLIT group without discount mode gives WEEK. SELL_BOOK or no selection yields
     * no base plan, so no subscription offer can match.
     */
    private fun getBasePlanId(): String? {
        val abPaywallVersion = combinedPaywallWithDiscountUseCase.getAbPaywallVersion()
        val discountData = getDiscountData()
        // True only for the purple group on the MOONLIT app type. This is the only case where the
        // non-discount base plans can be chosen, and then only when discount mode is off.
        val trialPeriodDisabled =
            abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2Purple && Clone.appType == AppType.MOONLIT
        val isDiscountMode = discountUseCase.isPushDiscountEnable() && discountUseCase.isDiscountActive()
        val sub = when (discountData?.offerType) {
            DiscountOfferType.WEEKLY_SUBS -> {
                // Elvis binds tighter than &&, so this reads as not-used && (trialEnabled ?:
                // true). A weekly offer with no trial flag counts as trial enabled unless the user
                // has already used a trial.
                val trialEnabled = !getFreeTrialUsed() && discountData.trialEnabled ?: true
                val isWeekly = true
                if (trialPeriodDisabled) {
                    if (isDiscountMode) {
                        getDiscountType(trialEnabled, isWeekly)
                    } else {
                        getBaseType(trialEnabled, isWeekly)
                    }
                } else {
                    getDiscountType(trialEnabled, isWeekly)
                }
            }
            DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS -> {
                // A null trialUsed fails this check, so an unknown trial history turns the trial
                // off for the long-period plan.
                val trialAvailableForUser = discountData.trialUsed?.not() == true
                val trialEnabled = trialAvailableForUser && discountData.trialEnabled == true
                val isWeekly = false
                if (trialPeriodDisabled) {
                    if (isDiscountMode) {
                        getDiscountType(trialEnabled, isWeekly)
                    } else {
                        getBaseType(trialEnabled, isWeekly)
                    }
                } else {
                    getDiscountType(trialEnabled, isWeekly)
                }
            }
            else -> null
        }
        return sub?.basePlanId
    }

    /**
     * The long-period branch always returns a QUARTERLY variant, including when the
     * YEARLY_OR_QUARTERLY_SUBS offer is selected.
     */
    private fun getDiscountType(trialEnabled: Boolean, isWeekly: Boolean): SubscriptionFree {
        return if (isWeekly) {
            if (trialEnabled) SubscriptionFree.WEEK_DISCOUNT else SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
        } else {
            if (trialEnabled) SubscriptionFree.QUARTERLY_DISCOUNT else SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL
        }
    }

    /**
     * Base plans used only by the purple-on-MOONLIT group when discount mode is off.
     */
    private fun getBaseType(trialEnabled: Boolean, isWeekly: Boolean): SubscriptionFree {
        return if (isWeekly) {
            if (trialEnabled) SubscriptionFree.WEEK else SubscriptionFree.WEEK_BASE
        } else {
            if (trialEnabled) SubscriptionFree.QUARTERLY else SubscriptionFree.QUARTERLY_WITHOUT_TRIAL
        }
    }

    /**
     * Empty when no offer is selected or the selected offer has no book name.
     */
    fun getBookName(): String {
        val discountData = getDiscountData()
        return discountData?.bookName ?: ""
    }

    /**
     * These getters query their sources on every call instead of caching. Billing details and
     * analytics events therefore reflect the state at the moment they are built.
     */
    fun getFreeTrialUsed(): Boolean {
        return combinedPaywallWithDiscountUseCase.getFreeTrialUsed()
    }

    fun isAdBreakActive(): Boolean {
        return adsPlusManager.isAdBreakActivate()
    }

    fun getAdBreakedType(): String {
        return adsPlusManager.getAdsBreakedType()
    }

    fun isAdsPlus(): Boolean {
        return adsPlusFlowUseCase.getCurrentAdsPlus()
    }

    /**
     * Checks the first SELL_BOOK offer anywhere in the list, not the selected one. The book must
     * have a name and bookIsBought must be exactly false, so a null flag counts as not buyable.
     */
    fun canBuyBook(): Boolean {
        val paywallDiscountUi = getPaywallDiscountUi()
        val data = paywallDiscountUi?.offers?.firstOrNull { paywallData ->
            paywallData.offerType == DiscountOfferType.SELL_BOOK
        }
        return data != null && data.bookName != null && data.bookIsBought == false
    }

    //Analytics
    fun reportPremiumOfferViewed() {
        // All inputs are computed up front even though each branch uses only some of them. Each is
        // read from the current state at call time.
        val paywallDiscountUi = getPaywallDiscountUi()
        val isDiscount = getDiscountEnabled()
        val bookIsSale = canBuyBook()

        val subType = getOfferSubtype()
        val subChosen = getSubsChosen()
        val trialEnabled = getTrialEnabledAnalytics()

        // DISCOUNT_SELL_BOOK goes to the book-aware event, both hard-offer types go to the complex
        // event, and any other type, including null before data loads, goes to the default event.
        when (paywallDiscountUi?.typeDiscount) {
            TypeDiscount.DISCOUNT_SELL_BOOK -> {
                reportPremiumOfferViewedSellBook(isDiscount, bookIsSale)
            }
            TypeDiscount.DISCOUNT_HARD_OFFER,
            TypeDiscount.HARD_OFFER_V_2 -> {
                reportPremiumOfferViewedHardOffer(subType, isDiscount, subChosen, trialEnabled)
            }
            else -> {
                reportPremiumOfferViewedDefault(isDiscount)
            }
        }
    }

    /**
     * Period and price are fixed values. Book metadata is attached only when a book can be bought,
     * with an empty id if none was saved.
     */
    private fun reportPremiumOfferViewedSellBook(isDiscount: Boolean, bookIsSale: Boolean) {
        analytics.log {
            PremiumOfferViewed(
                premiumOfferSource = offerType.value,
                period = "weekly",
                price = "6.99$",
                isDiscount = isDiscount,
                bookDiscount = bookIsSale,
                bookMeta = if (bookIsSale) bookMeta(bookId.value ?: "") else null,
                offerDesign = offerDesign,
                isTrial = !getFreeTrialUsed(),
                isAdBreak = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                isAdsPlus = isAdsPlus()
            )
        }
    }

    private fun reportPremiumOfferViewedHardOffer(
        subType: List<String>,
        isDiscount: Boolean,
        subChosen: String,
        trialEnabledAnalytics: Boolean
    ) {
        // The lambda's arguments are discarded. The event is built from the captured parameters
        // and from fresh getter calls when it is invoked.
        val event: (
            subType: List<String>,
            isDiscount: Boolean,
            subChosen: String
        ) -> PremiumOfferViewedComplex = { _, _, _ ->
            PremiumOfferViewedComplex(
                entry = offerType.value,
                periods = subType,
                prices = getPricesForHardOffer(),
                paywallVersion = "complex",
                priceBefore = getCurrentPriceHardOffer(),
                tappedWeekly = trialEnabledAnalytics,
                tappedYearly = false,
                defaultPeriodType = subChosen,
                offer = offerDesign,
                wheelDiscountOnCheckout = isDiscount,
                adBreakActive = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                adsPlusUser = isAdsPlus()
            )
        }
        // Passes the finished event object to log rather than a builder block.
        analytics.log(event.invoke(subType, isDiscount, subChosen))
    }

    /**
     * Same fixed period and price as the book variant, but with no book fields.
     */
    private fun reportPremiumOfferViewedDefault(isDiscount: Boolean) {
        val event: (isDiscount: Boolean) -> PremiumOfferViewed = { _ ->
            PremiumOfferViewed(
                premiumOfferSource = offerType.value,
                period = "weekly",
                price = "6.99$",
                isDiscount = isDiscount,
                offerDesign = offerDesign,
                isTrial = !getFreeTrialUsed(),
                isAdBreak = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                isAdsPlus = isAdsPlus()
            )
        }
        analytics.log { event.invoke(isDiscount) }
    }

    /**
     * Only sell-book and hard-offer paywalls log here; every other type, including no data, logs
     * nothing.
     */
    fun reportPremiumOfferPriceChanged(isWeekly: Boolean) {
        val paywallDiscountUi = getPaywallDiscountUi()
        val isDiscount = getDiscountEnabled()
        val subType = getOfferSubtype()
        val subChosen = getSubsChosen()
        val trialEnabled = getTrialEnabledAnalytics()

        when (paywallDiscountUi?.typeDiscount) {
            TypeDiscount.DISCOUNT_SELL_BOOK -> {
                reportPremiumOfferPriceChangedSellBook(isWeekly)
            }
            TypeDiscount.DISCOUNT_HARD_OFFER,
            TypeDiscount.HARD_OFFER_V_2 -> {
                reportPremiumOfferPriceChangedHardOffer(subType, isDiscount, subChosen, trialEnabled)
            }
            else -> Unit
        }

    }

    /**
     * Logs only when moving off index 0. For example, 0→1 logs PremiumOfferBookClicked and 1→0
     * logs nothing.
     */
    private fun reportPremiumOfferPriceChangedSellBook(isWeekly: Boolean) {
        if (!isWeekly) {
            analytics.log {
                PremiumOfferBookClicked(
                    isBookSalesOfferClicked = true,
                    book = bookMeta(bookId.value ?: ""),
                    offerDesign = offerDesign
                )
            }
        }
    }

    private fun reportPremiumOfferPriceChangedHardOffer(
        subType: List<String>,
        isDiscount: Boolean,
        subChosen: String,
        trialEnabledAnalytics: Boolean
    ) {
        // The same complex fields as the viewed event, tagged with the "switch" action.
        val event: (
            subType: List<String>,
            isDiscount: Boolean,
            subChosen: String
        ) -> PremiumOfferPriceChanged = { _, _, _ ->
            PremiumOfferPriceChanged(
                entry = offerType.value,
                periods = subType,
                prices = getPricesForHardOffer(),
                action = "switch",
                offer = offerDesign,
                paywallVersion = "complex",
                priceBefore = getCurrentPriceHardOffer(),
                trialEnabled = trialEnabledAnalytics,
                trialUsed = false,
                periodType = subChosen,
                wheelDiscountOnCheckout = isDiscount
            )
        }
        analytics.log(event.invoke(subType, isDiscount, subChosen))
    }

    /**
     * Dispatches by paywall type in the same way as reportPremiumOfferViewed.
     */
    fun reportPremiumOfferCloseClicked() {
        val paywallDiscountUi = getPaywallDiscountUi()
        val isDiscount = getDiscountEnabled()
        val bookIsSale = canBuyBook()

        val subType = getOfferSubtype()
        val subChosen = getSubsChosen()
        val trialEnabled = getTrialEnabledAnalytics()

        when (paywallDiscountUi?.typeDiscount) {
            TypeDiscount.DISCOUNT_SELL_BOOK -> {
                reportPremiumOfferCloseClickedSellBook(isDiscount, bookIsSale)
            }
            TypeDiscount.DISCOUNT_HARD_OFFER,
            TypeDiscount.HARD_OFFER_V_2 -> {
                reportPremiumOfferCloseClickedHardOffer(subType, isDiscount, subChosen, trialEnabled)
            }
            else -> {
                reportPremiumOfferCloseClickedDefault(isDiscount)
            }
        }
    }

    /**
     * Unlike the viewed and start events, this closed event carries no ad-break or ads-plus
     * fields.
     */
    private fun reportPremiumOfferCloseClickedSellBook(isDiscount: Boolean, bookIsSale: Boolean) {
        analytics.log {
            PremiumOfferClosed(
                premiumOfferSource = offerType.value,
                period = "weekly",
                price = "6.99$",
                isDiscount = isDiscount,
                offerDesign = offerDesign,
                bookDiscount = bookIsSale,
                bookMeta = if (bookIsSale) bookMeta(bookId.value ?: "") else null,
                isTrial = !getFreeTrialUsed()
            )
        }
    }

    private fun reportPremiumOfferCloseClickedHardOffer(
        subType: List<String>,
        isDiscount: Boolean,
        subChosen: String,
        trialEnabledAnalytics: Boolean
    ) {
        // Built from the captured parameters; the lambda ignores its own arguments.
        val event: (
            subType: List<String>,
            isDiscount: Boolean,
            subChosen: String
        ) -> PremiumOfferClosedComplex = { _, _, _ ->
            PremiumOfferClosedComplex(
                entry = offerType.value,
                periods = subType,
                prices = getPricesForHardOffer(),
                paywallVersion = "complex",
                priceBefore = getCurrentPriceHardOffer(),
                trialEnabled = trialEnabledAnalytics,
                trialUsed = false,
                bestPeriodType = subChosen,
                wheelDiscountOnCheckout = isDiscount,
                offer = offerDesign
            )
        }
        analytics.log(event.invoke(subType, isDiscount, subChosen))
    }

    /**
     * Always reports bookDiscount as false, whatever canBuyBook returns.
     */
    private fun reportPremiumOfferCloseClickedDefault(isDiscount: Boolean) {
        val event: (isDiscount: Boolean) -> PremiumOfferClosed =
            { _ ->
                PremiumOfferClosed(
                    premiumOfferSource = offerType.value,
                    period = "weekly",
                    price = "6.99$",
                    isDiscount = isDiscount,
                    offerDesign = offerDesign,
                    bookDiscount = false,
                    isTrial = !getFreeTrialUsed()
                )
            }
        analytics.log { event.invoke(isDiscount) }
    }

    /**
     * launchPurchase calls this before starting the subscription coroutine, so the event is logged
     * even when no matching offer token is found later.
     */
    fun reportPremiumOfferStartClicked() {
        val paywallDiscountUi = getPaywallDiscountUi()
        val isDiscount = getDiscountEnabled()
        val bookIsSale = canBuyBook()

        val subType = getOfferSubtype()
        val subChosen = getSubsChosen()
        val trialEnabled = getTrialEnabledAnalytics()

        when (paywallDiscountUi?.typeDiscount) {
            TypeDiscount.DISCOUNT_SELL_BOOK -> {
                reportPremiumOfferStartClickedSellBook(isDiscount, bookIsSale)
            }
            TypeDiscount.DISCOUNT_HARD_OFFER,
            TypeDiscount.HARD_OFFER_V_2 -> {
                reportPremiumOfferStartClickedHardOffer(subType, isDiscount, subChosen, trialEnabled)
            }
            else -> {
                reportPremiumOfferStartClickedDefault(isDiscount)
            }
        }
    }

    private fun reportPremiumOfferStartClickedSellBook(isDiscount: Boolean, bookIsSale: Boolean) {
        analytics.log {
            PremiumOfferStartClick(
                premiumOfferSource = offerType.value,
                period = "weekly",
                price = "6.99$",
                isDiscount = isDiscount,
                offerDesign = offerDesign,
                bookDiscount = bookIsSale,
                bookMeta = if (bookIsSale) bookMeta(bookId.value ?: "") else null,
                isTrial = !getFreeTrialUsed(),
                isAdBreak = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                isAdsPlus = isAdsPlus()
            )
        }
    }

    private fun reportPremiumOfferStartClickedHardOffer(
        subType: List<String>,
        isDiscount: Boolean,
        subChosen: String,
        trialEnabledAnalytics: Boolean
    ) {
        // Adds the ad-break and ads-plus fields that the closed complex event lacks.
        val event: (
            subType: List<String>,
            isDiscount: Boolean,
            subChosen: String
        ) -> PremiumOfferStartComplex = { _, _, _ ->
            PremiumOfferStartComplex(
                entry = offerType.value,
                periods = subType,
                prices = getPricesForHardOffer(),
                paywallVersion = "complex",
                priceBefore = getCurrentPriceHardOffer(),
                trialEnabled = trialEnabledAnalytics,
                trialUsed = false,
                bestPeriodType = subChosen,
                wheelDiscountOnCheckout = isDiscount,
                adBreakActive = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                adsPlusUser = isAdsPlus(),
                offer = offerDesign
            )
        }
        analytics.log(event.invoke(subType, isDiscount, subChosen))
    }

    /**
     * Default start event for paywalls that are neither sell-book nor hard-offer types.
     */
    private fun reportPremiumOfferStartClickedDefault(isDiscount: Boolean) {
        val event: (isDiscount: Boolean) -> PremiumOfferStartClick =
            { _ ->
                PremiumOfferStartClick(
                    premiumOfferSource = offerType.value,
                    period = "weekly",
                    price = "6.99$",
                    isDiscount = isDiscount,
                    offerDesign = offerDesign,
                    bookDiscount = false,
                    isTrial = !getFreeTrialUsed(),
                    isAdBreak = isAdBreakActive(),
                    adBreakType = getAdBreakedType(),
                    isAdsPlus = isAdsPlus()
                )
            }
        analytics.log { event.invoke(isDiscount) }
    }

    /**
     * launchPurchase calls this for a SELL_BOOK selection; offerType.value is the source and an
     * empty id is used when no book id was saved.
     */
    fun reportBookBuyClicked() {
        val myBookId = bookId.value ?: ""
        analytics.log {
            BookBuyClicked(
                source = offerType.value,
                book = bookMeta(myBookId),
                offerDesign = offerDesign
            )
        }
    }

    //Analytics utils

    private fun getDiscountEnabled(): Boolean = discountUseCase.isDiscountActive()

    /**
     * One analytics name per offer, in list order. For example, [WEEKLY_SUBS,
     * YEARLY_OR_QUARTERLY_SUBS with isQuarter true, SELL_BOOK] gives ["weekly", "3month", ""].
     */
    private fun getOfferSubtype(): List<String> {
        return getPaywallDiscountUi()?.offers?.map { discountOfferDataUi ->
            discountOfferDataUi.getOfferNameForAnalytics()
        } ?: emptyList()
    }

    /**
     * Name of the selected offer only; empty when nothing is selected.
     */
    private fun getSubsChosen(): String {
        return getDiscountData()?.getOfferNameForAnalytics() ?: ""
    }

    /**
     * Reads the trial flag of the long-period offer whatever is selected; a missing offer or a
     * null flag gives false.
     */
    private fun getTrialEnabled(): Boolean {
        val paywallDiscountUi = getPaywallDiscountUi()
        val trialEnabled = paywallDiscountUi
            ?.offers
            ?.firstOrNull { disocuntData ->
                disocuntData.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
            }?.trialEnabled ?: false
        return trialEnabled
    }

    /**
     * A trial the user has already used overrides the offer's flag. Used→false; otherwise the
     * long-period flag.
     */
    private fun getTrialEnabledAnalytics(): Boolean {
        val trialUsed = getFreeTrialUsed()
        val trialEnabled = getTrialEnabled()
        return if (trialUsed) false else trialEnabled
    }

    /**
     * A null isQuarter counts as yearly, and every type other than the two subscriptions maps to
     * an empty name.
     */
    private fun DiscountOfferDataUi.getOfferNameForAnalytics(): String {
        val name = when (offerType) {
            DiscountOfferType.WEEKLY_SUBS -> {
                "weekly"
            }
            DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS -> {
                if (isQuarter == true) {
                    "3month"
                } else {
                    "yearly"
                }
            }
            else -> {
                ""
            }
        }
        return name
    }

    /**
     * Quarter-ness comes from the long-period offer and weekly-ness from the selection. Selected
     * weekly with a quarter offer and an active discount gives "$6.99". A yearly offer gives
     * "$99.99" when selected and "$9.99" when weekly is selected. With no selection or a SELL_BOOK
     * selection the long-period price is returned.
     */
    private fun getCurrentPriceHardOffer(): String {
        val discountData = getDiscountData()
        val isQuarter = getPaywallDiscountUi()
            ?.offers
            ?.firstOrNull { disocuntData ->
                disocuntData.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
            }?.isQuarter == true
        return getPriceQuarterlyWheelDiscount(
            isWeekly = discountData?.offerType == DiscountOfferType.WEEKLY_SUBS,
            isQuarter = isQuarter
        )
    }

    /**
     * Always two entries, weekly first. For example, a quarter offer with no active discount gives
     * ["$9.99", "$49.99"].
     */
    private fun getPricesForHardOffer(): List<String> {
        val isQuarter = getPaywallDiscountUi()
            ?.offers
            ?.firstOrNull { disocuntData ->
                disocuntData.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
            }?.isQuarter == true
        return listOf(
            getPriceQuarterlyWheelDiscount(
                isWeekly = true,
                isQuarter = isQuarter
            ),
            getPriceQuarterlyWheelDiscount(
                isWeekly = false,
                isQuarter = isQuarter
            )
        )
    }

    /**
     * The active discount changes prices only in the quarter case; the yearly case ignores it.
     */
    private fun getPriceQuarterlyWheelDiscount(isWeekly: Boolean, isQuarter: Boolean): String {
        return when {
            isQuarter -> {
                if (getDiscountEnabled()) {
                    if (isWeekly) "$6.99" else "$34.99"
                } else {
                    if (isWeekly) "$9.99" else "$49.99"
                }
            }
            else -> {
                if (isWeekly) "$9.99" else "$99.99"
            }
        }
    }

    /**
     * A fixed value, independent of the loaded offers and the discount state.
     */
    fun getPercentDiscount(): Int {
        return 30
    }

    /**
     * Starts or cancels the manager's close-dialog countdown, which the UI observes through
     * formattedCloseDialogOfferTime.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer) {
            offerTimerAdsManager.startTimer()
        } else {
            offerTimerAdsManager.cancelTimer()
        }
    }

    /**
     * Delegates to the manager, which owns the close-dialog timer state.
     */
    fun checkCloseTimerLaunching(): Boolean {
        return offerTimerAdsManager.isTimerLaunching()
    }

    fun cancelCloseTimer() {
        offerTimerAdsManager.cancelTimer()
    }
}
