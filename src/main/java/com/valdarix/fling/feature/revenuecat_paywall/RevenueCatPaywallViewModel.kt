/*
 * Drives a paywall screen backed by RevenueCat offerings. It reads the mode, source and optional
 * book id from saved state, picks the matching remote A/B paywall configuration, and builds a
 * PaywallState whose replacements are filled first with book data and then with prices from the
 * chosen offering. The state is published through LiveData, and a viewed event is logged once the
 * offering is set. Purchase and close handlers read the current state to derive analytics fields
 * such as period, price and discount flags before handing off to the billing service, and timer
 * calls go straight to the offers use case.
 */
package com.valdarix.fling.feature.revenuecat_paywall

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.abtest.RemotePaywallConfiguration
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUserCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.repository.FlingBookRepo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class RevenueCatPaywallViewModel @Inject constructor(
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    savedStateHandle: SavedStateHandle,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val offerUseCase: PurplePaywallOffersUserCase,
    private val bookRepo: FlingBookRepo,
    private val analytics: SwissKnifeAnalytics,
    private val offeringsUseCase: RevenueCatOfferingsUseCase,
) : ViewModel() {

    /**
     * Saved "mode" values 0 to 3 select a type; a missing key or any other number falls back to
     * Subscription. Being lazy, it is read once and later changes to the handle are not seen.
     */
    val mode: PaywallType by lazy {
        when (savedStateHandle.get<Int>("mode")) {
            0 -> PaywallType.Subscription
            1 -> PaywallType.SubscriptionWithBook
            2 -> PaywallType.SubscriptionWithCollection
            3 -> PaywallType.Book
            else -> PaywallType.Subscription
        }
    }

    /**
     * Used by the viewed and closed events; the purchase methods take their own source argument,
     * which shadows this one.
     */
    private val source by lazy { savedStateHandle.get<String>("source") ?: "home" }
    private val bookId by lazy { savedStateHandle.get<String>("bookId") }
    /**
     * Null when the paywall group has no value or yields no configuration, which makes init
     * publish an empty state and makes every analytics abGroup fall back to "revenuecat_paywall".
     */
    private val config: RemotePaywallConfiguration? by lazy { remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig) }

    /**
     * Stays unset until the init coroutine publishes; the purchase and close handlers return early
     * or read nulls while it is empty.
     */
    private val _state = MutableLiveData<PaywallState>()
    val state: LiveData<PaywallState> = _state
    val isUserPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    /**
     * The same LiveData instance as the use case's, so timer updates made there reach observers of
     * this view model.
     */
    val formattedOfferTime: MutableLiveData<OfferRemainingTime> = offerUseCase.formattedOfferTime

    init {
        viewModelScope.launch {
            // Takes the first configured entry whose paywallType equals mode; with no match the
            // screen gets a null offering and no replacements, and no viewed event is logged.
            val type = config?.configs?.firstOrNull { it.paywallType == mode }
            if (type == null) {
                _state.value = PaywallState(offering = null, replacements = emptyList())
                return@launch
            }
            // Book data is applied before offerings are fetched, so applyOffering later works on
            // the book-filled list. If loadBook emits nothing, the replacements stay unchanged;
            // since state is normally still empty here, a new state with a null offering is
            // created.
            bookId?.let { id ->
                val bookData = bookRepo.loadBook(bookId = id).firstOrNull()
                val old = _state.value
                _state.value = old?.copy(
                    replacements = applyBook(type.replacements, bookData),
                ) ?: PaywallState(
                    offering = null,
                    replacements = applyBook(type.replacements, bookData),
                )
            }

            // When offerings cannot be loaded, any book-only state published above stays on screen
            // with a null offering and no viewed event.
            val offerings = offeringsUseCase.getOfferings() ?: return@launch
            // An offering id missing from the fetched set falls back to the current offering.
            val offering = offerings.get(type.paywallId) ?: offerings.current ?: return@launch
            // Without a book id there is no prior state, so the configured replacements are used
            // as they are; otherwise the book-filled ones are reused.
            val old = _state.value ?: PaywallState(offering = offering, replacements = type.replacements)
            _state.value = old.copy(
                offering = offering,
                replacements = applyOffering(old.replacements, offering)
            )
            // Reads back the value assigned just above, so the viewed event reflects the final
            // offering and prices.
            reportOfferViewed(_state.value!!)
        }
    }

    /**
     * This method and the two below only forward to the offers use case, which holds the timer
     * state.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        offerUseCase.updateStateCloseDialog(isContainsTimer)
    }

    fun checkTimerLaunching() : Boolean {
        return offerUseCase.checkTimerLaunching()
    }

    fun cancelTimer() {
        offerUseCase.cancelTimer()
    }

    /**
     * Fills book-dependent replacements: the title text becomes the book title, the author text is
     * used as a format pattern with the first author, the image falls back to the configured one
     * when the book has none, and the book price takes the book's price id. Discount replacements
     * become text replacements; the rest pass through.
     */
    private fun applyBook(replacements: List<RevenueCatPaywallReplacement>, book: BookWithBookmark?): List<RevenueCatPaywallReplacement> {
        val bookData = book ?: return replacements

        return replacements.map {
            when(it) {
                is RevenueCatPaywallReplacement.TextReplacement -> {
                    when(it.replacementType) {
                        is ReplacementType.Title -> it.copy(text = bookData.title)
                        is ReplacementType.Author -> it.copy(text = String.format(it.text, bookData.authors.firstOrNull()))
                        else -> it
                    }
                }
                is RevenueCatPaywallReplacement.ImageReplacement -> it.copy(image = bookData.imageRef ?: it.image)
                is RevenueCatPaywallReplacement.BookPriceReplacement -> {
                    // Without a book price or price id the configured replacement is kept.
                    bookData.bookPrice?.priceId?.let { priceId -> it.copy(price = priceId) } ?: it
                }
                is RevenueCatPaywallReplacement.CollectionReplacement -> it
                is RevenueCatPaywallReplacement.DiscountReplacement -> it.toTextReplacement()
                is RevenueCatPaywallReplacement.BookDiscountReplacement -> {
                    // The discount map is keyed by book id; a book with no entry keeps the
                    // configured price.
                    it.booksWithDiscount[bookData.id]?.let { discount -> it.copy(price = discount) } ?: it
                }
                is RevenueCatPaywallReplacement.SubscriptionDiscountReplacement,
                is RevenueCatPaywallReplacement.FurryReplacement -> it
            }
        }
    }

    /**
     * Only subscription discounts change: their price becomes the annual package price times the
     * configured multiplier. A missing annual package, a missing product or a multiplier that does
     * not parse leaves the replacement untouched.
     */
    private fun applyOffering(replacements: List<RevenueCatPaywallReplacement>, offering: Offering): List<RevenueCatPaywallReplacement> {
        return replacements.map {
            when(it) {
                is RevenueCatPaywallReplacement.SubscriptionDiscountReplacement -> {
                    val annual = offering.annual ?: return@map it
                    val product = annual.product ?: return@map it
                    val multiplier = it.multiplier.toDoubleOrNull() ?: return@map it
                    // For example 39_990_000 micros with multiplier "2" gives 79_980_000, which
                    // the division below turns into 79.98 and an en-US USD format renders as
                    // "$79.98".
                    val price = product.price.amountMicros * multiplier

                    val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
                    format.currency = Currency.getInstance(product.price.currencyCode)
                    // Grouping is off, so 1234.5 in that format prints as "$1234.50" rather than
                    // "$1,234.50".
                    format.isGroupingUsed = false

                    // amounts are in micros
                    val formattedPrice = format.format(price / 1_000_000)
                    it.copy(price = formattedPrice)
                }
                is RevenueCatPaywallReplacement.DiscountReplacement,
                is RevenueCatPaywallReplacement.BookDiscountReplacement,
                is RevenueCatPaywallReplacement.CollectionReplacement,
                is RevenueCatPaywallReplacement.FurryReplacement,
                is RevenueCatPaywallReplacement.BookPriceReplacement,
                is RevenueCatPaywallReplacement.ImageReplacement,
                is RevenueCatPaywallReplacement.TextReplacement -> it
            }
        }
    }

    /**
     * Needs a published state and suspends until the billing service emits its first premium
     * product. The store offer is matched by the package's base plan id; when none matches,
     * nothing is logged and no purchase starts.
     */
    fun launchPremiumPurchase(
        activity: Activity,
        source: String,
        p: Package,
    ) = viewModelScope.launch {
        val state = _state.value ?: return@launch
        val product = billing.premiumFreeSub.first()

        val offerId = p.product.subscriptionOptions?.basePlan?.id

        val discountOffer = _state.value
            ?.replacements
            ?.filterIsInstance<RevenueCatPaywallReplacement.SubscriptionDiscountReplacement>()
            ?.firstOrNull()

        val bookOffer = _state.value
            ?.replacements
            ?.filterIsInstance<RevenueCatPaywallReplacement.BookDiscountReplacement>()
            ?.firstOrNull()

        // True only when the discount map has an entry for this screen's book, whereas
        // bookDiscount below only checks that a book discount replacement exists.
        val bookOfferBool =
            bookOffer?.booksWithDiscount?.get(bookId) != null

        val abGroup = config?.groupId ?: "revenuecat_paywall"
        val offer = product.allOffers().firstOrNull { it.offer.basePlanId == offerId }
        if (offer != null) {
            analytics.log {
                AnalyticsEvent.PremiumOfferStartClick(
                    premiumOfferSource = source,
                    period = state.replacements.toPeriod(),
                    price = discountOffer?.price ?: "9.99",
                    inCollectionMode = false,
                    isPromoted = false,
                    abGroup = mode.toAnalytics(abGroup),
                    bookDiscount = bookOffer != null,
                    bookMeta = bookId?.let { bookMeta(it) },
                    isFirstPriceOffer = false,
                    isSecondPriceOffer = false,
                    tierId = null,
                    isNeedDifferentTrial = false,
                    bOfferWithDiscount = bookOfferBool,
                )
            }

            // Without a subscription discount the price reported here and in the click event falls
            // back to "9.99", and isSubscriptionUpgrade is set only when such a discount exists.
            val uxDetails = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = state.replacements.toPeriod(),
                isSubscriptionUpgrade = discountOffer != null,
                price = discountOffer?.price ?: "9.99",
                hasFreePhase = offer.hasFreePhase(),
                trialEnabled = offer.hasFreePhase(),
                offerDesign = mode.toAnalytics(abGroup),
                bookSalesOffer = bookOffer != null,
                bookId = bookId,
                bookDiscount = bookOfferBool
            )

            // groups taking part in the wheel discount track the purchase attempt
            val downgradeGroup = config?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
            // The attempt is recorded before the purchase flow opens, using the config's downgrade
            // group when set and the remote free-sub group otherwise.
            if (downgradeGroup in WheelPrizeDiscountManager.abGroupWithDiscount) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }

            billing.launchSubscriptionPurchase(
                activity = activity,
                product = product,
                offer = offer,
                uxDetails = uxDetails
            )
        }
    }

    /**
     * The bookId argument shadows the saved-state one, so discount lookups and events here use the
     * caller's book. The click is logged even when no store item matches offerId, but the purchase
     * only starts when one does.
     */
    fun launchBookPurchase(activity: FragmentActivity, source: String, offerId: String, bookId: String) = viewModelScope.launch {
        val books = billing.bookProducts.first()

        val bookOffer = books.firstOrNull { it.priceId == offerId }

        val allBookOffers = _state.value?.replacements?.filterIsInstance<RevenueCatPaywallReplacement.BookDiscountReplacement>()?.firstOrNull()

        val bookOfferBool =
            allBookOffers?.booksWithDiscount?.get(bookId) != null

        // Same replacement as allBookOffers, so a discounted price exists exactly when
        // bookOfferBool is true; otherwise the store's priceString is reported.
        val price = _state.value
            ?.replacements
            ?.filterIsInstance<RevenueCatPaywallReplacement.BookDiscountReplacement>()
            ?.firstOrNull()
            ?.booksWithDiscount
            ?.get(bookId)

        val abGroup = config?.groupId ?: "revenuecat_paywall"

        analytics.log {
            AnalyticsEvent.BookBuyClicked(
                source = source,
                book = bookId.let { bookMeta(it) },
                bookDiscount = bookOfferBool,
                abGroup = mode.toAnalytics(abGroup)
            )
        }

        if (bookOffer != null) {
            // Set just before handing off to billing, so it is marked even if the flow is later
            // cancelled.
            localStorage.lastTryToBuyBook = true
            billing.launchPurchaseFlow(
                activity = activity,
                bookId = bookId,
                bookStoreItem = bookOffer,
                bookPurchaseUxDetails = FlingBillingService.PurchaseBookUxDetails(
                    source = source,
                    bookId = bookId,
                    price = price ?: bookOffer.priceString,
                    offerDesign = "default",
                    bookDiscount = bookOfferBool
                )
            )
        }
    }

    /**
     * Logs nothing if the state has not been published yet. Without a subscription discount the
     * price is an empty string, unlike the "9.99" fallback used for purchase clicks.
     */
    fun onCloseClicked() = viewModelScope.launch {
        val data = _state.value ?: return@launch
        val bookOffer = data.replacements.filterIsInstance<RevenueCatPaywallReplacement.BookDiscountReplacement>().firstOrNull()
        val bookOfferBool =
            bookOffer?.booksWithDiscount?.get(bookId) != null
        val subOffer = data.replacements.filterIsInstance<RevenueCatPaywallReplacement.SubscriptionDiscountReplacement>().firstOrNull()

        val price = subOffer?.price
        val abGroup = config?.groupId ?: "revenuecat_paywall"

        analytics.log {
            AnalyticsEvent.PremiumOfferClosed(
                premiumOfferSource = source,
                period = data.replacements.toPeriod(),
                price = price ?: "",
                inCollectionMode = false,
                isPromoted = false,
                abGroup = mode.toAnalytics(abGroup),
                bookDiscount = bookOffer != null,
                bookMeta = bookId?.let { bookMeta(it) },
                isFirstPriceOffer = false,
                bOfferWithDiscount = bookOfferBool
            )
        }
    }

    /**
     * Called once from init with the final state snapshot, so later state changes do not alter
     * what was reported.
     */
    private fun reportOfferViewed(
        state: PaywallState,
    ) = viewModelScope.launch {
        val bookDiscountReplacement = state.replacements.filterIsInstance<RevenueCatPaywallReplacement.BookDiscountReplacement>().firstOrNull()
        val discountReplacement = state.replacements.filterIsInstance<RevenueCatPaywallReplacement.SubscriptionDiscountReplacement>().firstOrNull()
        val discountPrice = discountReplacement?.price
        val abGroup = config?.groupId ?: "revenuecat_paywall"
        val hasBookWithDiscount =
            bookDiscountReplacement?.booksWithDiscount?.get(bookId) != null

        analytics.log {
            AnalyticsEvent.PremiumOfferViewed(
                premiumOfferSource = source,
                period = state.replacements.toPeriod(),
                price = discountPrice ?: "",
                inCollectionMode = false,
                isPromoted = false,
                bookDiscount = bookDiscountReplacement != null,
                bookMeta = bookId?.let { bookMeta(it) },
                abGroup = mode.toAnalytics(abGroup),
                isFirstPriceOffer = false,
                isNeedDifferentTrial = false,
                isSecondPriceOffer = false,
                bOfferWithDiscount = hasBookWithDiscount
            )
        }
    }

    /**
     * A subscription discount wins over a book price, so a list holding both reports "yearly"; a
     * book price alone gives "book", and neither gives "weekly".
     */
    private fun List<RevenueCatPaywallReplacement>.toPeriod(): String {
        return if (this.filterIsInstance<RevenueCatPaywallReplacement.SubscriptionDiscountReplacement>().firstOrNull() != null) {
            "yearly"
        } else if (this.filterIsInstance<RevenueCatPaywallReplacement.BookPriceReplacement>().firstOrNull() != null) {
            "book"
        } else {
            "weekly"
        }
    }
}
