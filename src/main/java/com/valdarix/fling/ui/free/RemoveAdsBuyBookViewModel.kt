/*
 * Backs a paywall that offers either a weekly premium subscription or the purchase of the
 * currently active book. Book data flows from the book use case and the billing product list into
 * a combined book price string, while each subscription product emission runs updateOffers, which
 * picks the plan matching the A/B group and writes the price and period LiveData. Those LiveData,
 * the selected-offer flag and the book price all feed updateSubTerms, which rebuilds the terms
 * text. launchPurchase then reads the same shared state and routes to either the book or the
 * subscription billing flow.
 */
package com.valdarix.fling.ui.free

import android.app.Activity
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.BookStoreItem
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.GetBuyBookUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.buy_book.ActiveBookState
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.reportEvent
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.fromHtml
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RemoveAdsBuyBookViewModel @Inject constructor(
    private val appResources: AppResources,
    private val savedStateHandle: SavedStateHandle,
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val flingRepo: FlingBookRepo,
    private val analytics: SwissKnifeAnalytics,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val getBuyBookUseCase: GetBuyBookUseCase,
    private val offerTimerAdsManager: OfferTimerAdsManager
) : ViewModel() {

    /**
     * Backed by SavedStateHandle, so it survives process recreation; it is false when the key is
     * absent and is only read, never written, in this class.
     */
    val wasDiscountEnabled = savedStateHandle.getStateFlow(
        key = WasDiscountEnabledKey,
        initialValue = false
    )

    /**
     * Written by activeBook's onEach on each successful book emission, so it stays null until the
     * first book loads.
     */
    val bookId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Subscription price and period text, written only by updateOfferUi; they stay empty strings
     * until an offer matching the A/B group has been formatted.
     */
    val statePriceSubs = MutableLiveData("")
    val statePeriod = MutableLiveData("")
    /**
     * The second element is the pre-discount price, which is non-null only when the WEEK_DISCOUNT
     * branch of updateOffers supplied one.
     */
    val priceTextSubscription: MutableLiveData<Pair<Spanned, String?>> = MutableLiveData()
    val subTermsText = MutableLiveData<Spanned?>(null)

    /**
     * Exposes the timer manager's own LiveData, so the values come from OfferTimerAdsManager and
     * not from this class.
     */
    val formattedOfferTime: MutableLiveData<OfferRemainingTime> =
        offerTimerAdsManager.formattedTime

    /**
     * On an error, catch records it and the upstream ends without emitting, so the StateFlow keeps
     * whatever it last held, or null if nothing arrived yet.
     */
    val bookProducts: StateFlow<List<BookStoreItem>?> = billing.bookProducts
        .catch { error ->
            val errorMessage =
                Exception("Failed to load book products, bookId: on RemoveAdsBuyBookViewModel", error)
            FirebaseCrashlytics.getInstance().recordException(errorMessage)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * onEach runs before map, so bookId is set before the matching Success state is published. The
     * state goes Initial, then Loading from onStart, then Success or Error. After catch emits
     * Error the flow ends, and there is no retry.
     */
    val activeBook: StateFlow<ActiveBookState> = getBuyBookUseCase(extractedId = null)
        .onEach { bookId.value = it.id }
        .map<BookWithBookmark, ActiveBookState> { ActiveBookState.Success(it) }
        .onStart { emit(ActiveBookState.Loading) }
        .catch { error ->
            val errorMessage =
                Exception("Failed to load book on remove ads buy book, bookId: ${localStorage.continueListeningBookId}", error)
            FirebaseCrashlytics.getInstance().recordException(errorMessage)
            emit(ActiveBookState.Error(error))
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ActiveBookState.Initial
        )

    /**
     * Must stay declared after activeBook and bookProducts, because property initializers run top
     * to bottom and getPriceBuyBookFlow reads both fields when it builds the combine.
     */
    val priceTextBuyBook: StateFlow<String> = getPriceBuyBookFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** True once the offered book is bought: its flow then emits it as bought. */
    val isPurchasedBook: Flow<Boolean> = activeBook
        .map { (it as? ActiveBookState.Success)?.book?.isBought == true }
        .distinctUntilChanged()

    /**
     * Private mutable selection flag; true means the book offer is selected rather than the
     * subscription.
     */
    private val _isActiveOfferBuyBook = MutableStateFlow(false)
    /**
     * The StateFlow only emits on change, so updateSubTerms reruns each time the selection flips,
     * and once for the initial false because collection starts eagerly.
     */
    val isActiveOfferBuyBook = _isActiveOfferBuyBook
        .onEach { updateSubTerms() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The new item is passed explicitly to updateOffers because premiumProduct.value does not yet
     * hold it inside onEach.
     */
    val premiumProduct: StateFlow<SubscriptionStoreItem?> = billing.premiumFreeSub.onEach {
        updateOffers(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads false until the premium use case emits.
     */
    val userPremium = premiumFlowUseCase().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The price comes from the book when the book offer is selected, otherwise from the
     * subscription state. The period always comes from the subscription state. For example, with
     * the book selected and priceTextBuyBook "$4.99", buy_book_dialog_terms_of_use is formatted
     * with the terms label, "$4.99" and the current period, then parsed as HTML.
     */
    private fun updateSubTerms() {
        val price =
            if (_isActiveOfferBuyBook.value) priceTextBuyBook.value
            else statePriceSubs.value ?: ""
        val period = statePeriod.value ?: ""
        val termsResId = getTermsOfUseResId()
        subTermsText.value =
            appResources.getString(termsResId, appResources.getString(R.string.app_terms_of_use), price, period)
                .fromHtml()
    }

    /**
     * Emits again whenever either the book state or the product list changes; any non-Success book
     * state yields an empty string.
     */
    private fun getPriceBuyBookFlow() = combine(
        activeBook,
        bookProducts
    ) { bookState, products ->
        if (bookState is ActiveBookState.Success) {
            getPriceBuyBook(bookState.book, products)
        } else ""
    }

    /**
     * A null book falls back to the cached active book. The product is matched by priceId, and an
     * empty string is returned when nothing matches.
     */
    private fun getPriceBuyBook(book: BookWithBookmark?, products: List<BookStoreItem>?): String {
        val activeBook = book ?: currentActiveBook()
        val currentBookProduct = products?.find { it.priceId == activeBook?.bookPrice?.priceId }
        return currentBookProduct?.formattingPriceWithCurrencyLabel ?: ""
    }

    /**
     * Returns null for the Initial, Loading and Error states.
     */
    fun currentActiveBook(): BookWithBookmark? {
        val state = activeBook.value
        return if (state is ActiveBookState.Success) state.book else null
    }

    val bookName: String
        get() = currentActiveBook()?.title ?: ""

    /**
     * True only when the A/B group is one of the three sell-books groups, the book has a price and
     * the book is not bought. For example, WeeklyDiscountSellbooks with a priced, unbought book
     * gives true, while the same book with isBought set gives false.
     */
    fun canBuyBook(book: BookWithBookmark?): Boolean
        = setOf(
        FreeSubGroup.WeeklyDiscountSellbooks,
        FreeSubGroup.WeeklySellBooksBlackFriday,
        FreeSubGroup.WeeklySellBooksChristmas
    ).contains(remoteConfig.abTests.freeSubGroup.value)
            && book?.bookPrice != null && !book.isBought

    /**
     * Re-evaluated on every access, so the result can change between two reads.
     */
    val isDiscount: Boolean get() = discountUseCase.isDiscountActive()

    /**
     * Requires both the saved-state flag and a currently active discount.
     */
    fun isWheelDiscountEnableForOffer(wasDiscountEnabled: Boolean): Boolean
        = wasDiscountEnabled && isDiscount

    /**
     * Only the WeeklyDiscountSellbooks group with the wheel discount enabled gets "$6.99"; every
     * other case gets "$9.99".
     */
    fun getPriceQuarterlyWheelDiscount(wasDiscountEnabled: Boolean): String {
        return if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks
                && isWheelDiscountEnableForOffer(wasDiscountEnabled)
        ) "$6.99" else "$9.99"
    }

    /**
     * The book offer takes precedence, then a used trial selects the terms wording without a
     * trial.
     */
    private fun getTermsOfUseResId(): Int {
        return when {
            _isActiveOfferBuyBook.value -> R.string.buy_book_dialog_terms_of_use
            freeTrialUsed -> R.string.remove_ads_dialog_terms_of_use_without_trial
            else -> R.string.remove_ads_dialog_terms_of_use
        }
    }

    /**
     * Analytics are logged only when switching to the book offer. Setting the flag then triggers
     * updateSubTerms through the isActiveOfferBuyBook collector.
     */
    fun updateSelectedOffer(isOfferBuyBook: Boolean) {
        if (isOfferBuyBook) analytics.log { AnalyticsEvent.PremiumOfferBookClicked(true, bookMeta(bookId.value ?: ""), "yellow_guy") }
        _isActiveOfferBuyBook.value = isOfferBuyBook
    }

    fun reportEventOfferStartCloseClick(
        isStart: Boolean,
        offerType: String,
        bookIsSale: Boolean,
        bookId: String?
    ) {
        // The same method reports both start and close clicks, and isStart chooses the event name.
        val event: String =
            if (isStart) "Premium_Offer_Start_Clicked" else "Premium_Offer_Close_Clicked"
        val abPaywall =
            (remoteConfig.abTests.paywallGroup.value)?.getPaywallConfiguration(remoteConfig.remoteConfig)
                ?.downgradeSubscriptionGroup
                ?: remoteConfig.abTests.freeSubGroup.value
        // Period and quarterly fields are fixed to weekly and "false". The price comes from
        // priceWheelDiscount, which checks only isDiscount, not the A/B group or the saved flag.
        reportEvent(
            analytics = analytics,
            name = event,
            period = "weekly",
            price = priceWheelDiscount,
            isQuarterly = "false",
            offerType = offerType,
            isDiscount = isDiscount,
            offerDesign = "yellow_guy",
            bookIsSale = bookIsSale,
            bookId = bookId,
            withTrial = !freeTrialUsed,
            isAdBreak = isAdBreakActive,
            adBreakType = adBreakedType,
            isAdsPlus = isAdsPlus
        )
    }

    /**
     * Unlike getPriceQuarterlyWheelDiscount, this ignores both the group and wasDiscountEnabled.
     */
    val priceWheelDiscount get() = if (isDiscount) "$6.99" else "$9.99"

    /**
     * The start-click event is reported only on the subscription path; the book path logs
     * BookBuyClicked inside launchBuyBookPurchase.
     */
    fun launchPurchase(
        activity: Activity,
        source: String,
        offerDesign: String = "ads_ruining_vibe"
    ) {
        if (_isActiveOfferBuyBook.value) launchBuyBookPurchase(activity, source, offerDesign)
        else {
            // False while the book is not loaded, and then no bookId is attached to the event or
            // the purchase.
            val bookIsSale =
                if (activeBook.value is ActiveBookState.Success)
                    canBuyBook(currentActiveBook())
                else false
            reportEventOfferStartCloseClick(
                isStart = true,
                offerType = source,
                bookIsSale = bookIsSale,
                bookId = if (bookIsSale) bookId.value else null
            )
            launchPremiumPurchase(activity, source, bookIsSale)
        }
    }

    /**
     * Does nothing when bookId is null or empty, or when no billing product matches the book's
     * priceId.
     */
    private fun launchBuyBookPurchase(
        activity: Activity,
        source: String,
        offerDesign: String = "ads_ruining_vibe"
    ) {
        val activeBook = currentActiveBook()
        val activeBookId = bookId.value
        val currentBookProduct = bookProducts.value?.find { it.priceId == activeBook?.bookPrice?.priceId }
        if (!activeBookId.isNullOrEmpty() && currentBookProduct != null) {
            // The flag is stored before the billing flow starts, so it is already set whatever the
            // purchase outcome.
            localStorage.lastTryToBuyBook = true
            analytics.log { AnalyticsEvent.BookBuyClicked(source, bookMeta(activeBookId), offerDesign = offerDesign) }
            val bookPurchaseUxDetails = FlingBillingService.PurchaseBookUxDetails(
                source = source,
                bookId = activeBookId,
                price = currentBookProduct.priceString,
                offerDesign = offerDesign
            )

            billing.launchPurchaseFlow(
                activity = activity,
                bookId = activeBookId,
                bookStoreItem = currentBookProduct,
                bookPurchaseUxDetails = bookPurchaseUxDetails
            )
        }
    }

    /**
     * A no-op unless both the subscription product and an offer for the chosen base plan exist.
     * Price and period are read from the state updateOfferUi wrote, so they are empty strings if
     * no offer matched the group.
     */
    fun launchPremiumPurchase(activity: Activity, source: String, bookIsSale: Boolean) {
        val sub = premiumProduct.value
        val offer = getOffer(getBasePlanId())
        val price = statePriceSubs.value ?: ""
        val period = statePeriod.value ?: ""
        if (sub != null && offer != null) {
            // discountApplied uses both discount flags in the WeeklyDiscountSellbooks group and
            // isDiscount alone in any other group.
            val premiumUxDetails = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = period,
                isSubscriptionUpgrade = false,
                price = price,
                hasFreePhase = offer.hasFreePhase(),
                trialEnabled = !freeTrialUsed,
                discountApplied = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks)
                    isWheelDiscountEnableForOffer(wasDiscountEnabled.value)
                else isDiscount,
                offerDesign = "yellow_guy",
                bookSalesOffer = bookIsSale,
                bookId = if (bookIsSale) bookId.value else null,
                adsBreaked = isAdBreakActive,
                adsBreakedType = adBreakedType,
                adsPlusSubscription = isAdsPlus,
                bookDiscount = false
            )
            val paywallConfig =
                (remoteConfig.abTests.paywallGroup.value)?.getPaywallConfiguration(remoteConfig.remoteConfig)
            // The downgrade group from the paywall configuration wins; the free-sub group is used
            // only when there is no paywall group or configuration.
            val abTestForSourceReport =
                paywallConfig?.downgradeSubscriptionGroup
                    ?: remoteConfig.abTests.freeSubGroup.value
            // A wheel discount attempt is recorded before the billing flow launches, and only for
            // groups listed in abGroupWithDiscount.
            if (WheelPrizeDiscountManager.abGroupWithDiscount.contains(abTestForSourceReport)) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }
            billing.launchSubscriptionPurchase(activity, sub, offer, premiumUxDetails)
        }
    }

    /**
     * With the trial used it searches the free offer list, otherwise the regular list. It returns
     * null when the product is not loaded or no offer has this base plan.
     */
    private fun getOffer(basePlanId: String): OfferInfo? {
        val isTrialUsed = freeTrialUsed
        val offers =
            if (isTrialUsed) premiumProduct.value?.adjustableFreeOffers()
            else premiumProduct.value?.adjustableOffers()
        return offers?.find { it.offer.basePlanId == basePlanId }
    }

    /**
     * Maps the A/B group to a base plan. For example, "weekly_7" gives WEEK_BASE7 when the trial
     * was used and WEEK7 when it was not. Groups with no name, or any name not listed, log an
     * error and fall back to the discount plans when the wheel discount is enabled, otherwise to
     * WEEK or WEEK_BASE.
     */
    private fun getBasePlanId(): String {
        val abPaywallVersion = getAbPaywallVersion()
        val isTrialUsed = freeTrialUsed
        return when (abPaywallVersion) {
            "weekly_no_trial" -> SubscriptionFree.WEEK_BASE.basePlanId
            "weekly_7_no_trial" -> SubscriptionFree.WEEK_BASE7.basePlanId
            "weekly_16_no_trial" -> SubscriptionFree.WEEK_BASE16.basePlanId
            "weekly_16" -> (if (isTrialUsed) SubscriptionFree.WEEK_BASE16 else SubscriptionFree.WEEK16).basePlanId
            "weekly_7" -> (if (isTrialUsed) SubscriptionFree.WEEK_BASE7 else SubscriptionFree.WEEK7).basePlanId
            "weekly" -> (if (isTrialUsed) SubscriptionFree.WEEK_BASE else SubscriptionFree.WEEK).basePlanId
            else -> {
                Log.e("BillingErrorBasePlanId", "Error getBasePlanId on BuyBookBottomSheetViewModel")
                if (isWheelDiscountEnableForOffer(wasDiscountEnabled.value))
                    (if (isTrialUsed) SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL else SubscriptionFree.WEEK_DISCOUNT).basePlanId
                else (if (isTrialUsed) SubscriptionFree.WEEK_BASE else SubscriptionFree.WEEK).basePlanId
            }
        }
    }

    /**
     * An empty string when no group or group name is set.
     */
    fun getAbPaywallVersion(): String = remoteConfig.abTests.freeSubGroup.value?.groupName.orEmpty()

    val freeTrialUsed: Boolean
        get() = localStorage.freeTrialUsed

    private fun getStartWeekPrice(offerInfoDefault: OfferInfo?): String? {
        return offerInfoDefault?.startWeekPrice()
    }

    /**
     * Uses the given item, else the cached product, else returns without changes. Each offer whose
     * base plan and group match overwrites the UI state. When several match, as both localized
     * branches do for weekly_localized_v1, the one later in the list decides the result.
     */
    fun updateOffers(offer: SubscriptionStoreItem? = null) {
        val sub = offer ?: premiumProduct.value ?: return
        val isTrialAvailable = !freeTrialUsed
        sub.adjustableFlingOffers().forEach { offerInfo ->
            when (offerInfo.offer.basePlanId) {
                // This branch displays the price of the WEEK_BASE plan, not of WEEK itself, and no
                // old price.
                SubscriptionFree.WEEK.basePlanId -> {
                    if (
                        getAbPaywallVersion() == "weekly"
                        || getAbPaywallVersion() == "weekly_yearly_v1"
                        || getAbPaywallVersion() == "weekly_sellbooks"
                        || getAbPaywallVersion() == "weekly_discount_sellbooks"
                    ) {
                        // The discounted plan is shown by the WEEK_DISCOUNT branch instead
                        if (
                            getAbPaywallVersion() == "weekly_discount_sellbooks"
                            && isWheelDiscountEnableForOffer(wasDiscountEnabled.value)
                        ) {
                            // Acts as continue: it skips only this offer and the loop goes on.
                            return@forEach
                        }
                        val defaultOffer = sub.adjustableFlingOffers()
                            .find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }
                        updateOfferUi(
                            priceWeek = defaultOffer?.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = isTrialAvailable,
                            isSellBooks = canBuyBook(currentActiveBook())
                        )
                    }
                }
                // The discounted offer becomes the shown price, and WEEK_BASE's price is passed as
                // the old price.
                SubscriptionFree.WEEK_DISCOUNT.basePlanId -> {
                    if (
                        getAbPaywallVersion() == "weekly_discount_sellbooks"
                        && isWheelDiscountEnableForOffer(wasDiscountEnabled.value)
                    ) {
                        val defaultOffer = sub.adjustableFlingOffers().find {
                            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
                        }
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = defaultOffer?.formattingPriceWithCurrencyLabel,
                            isTrialAvailable = isTrialAvailable,
                            isSellBooks = canBuyBook(currentActiveBook())
                        )
                    }
                }
                // The trial and seven-day variants never show the sell-books layout.
                SubscriptionFree.WEEK7.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_7") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = isTrialAvailable,
                            isSellBooks = false
                        )
                    }
                }
                SubscriptionFree.WEEK16.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_16") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = isTrialAvailable,
                            isSellBooks = false
                        )
                    }
                }
                // The no-trial groups force isTrialAvailable to false regardless of localStorage.
                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_no_trial") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = false,
                            isSellBooks = false
                        )
                    }
                }
                SubscriptionFree.WEEK_BASE7.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_7_no_trial") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = false,
                            isSellBooks = false
                        )
                    }
                }
                SubscriptionFree.WEEK_BASE16.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_16_no_trial") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = false,
                            isSellBooks = false
                        )
                    }
                }

                // The localized base plan is shown without a trial, while WEEK_LOCALIZED below
                // uses the real trial availability.
                SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_localized_v1") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = false,
                            isSellBooks = false
                        )
                    }
                }

                SubscriptionFree.WEEK_LOCALIZED.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_localized_v1") {
                        updateOfferUi(
                            priceWeek = offerInfo.formattingPriceWithCurrencyLabel,
                            oldPrice = null,
                            isTrialAvailable = isTrialAvailable,
                            isSellBooks = false
                        )
                    }
                }
            }
        }
    }

    /**
     * When formatOfferPrice returns null, the three LiveData keep their old values, but the terms
     * are still rebuilt. With isSellBooks set, the formatted text is replaced by plain text. For
     * example, "$9.99" plus the week_for_price string becomes "$9.99/" followed by that string.
     */
    private fun updateOfferUi(
        priceWeek: String? = null,
        oldPrice: String? = null,
        isTrialAvailable: Boolean,
        isSellBooks: Boolean = false
    ) {
        appResources.formatOfferPrice(
            priceWeek = priceWeek,
            priceMonthly = null,
            withTrial = isTrialAvailable,
            oldPrice = oldPrice
        )?.let {
            val priceWeekFormatted =
                if (priceWeek != null) appResources.getString(R.string.week_for_price) else ""
            val textPeriod =
                if (priceWeek != null) appResources.getString(R.string.week_for_terms) else ""
            val updatedPrice = if (isSellBooks) {
                SpannedString("$priceWeek/$priceWeekFormatted")
            } else it
            priceTextSubscription.value = Pair(updatedPrice, oldPrice)
            // priceWeek may be null here; readers apply ?: "" to it.
            statePriceSubs.value = priceWeek
            statePeriod.value = textPeriod
        }
        updateSubTerms()
    }

    /**
     * These getters query their managers on every access instead of caching a value.
     */
    val isAdBreakActive get() = adsPlusManager.isAdBreakActivate()
    val adBreakedType get() = adsPlusManager.getAdsBreakedType()
    val isAdsPlus get() = adsPlusFlowUseCase.getCurrentAdsPlus()

    /**
     * A dialog that contains a timer starts it; any other dialog cancels it.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer)
            startTimer()
        else
            cancelTimer()
    }

    fun startTimer() {
        offerTimerAdsManager.startTimer()
    }

    fun cancelTimer() {
        offerTimerAdsManager.cancelTimer()
    }

    fun checkTimerLaunching() = offerTimerAdsManager.isTimerLaunching()

    companion object {
        // Saved-state key read by wasDiscountEnabled.
        private const val WasDiscountEnabledKey = "wasDiscountEnabledKey"
    }
}
