/*
 * Backs a bottom sheet that offers either a single book purchase or a premium subscription, and
 * feeds its prices, terms text, page state and purchase launches. The book is loaded through
 * GetBuyBookUseCase using the id in SavedStateHandle, then combined with the billing book products
 * to get the book price. Each premiumFreeSub emission runs updateOffers, then updateOfferUi, then
 * updateSubTerms, which rewrite the subscription price, period and terms LiveData.
 * _isActiveOfferBuyBook holds which offer is selected, switches launchPurchase between the book
 * and subscription billing flows, and re-renders the terms text. The paywall group's downgrade
 * group, falling back to freeSubGroup, decides which base plan is shown, bought and reported, and
 * statePriceSubs and statePeriod carry the last rendered price into analytics and the purchase
 * details.
 */
package com.valdarix.fling.feature.buy_book

import android.app.Activity
import android.text.SpannableString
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
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AdStatusUseCase
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.GetBuyBookUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.wheel.reportEvent
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.free.formatOfferPrice
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.roundTwo
import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BuyBookBottomSheetViewModel @Inject constructor(
    private val appResources: AppResources,
    private val savedStateHandle: SavedStateHandle,
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val flingRepo: FlingBookRepo,
    private val timeBalanceManager: FlingTimeBalanceManager,
    private val analytics: SwissKnifeAnalytics,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val adStatusUseCase: AdStatusUseCase,
    private val getBuyBookUseCase: GetBuyBookUseCase
) : ViewModel() {

    /**
     * Starts true and changes only through updateOpenCongratsDialog.
     */
    var openCongratsDialog = MutableStateFlow(true)

    /**
     * Read only by reportShowNoTime as the event's button name; stays null unless a caller sets
     * it.
     */
    var customSubscribeButtonTitle: String? = null
    var forwardedToOtherOffer = false

    /**
     * Set from each loaded book (see activeBook), so it is null until the first book arrives.
     * Readers fall back to "" or skip their work while it is null.
     */
    val bookId: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * The saved-state keys default to "" or false when absent. launchPremiumPurchase checks
     * offerType for the substring "crown".
     */
    val offerType = savedStateHandle.getStateFlow("OfferTypeKey", "")
    val offerDesign = savedStateHandle.getStateFlow("OfferDesignKey", "")
    val sourceDialog = savedStateHandle.getStateFlow("SourceDialogKey", "")
    /**
     * Only counts as a wheel discount together with an active discount; see
     * isWheelDiscountEnableForOffer.
     */
    val wasDiscountEnabled = savedStateHandle.getStateFlow("wasDiscountEnabledKey", false)

    /**
     * First is the rendered price text; second is the previous weekly price shown next to a
     * discounted one, or null.
     */
    val priceTextSubscription = MutableLiveData<Pair<Spanned?, String?>>()
    /**
     * Hold the last price and period written by updateOfferUi. The period is the localized terms
     * string, so reportShowBookSale maps it to "weekly", "yearly" or "monthly" only when that
     * string is exactly "week", "year" or "month", and to "" otherwise.
     */
    val statePriceSubs = MutableLiveData("")
    val statePeriod = MutableLiveData("")
    val subTermsText = MutableLiveData<Spanned?>(null)

    /**
     * Starts at Loading; setInitPage and updateActivePage move it, and
     * reportEventOfferStartCloseClick reads it to decide whether to log.
     */
    val stateActivePage: MutableStateFlow<BuyBookPage?> = MutableStateFlow(BuyBookPage.Loading)

    val visibleBackButton = MutableStateFlow(true)

    val adsStatus = adStatusUseCase.observe()

    /**
     * Failures in the product flow are swallowed, so null means the products have not arrived or
     * the flow failed. Lookups by priceId then find nothing.
     */
    val bookProducts = billing.bookProducts
        .catch {
            // Errors from the product flow are ignored
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * States go Initial (before collection), then Loading on start, then Success for each emitted
     * book, or Error once the source fails. Eager sharing starts the load as soon as the view
     * model is built.
     */
    val activeBook = getBuyBookUseCase(
        extractedId = savedStateHandle.get<String>("BookIdKey"),
        isWillReadBook = false
    ).onEach {
        // Runs before the map, so bookId is already set when Success becomes visible.
        bookId.value = it.id
    }.map<BookWithBookmark, ActiveBookState> {
        ActiveBookState.Success(it)
    }
        .onStart { emit(ActiveBookState.Loading) }
        .catch {
            // bookId may still be null here if the source failed before its first emission.
            val exception = Exception("Failed to load book on buy book, bookId: ${bookId.value}", it)
            FirebaseCrashlytics.getInstance().recordException(exception)
            emit(ActiveBookState.Error(it))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ActiveBookState.Initial)

    /**
     * Stays "" until the book is in Success and the billing products hold an item with the book's
     * priceId.
     */
    val priceTextBuyBook: StateFlow<String> = getPriceBuyBookFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val _isActiveOfferBuyBook = MutableStateFlow(false)

    /**
     * Every change of the selected offer rebuilds the terms text, because the book offer's terms
     * use the book price instead of the subscription price. It is declared after priceTextBuyBook
     * and _isActiveOfferBuyBook, which updateSubTerms reads.
     */
    val isActiveOfferBuyBook = _isActiveOfferBuyBook
        .onEach { updateSubTerms() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val buttonBuyBookState: MutableStateFlow<ButtonBuyBookState?> =
        MutableStateFlow(ButtonBuyBookState.Default)

    /**
     * The emitted item is passed straight to updateOffers because inside onEach stateIn has not
     * stored it yet, so premiumProduct.value would still hold the previous item.
     */
    val premiumProduct = billing.premiumFreeSub
        .onEach { updateOffers(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val userPremium = premiumFlowUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Null while the book is loading, failed or in its initial state.
     */
    fun currentBook() = (activeBook.value as? ActiveBookState.Success)?.book

    fun getBookName() = currentBook()?.title ?: ""

    /**
     * Outside the WeeklyDiscountSellbooks group the price and period come from the last rendered
     * subscription offer. Inside it the period is fixed to weekly and the price and discount flag
     * come from the wheel-discount helpers. This check reads freeSubGroup directly, not the
     * paywall downgrade group.
     */
    fun reportShowBookSale(bookIsSale: Boolean) {
        if (remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyDiscountSellbooks) {
            analytics.log {
                AnalyticsEvent.PremiumOfferViewed(
                    premiumOfferSource = offerType.value,
                    period = when (statePeriod.value ?: "") {
                        "week" -> "weekly"
                        "year" -> "yearly"
                        "month" -> "monthly"
                        else -> ""
                    },
                    price = statePriceSubs.value ?: "",
                    isQuarterly = false,
                    isDiscount = false,
                    bookDiscount = bookIsSale,
                    bookMeta = if (bookIsSale) bookMeta(bookId.value ?: "") else null,
                    offerDesign = offerDesign.value,
                    isTrial = getFreeTrialUsed().not(),
                    isAdBreak = isAdBreakActive(),
                    adBreakType = getAdBreakedType(),
                    isAdsPlus = isAdsPlus(),
                )
            }
        } else {
            // Book metadata is attached only when the book offer was shown, the same as in the
            // branch above.
            analytics.log {
                AnalyticsEvent.PremiumOfferViewed(
                    premiumOfferSource = offerType.value,
                    period = "weekly",
                    price = getPriceQuarterlyWheelDiscount(wasDiscountEnabled.value),
                    isQuarterly = false,
                    isDiscount = isWheelDiscountEnableForOffer(wasDiscountEnabled.value),
                    bookDiscount = bookIsSale,
                    bookMeta = if (bookIsSale) bookMeta(bookId.value ?: "") else null,
                    offerDesign = offerDesign.value,
                    isTrial = getFreeTrialUsed().not(),
                    isAdBreak = isAdBreakActive(),
                    adBreakType = getAdBreakedType(),
                    isAdsPlus = isAdsPlus(),
                )
            }
        }
    }

    /**
     * Resolves the group like getAbPaywallVersion, then returns a fixed string instead of a
     * billing price. Example: group WeeklyDiscountSellbooks, wasDiscountEnabled true and discount
     * active gives "$6.99"; any of the three failing gives "$9.99".
     */
    fun getPriceQuarterlyWheelDiscount(wasDiscountEnabled: Boolean): String {
        val groupName = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
            remoteConfig.remoteConfig
        )?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value

        return if (groupName == FreeSubGroup.WeeklyDiscountSellbooks && isWheelDiscountEnableForOffer(
                wasDiscountEnabled
            )
        ) {
            "$6.99"
        } else {
            "$9.99"
        }
    }

    fun reportShowNoTime() {
        analytics.log(
            AnalyticsEvent.PopupNoTimeLeftViewed(
                popupPlacement = sourceDialog.value,
                buttonName = customSubscribeButtonTitle,
            )
        )
    }

    /**
     * Looks only at the free offers for the WEEK_LOCALIZED_BASE plan and joins the currency label
     * with the raw amount. It returns "" when there is no product or no matching offer.
     */
    fun getOfferPrice(): String {
        return premiumProduct.value?.let { product ->
            product.adjustableFreeOffers()
                .find { it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId }
                ?.let { it.currencyLabel + it.amountFromPrice }
                ?: ""
        } ?: ""
    }

    /**
     * Unlike getPriceQuarterlyWheelDiscount, this checks only whether a discount is active and
     * ignores both the group and wasDiscountEnabled.
     */
    fun getPriceWheelDiscount(): String {
        return if (isDiscount()) "$6.99" else "$9.99"
    }

    /**
     * True only when the group is one of the three book-selling groups, the book has a price, and
     * it is not already bought. A null book gives false.
     */
    fun canBuyBook(book: BookWithBookmark?): Boolean {
        return setOf(
            FreeSubGroup.WeeklyDiscountSellbooks,
            FreeSubGroup.WeeklySellBooksBlackFriday,
            FreeSubGroup.WeeklySellBooksChristmas
        ).contains(remoteConfig.abTests.freeSubGroup.value) && book?.bookPrice != null && book.isBought.not()
    }

    /**
     * The click event is logged only when the book offer is chosen; the selection itself is stored
     * in both cases, which triggers a terms rebuild through isActiveOfferBuyBook.
     */
    fun updateSelectedOffer(isOfferBuyBook: Boolean) {
        if (isOfferBuyBook) {
            analytics.log {
                AnalyticsEvent.PremiumOfferBookClicked(
                    isBookSalesOfferClicked = true,
                    book = bookMeta(bookId.value ?: ""),
                    offerDesign = offerDesign.value
                )
            }
        }
        _isActiveOfferBuyBook.update { isOfferBuyBook }
    }

    fun updateOpenCongratsDialog(canOpen: Boolean) {
        openCongratsDialog.update { canOpen }
    }

    fun getFreeTrialUsed(): Boolean {
        return localStorage.freeTrialUsed
    }

    fun isDiscount(): Boolean {
        return discountUseCase.isDiscountActive()
    }

    /**
     * Both the saved-state flag from the opener and a currently active discount are required.
     */
    fun isWheelDiscountEnableForOffer(wasDiscountEnabled: Boolean): Boolean {
        return wasDiscountEnabled && isDiscount()
    }

    /**
     * With a discount active it shows the discount offer's price; otherwise the default offer's
     * price, which is null when no default offer exists.
     */
    private fun getStartWeekPrice(
        offerInfoDiscount: OfferInfo,
        offerInfoDefault: OfferInfo?
    ): String? {
        return if (isDiscount()) {
            offerInfoDiscount.formattingPriceWithCurrencyLabel
        } else {
            offerInfoDefault?.formattingPriceWithCurrencyLabel
        }
    }

    fun isAdBreakActive(): Boolean {
        return adsPlusManager.isAdBreakActivate()
    }

    fun isAdsPlus(): Boolean {
        return adsPlusFlowUseCase.getCurrentAdsPlus()
    }

    fun getAdBreakedType(): String {
        return adsPlusManager.getAdsBreakedType()
    }

    /**
     * Without an argument it uses the stored product, and returns silently when neither exists. It
     * walks every offer and renders only the plans that match the current group. When several
     * plans match, each calls updateOfferUi and the last one in list order wins;
     * weekly_localized_v1, for example, matches both localized plans.
     */
    fun updateOffers(offer: SubscriptionStoreItem? = null) {
        val premiumOffers = offer ?: premiumProduct.value ?: return
        val offers = premiumOffers.adjustableFlingOffers()
        // This is 0 unless the group is weekly_yearly_v1 and a WEEK_BASE offer exists; the yearly
        // "sale" values depend on it.
        val priceForFullYear = getPriceForFullYear(premiumOffers)
        val groupName = getAbPaywallVersionName()
        val withTrial = getFreeTrialUsed().not()
        offers.forEach { offerInfo ->
            when (offerInfo.offer.basePlanId) {

                SubscriptionFree.WEEK.basePlanId -> {
                    // The trial-capable weekly plan serves these four groups.
                    // weekly_discount_sellbooks with an enabled wheel discount is rendered by the
                    // WEEK_DISCOUNT branch below.
                    if (groupName in setOf(
                            "weekly",
                            "weekly_sellbooks",
                            "weekly_yearly_v1",
                            "weekly_discount_sellbooks"
                        )
                    ) {
                        if (groupName == "weekly_discount_sellbooks" && isWheelDiscountEnableForOffer(
                                wasDiscountEnabled.value
                            )
                        ) {
                        } else {
                            val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                            // Only weekly_yearly_v1 passes the WEEK_BASE price as
                            // hardOfferFirstPrice, which updateOfferUi writes after the main price
                            // text and so replaces it.
                            val hardOfferFirstPrice = if (groupName == "weekly_yearly_v1") {
                                offers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }?.formattingPriceWithCurrencyLabel
                            } else {
                                null
                            }
                            updateOfferUi(
                                priceWeek = priceWeek,
                                hardOfferFirstPrice = hardOfferFirstPrice,
                                withTrial = withTrial,
                                isSellBooks = canBuyBook(currentBook())
                            )
                        }
                    }
                }

                SubscriptionFree.WEEK_DISCOUNT.basePlanId -> {
                    if (groupName == "weekly_discount_sellbooks" && isWheelDiscountEnableForOffer(
                            wasDiscountEnabled.value
                        )
                    ) {
                        // The discounted weekly price is shown with the WEEK_BASE price as the old
                        // price; that old price is null if the base plan is missing.
                        val perWeekBase =
                            offers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }?.formattingPriceWithCurrencyLabel
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(
                            priceWeek = priceWeek,
                            oldPriceWeek = perWeekBase,
                            withTrial = withTrial,
                            isSellBooks = canBuyBook(currentBook())
                        )
                    }
                }

                // Each fixed-length weekly plan is tied to exactly one group name. The *_no_trial
                // groups in the branches below pass withTrial false whatever the stored trial flag
                // says.
                SubscriptionFree.WEEK7.basePlanId -> {
                    if (groupName == "weekly_7") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = withTrial)
                    }
                }

                SubscriptionFree.WEEK16.basePlanId -> {
                    if (groupName == "weekly_16") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = withTrial)
                    }
                }

                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    if (groupName == "weekly_no_trial") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_BASE7.basePlanId -> {
                    if (groupName == "weekly_7_no_trial") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_BASE16.basePlanId -> {
                    if (groupName == "weekly_16_no_trial") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = false)
                    }
                }

                // In weekly_localized_v1 both localized plans render, without and with trial, and
                // the one later in the offer list overwrites the other.
                SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId -> {
                    if (groupName == "weekly_localized_v1") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_LOCALIZED.basePlanId -> {
                    if (groupName == "weekly_localized_v1") {
                        val priceWeek = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceWeek = priceWeek, withTrial = withTrial)
                    }
                }

                SubscriptionFree.MONTH.basePlanId -> {
                    if (groupName == "monthly") {
                        val priceMonth = offerInfo.formattingPriceWithCurrencyLabel
                        updateOfferUi(priceMonth = priceMonth, withTrial = withTrial)
                    }
                }

                // YEAR renders only while the trial is unused and YEAR_BASE only after it is used,
                // so at most one of the two writes the yearly price.
                SubscriptionFree.YEAR.basePlanId -> {
                    if (getFreeTrialUsed().not()) {
                        if (groupName == "weekly_yearly_v1") {
                            // The displayed yearly price always comes from YEAR_BASE, even in this
                            // trial branch, and is null if that plan is missing.
                            val priceYear =
                                offers.find { it.offer.basePlanId == SubscriptionFree.YEAR_BASE.basePlanId }?.formattingPriceWithCurrencyLabel

                            // Example: an amount of 39.99 gives 39.99 / 52 ≈ 0.769 before
                            // roundTwo. With a weekly base of 4.99, the full year is 4.99 × 52 =
                            // 259.48, and 259.48 − 39.99 = 219.49 truncates to a sale of 219 after
                            // the currency label.
                            val perWeek = offerInfo.currencyLabel +
                                    (offerInfo.amountFromPrice?.div(52f) ?: 0f).roundTwo()

                            val sale = offerInfo.currencyLabel +
                                    (priceForFullYear - (offerInfo.amountFromPrice ?: 0f)).toLong()

                            updateOfferUi(
                                priceYear = priceYear,
                                sale = sale,
                                hardOfferSecondPrice = perWeek,
                                withTrial = withTrial,
                            )
                        }
                    }
                }

                SubscriptionFree.YEAR_BASE.basePlanId -> {
                    if (getFreeTrialUsed()) {
                        if (groupName == "weekly_yearly_v1") {
                            val priceYear = offerInfo.formattingPriceWithCurrencyLabel

                            val perWeek = offerInfo.currencyLabel +
                                    (offerInfo.amountFromPrice?.div(52f) ?: 0f).roundTwo()

                            val sale = offerInfo.currencyLabel +
                                    (priceForFullYear - (offerInfo.amountFromPrice ?: 0f)).toLong()

                            updateOfferUi(
                                priceYear = priceYear,
                                sale = sale,
                                hardOfferSecondPrice = perWeek,
                                withTrial = withTrial,
                            )
                        }
                    }
                }

                // With a discount active it shows the discounted price and the WEEK_BASE price as
                // the old one. Without a discount it shows the base price with no old price, and
                // priceWeek is null when the base plan is missing.
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    val packDefault =
                        offers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }
                    if (groupName == "weekly_discount") {
                        val priceWeek = getStartWeekPrice(offerInfo, packDefault)
                        updateOfferUi(
                            priceWeek = priceWeek,
                            oldPriceWeek = if (isDiscount() && packDefault != null) {
                                packDefault.formattingPriceWithCurrencyLabel
                            } else {
                                null
                            },
                            withTrial = withTrial,
                        )
                    }
                }
            }
        }
    }

    /**
     * Same group resolution as getAbPaywallVersion, reduced to its groupName string; "" when no
     * group is set. The string comparisons in updateOffers rely on it.
     */
    fun getAbPaywallVersionName(): String {
        val groupName = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
            remoteConfig.remoteConfig
        )?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value

        return groupName?.groupName ?: ""
    }

    fun getAbPaywallVersion(): FreeSubGroup? {
        return remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
            remoteConfig.remoteConfig
        )?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
    }

    /**
     * Does nothing unless both the premium product and the offer for the chosen base plan exist.
     * Price and period are whatever updateOfferUi last rendered, so they are "" if no offer has
     * rendered yet.
     */
    fun launchPremiumPurchase(
        activity: Activity,
        source: String,
        bookIsSale: Boolean,
    ) {
        val premiumProduct = premiumProduct.value
        val offerInfo = getOffer(basePlanId = getBasePlanId())
        val priceSubs = statePriceSubs.value ?: ""
        val period = statePeriod.value ?: ""

        if (premiumProduct != null && offerInfo != null) {
            // The design is "crown" when offerType contains that substring and "ads_ruining_vibe"
            // otherwise. The book id is attached only for a book-sale offer.
            val purchaseUxDetails = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = period,
                isSubscriptionUpgrade = false,
                price = priceSubs,
                hasFreePhase = offerInfo.hasFreePhase(),
                trialEnabled = getFreeTrialUsed().not(),
                discountApplied = discountUseCase.isDiscountActive(),
                offerDesign = if (offerType.value.contains("crown")) {
                    "crown"
                } else {
                    "ads_ruining_vibe"
                },
                bookSalesOffer = bookIsSale,
                bookId = if (bookIsSale) bookId.value else null,
                adsBreaked = isAdBreakActive(),
                adsBreakedType = getAdBreakedType(),
                adsPlusSubscription = isAdsPlus(),
                bookDiscount = false,
            )

            val groupName = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
                remoteConfig.remoteConfig
            )?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value

            // In wheel-discount groups the attempt is recorded in local storage before the billing
            // flow opens.
            if (groupName in WheelPrizeDiscountManager.abGroupWithDiscount) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }
            billing.launchSubscriptionPurchase(
                activity,
                premiumProduct,
                offerInfo,
                purchaseUxDetails,
            )
        }
    }

    /**
     * The selected offer decides the flow: a book purchase, or a logged start click followed by a
     * subscription purchase.
     */
    fun launchPurchase(activity: Activity, source: String) {
        if (_isActiveOfferBuyBook.value) {
            launchBuyBookPurchase(
                activity = activity,
                source = source,
                offerDesign = offerDesign.value
            )
        } else {
            // A book counts as on sale only when it has loaded and canBuyBook accepts it; the
            // event and the purchase details both use this flag.
            val isBook =
                if (activeBook.value is ActiveBookState.Success) canBuyBook(currentBook()) else false
            reportEventOfferStartCloseClick(
                isStart = true,
                offerType = offerType.value,
                bookIsSale = isBook,
                bookId = if (isBook) {
                    bookId.value
                } else {
                    null
                }
            )
            launchPremiumPurchase(
                activity = activity,
                source = source,
                bookIsSale = isBook
            )
        }
    }

    /**
     * Matches the billing product to the book by priceId and does nothing unless both a book id
     * and a product are present. lastTryToBuyBook is set before the billing flow starts.
     */
    private fun launchBuyBookPurchase(
        activity: Activity,
        source: String,
        offerDesign: String
    ) {
        val currentBook = currentBook()
        val bookId = bookId.value
        val priceItem = bookProducts.value?.find {
            it.priceId == currentBook?.bookPrice?.priceId
        }

        if (bookId != null && priceItem != null) {
            localStorage.lastTryToBuyBook = true

            analytics.log { AnalyticsEvent.LaunchBuyBookPurchase(source, bookId, offerDesign) }

            billing.launchPurchaseFlow(
                activity,
                bookId,
                priceItem,
                FlingBillingService.PurchaseBookUxDetails(source, bookId, priceItem.priceString, offerDesign))
        }
    }

    /**
     * Emits again whenever either the book state or the product list changes, and emits "" while
     * the book is not in Success.
     */
    private fun getPriceBuyBookFlow(): Flow<String> {
        return activeBook.combine(bookProducts) { activeBook, listItems ->
            if (activeBook is ActiveBookState.Success) {
                getPriceBuyBook(activeBook.book, listItems)
            } else {
                ""
            }
        }
    }

    /**
     * A null book falls back to currentBook(); null products or no priceId match give "".
     */
    private fun getPriceBuyBook(book: BookWithBookmark?, products: List<BookStoreItem>?): String {
        val targetBook = book ?: currentBook()
        return products?.find {
            it.priceId == targetBook?.bookPrice?.priceId
        }?.formattingPriceWithCurrencyLabel ?: ""
    }

    /**
     * WeeklySub chooses WEEK with trial and WEEK_BASE without, and WeeklySubNoTrial always chooses
     * WEEK_BASE. Other groups log an error, then pick a discount plan when the wheel discount
     * applies. Example: trial unused with wheel discount gives WEEK_DISCOUNT; trial used without
     * discount gives WEEK_BASE.
     */
    private fun getBasePlanId(): String {
        val groupName = getAbPaywallVersion()
        val withTrial = getFreeTrialUsed().not()
        return when (groupName) {
            FreeSubGroup.WeeklySub -> {
                if (withTrial) SubscriptionFree.WEEK.basePlanId else SubscriptionFree.WEEK_BASE.basePlanId
            }

            FreeSubGroup.WeeklySubNoTrial -> SubscriptionFree.WEEK_BASE.basePlanId

            else -> {
                Log.e("BillingErrorBasePlanId", "Error getBasePlanId on BuyBookBottomSheetViewModel")
                if (isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                    if (withTrial) {
                        SubscriptionFree.WEEK_DISCOUNT.basePlanId
                    } else {
                        SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                    }
                } else {
                    if (withTrial) SubscriptionFree.WEEK.basePlanId else SubscriptionFree.WEEK_BASE.basePlanId
                }
            }
        }
    }

    /**
     * The book offer has its own terms; otherwise the text depends on whether the free trial was
     * already used.
     */
    private fun getTermsOfUseResId(): Int {
        val isOfferBuyBook = _isActiveOfferBuyBook.value
        val withoutTrial = getFreeTrialUsed()

        return if (isOfferBuyBook) {
            R.string.buy_book_dialog_terms_of_use
        } else {
            if (withoutTrial) {
                R.string.remove_ads_dialog_terms_of_use_without_trial
            } else {
                R.string.remove_ads_dialog_terms_of_use
            }
        }
    }

    /**
     * Weekly base price × 52, or 0 when the group is not weekly_yearly_v1, the WEEK_BASE offer is
     * missing, or its amount is null.
     */
    private fun getPriceForFullYear(offer: SubscriptionStoreItem): Float {
        return offer.adjustableFlingOffers().find {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId && getAbPaywallVersionName() == "weekly_yearly_v1"
        }?.let {
            it.amountFromPrice?.times(52f) ?: 0f
        } ?: 0f
    }

    /**
     * After the trial is used it searches the free offers; before that the regular offers. Null
     * when there is no product or no plan match.
     */
    private fun getOffer(basePlanId: String): OfferInfo? {
        val offers = if (getFreeTrialUsed()) {
            premiumProduct.value?.adjustableFreeOffers()
        } else {
            premiumProduct.value?.adjustableOffers()
        }

        return offers?.find { it.offer.basePlanId == basePlanId }
    }

    private fun getPlanIdForWheelDiscount(): String {
        val discountPlan = if (getFreeTrialUsed()) {
            SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId

        } else {
            SubscriptionFree.WEEK_DISCOUNT.basePlanId

        }
        val plainPlan = if (getFreeTrialUsed()) {
            SubscriptionFree.WEEK_BASE.basePlanId

        } else {
            SubscriptionFree.WEEK.basePlanId

        }

        return if (isDiscount().not()) plainPlan else discountPlan
    }

    /**
     * Asking for ChooseOption hides the back button and lets updateActivePage decide, so it can
     * land on Start when the book cannot be bought. Other pages are set directly.
     */
    fun setInitPage(initPage: BuyBookPage) {
        if (initPage == BuyBookPage.ChooseOption) {
            visibleBackButton.update { false }
            updateActivePage()
        } else {
            stateActivePage.update { initPage }
        }
    }

    /**
     * The page is set inside a launched coroutine, so the value changes after this call returns,
     * not during it. isRemoveAds always gives Start; otherwise a back press or a buyable book
     * gives ChooseOption.
     */
    fun updateActivePage(isBackPressed: Boolean = false, isRemoveAds: Boolean = false) {
        viewModelScope.launch {
            stateActivePage.value = if (!isRemoveAds && (isBackPressed || canBuyBook(currentBook()))) {
                BuyBookPage.ChooseOption
            } else {
                BuyBookPage.Start
            }
        }
    }

    /**
     * The blocks run in a fixed order: main price text, hardOfferFirstPrice, hardOfferSecondPrice,
     * priceYear, then sale. Each non-null one overwrites the three outputs, so the last non-null
     * argument decides the result. The yearly call (priceYear, sale, hardOfferSecondPrice)
     * therefore ends showing the sale value.
     */
    private fun updateOfferUi(
        priceWeek: String? = null,
        priceMonth: String? = null,
        priceYear: String? = null,
        sale: String? = null,
        hardOfferFirstPrice: String? = null,
        hardOfferSecondPrice: String? = null,
        oldPriceWeek: String? = null,
        withTrial: Boolean,
        isSellBooks: Boolean = false,
    ) {
        val priceText = formatOfferPrice(
            appResources = appResources,
            priceWeek = priceWeek,
            priceMonth = priceMonth,
            withTrial = withTrial,
            priceWeekOld = oldPriceWeek,
        )
        priceText?.run {
            // The displayed subscription price prefers week, then month, then year.
            val subPrice = priceWeek ?: priceMonth ?: priceYear ?: ""
            val periodText =
                when {
                    priceWeek != null -> appResources.getString(R.string.week_for_price)
                    priceMonth != null -> appResources.getString(R.string.month_for_price)
                    priceYear != null -> appResources.getString(R.string.year_for_price)
                    else -> ""
                }

            val subsPeriod =
                when {
                    priceWeek != null -> appResources.getString(R.string.week_for_terms)
                    priceMonth != null -> appResources.getString(R.string.month_for_terms)
                    priceYear != null -> appResources.getString(R.string.year_for_terms)
                    else -> ""
                }

            // For book-selling groups the styled text is replaced by a plain "price/period"
            // string.
            val clearSpan = if (isSellBooks) {
                SpannedString("$priceWeek/$periodText")
            } else {
                priceText
            }
            priceTextSubscription.value = Pair(clearSpan, oldPriceWeek)
            statePriceSubs.value = subPrice
            statePeriod.value = subsPeriod
        }
        hardOfferFirstPrice?.run {
            // Drops non-breaking spaces from the formatted price before building the plain text.
            val clearPrice = this.replace("\u00A0", "")

            val periodText = appResources.getString(R.string.week_for_price)
            val subsPeriod = appResources.getString(R.string.week_for_terms)
            priceTextSubscription.value = Pair(
                SpannableString(
                    clearPrice +
                            " / " +
                            periodText

                ), oldPriceWeek
            )
            statePriceSubs.value = clearPrice
            statePeriod.value = subsPeriod
        }
        hardOfferSecondPrice?.run {
            val clearPrice = this.replace("\u00A0", "")

            val periodText = appResources.getString(R.string.week_for_price)
            val subsPeriod = appResources.getString(R.string.week_for_terms)
            priceTextSubscription.value = Pair(
                SpannableString(
                    clearPrice +
                            " / " +
                            periodText

                ), oldPriceWeek
            )
            statePriceSubs.value = clearPrice
            statePeriod.value = subsPeriod
        }
        priceYear?.run {
            val clearPrice = this.replace("\u00A0", "")
            val periodText = appResources.getString(R.string.year_for_price)
            val subsPeriod = appResources.getString(R.string.year_for_terms)
            priceTextSubscription.value = Pair(
                SpannableString(
                    clearPrice +
                            " / " +
                            periodText
                ), oldPriceWeek
            )
            statePriceSubs.value = clearPrice
            statePeriod.value = subsPeriod
        }
        sale?.let {
            val periodText = appResources.getString(R.string.year_for_price)
            val subsPeriod = appResources.getString(R.string.year_for_terms)
            priceTextSubscription.value = Pair(
                SpannableString(
                    it +
                            " / " +
                            periodText
                ), oldPriceWeek
            )
            statePriceSubs.value = it
            statePeriod.value = subsPeriod
        }
        // Runs last so the terms use the final price and period written above.
        updateSubTerms()
    }

    /**
     * The price is the book price when the book offer is selected, else the last subscription
     * price. The string resource gets the terms link text, the price and the period in that order,
     * and is then parsed as HTML.
     */
    private fun updateSubTerms() {
        val priceSubs: String = if (_isActiveOfferBuyBook.value) {
            priceTextBuyBook.value
        } else {
            statePriceSubs.value ?: ""
        }
        val period = statePeriod.value ?: ""
        val termsOfUse = getTermsOfUseResId()
        val endTerms = appResources.getString(R.string.app_terms_of_use)
        subTermsText.value = (appResources.getString(termsOfUse, endTerms, priceSubs, period)).fromHtml()
    }

    /**
     * Only the event name depends on isStart; the other fields are shared by start and close
     * clicks.
     */
    fun reportEventOfferStartCloseClick(
        isStart: Boolean,
        offerType: String,
        bookIsSale: Boolean,
        bookId: String?,
    ) {
        val name =
            if (isStart) {
                "Premium_Offer_Start_Clicked"
            } else {
                "Premium_Offer_Close_Clicked"
            }
        // The reported price is the fixed wheel-discount string and the period is always weekly,
        // whatever offer was rendered.
        val price = getPriceWheelDiscount()
        val groupName = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
            remoteConfig.remoteConfig
        )?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
        val discount = isDiscount()

        // Clicks are reported only from the offer pages
        val activePage = stateActivePage.value
        if (activePage != BuyBookPage.Start && activePage != BuyBookPage.Initial && activePage != BuyBookPage.Loading) {
            reportEvent(
                analytics = analytics,
                name = name,
                period = "weekly",
                price = price,
                isQuarterly = "false",
                offerType = offerType,
                isDiscount = discount,
                offerDesign = offerDesign.value,
                bookIsSale = bookIsSale,
                bookId = bookId,
                withTrial = getFreeTrialUsed().not(),
                isAdBreak = isAdBreakActive(),
                adBreakType = getAdBreakedType(),
                isAdsPlus = isAdsPlus()
            )
        }
    }
}
