/*
 * Builds the data for a subscription paywall with discount offers and keeps it current while the
 * screen is open. The A/B group from remote config and the current book together pick a discount
 * type. Weekly, quarterly, yearly or book offers are then built from the billing service's
 * products and local string resources. getPaywallWithDiscountDataUi stores the result in
 * currentDiscountDataUi and re-emits it on each refreshEvents signal. updateSelectedIndex and
 * updateTrialEnabled change that stored state and then signal refreshEvents, so they only have an
 * effect after the flow has been collected at least once.
 */
package com.valdarix.fling.ui.free.combinedPaywalls.usecase

import android.text.Spanned
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferType
import com.valdarix.fling.ui.free.combinedPaywalls.entities.PaywallWithDiscountDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeDiscount
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.roundTwo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Not thread-confined: the paywall state lives in a mutable field shared by every collector of the
 * paywall flow and every caller of the update methods.
 */
class CombinedPaywallWithDiscountUseCase @Inject constructor(
    private val appResources: AppResources,
    private val remoteConfig: FlingRemoteConfig,
    private val billingService: FlingBillingService,
    private val localStorage: AppLocalStorage,
    private val audioPlayerManager: AudioPlayerManager,
    private val flingBookRepo: FlingBookRepo,
    private val discountUseCase: DiscountUseCase,
) {
    /**
     * Latest paywall state. It is null until the paywall flow builds its first value, and each new
     * collection of that flow overwrites it.
     */
    private var currentDiscountDataUi: PaywallWithDiscountDataUi? = null
    /**
     * Signal for the paywall flow to re-emit currentDiscountDataUi. It has no replay or buffer, so
     * an emit with no active collector is dropped. With a collector, emit suspends until that
     * collector has taken the signal.
     */
    val refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Maps the A/B group to a discount type. For example, group WeeklyDiscountSellbooks with an
     * unbought, priced book gives DISCOUNT_SELL_BOOK, while the same group with no book gives
     * DISCOUNT_DEFAULT. Any other group, or a null group, falls to DISCOUNT_DEFAULT.
     */
    private suspend fun getTypeDiscount(bookId: String? = null): TypeDiscount {
        val paywallVersion = getAbPaywallVersion()
        // Loads the book even when the group makes no use of the result.
        val shouldShowBookDiscount = canBuyBook(bookId)

        return when (paywallVersion) {
            FreeSubGroup.WeeklyDiscountSellbooks -> if (shouldShowBookDiscount) {
                TypeDiscount.DISCOUNT_SELL_BOOK
            } else {
                TypeDiscount.DISCOUNT_DEFAULT
            }

            FreeSubGroup.WeeklyDiscountQuarterly -> TypeDiscount.DISCOUNT_HARD_OFFER
            FreeSubGroup.WeeklyQuarterlyV2Purple -> TypeDiscount.HARD_OFFER_V_2
            else -> TypeDiscount.DISCOUNT_DEFAULT
        }
    }

    /**
     * Cold flow: each collection resolves the discount type again, rebuilds the offers from
     * billing, replaces the shared state and then never completes. It stays suspended on
     * refreshEvents until the collector is cancelled.
     */
    fun getPaywallWithDiscountDataUi(bookId: String? = null): Flow<PaywallWithDiscountDataUi> = flow {
        val typeDiscount = getTypeDiscount(bookId)
        val abPaywallVersion = getAbPaywallVersion()
        // Quarterly groups get a quarterly second offer. Otherwise a yearly one is added.
        val isInAbSet = abPaywallVersion == FreeSubGroup.WeeklyDiscountQuarterly ||
            abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2Purple
        // The when is exhaustive over TypeDiscount, so every case yields a list: two offers for
        // hard-offer and sell-book types, one for the default type.
        val offers = when (typeDiscount) {
            TypeDiscount.HARD_OFFER_V_2,
            TypeDiscount.DISCOUNT_HARD_OFFER -> {
                buildList {
                    // The V2 flag changes which prices are shown and whether the trial can be
                    // switched on (see the weekly and quarterly builders).
                    val isHardOfferV2 = typeDiscount == TypeDiscount.HARD_OFFER_V_2
                    val weeklyOffer = makeWeeklyOfferHardOffer(isHardOfferV2)
                    add(weeklyOffer)

                    if (!isInAbSet) {
                        val yearlyOffer = makeYearlyOfferHardOffer()
                        add(yearlyOffer)
                    } else {
                        val quarterlyOffer = makeQuarterlyOffer(isHardOfferV2)
                        add(quarterlyOffer)
                    }
                }
            }

            TypeDiscount.DISCOUNT_SELL_BOOK -> {
                val weeklyOfferSellBook = makeWeeklyOfferSellBook()
                // Only reached for DISCOUNT_SELL_BOOK, which canBuyBook granted after finding a
                // book for the same id resolution.
                val bookOffer = collectBookOffer(bookId)
                listOf(weeklyOfferSellBook, bookOffer)
            }

            TypeDiscount.DISCOUNT_DEFAULT -> {
                val weeklyOffer = makeWeeklyOfferDefault()
                listOf(weeklyOffer)
            }
        }

        // HARD_OFFER_V_2 preselects index 1, the second offer in the list built above. Every other
        // type starts on the first offer.
        val paywallDataUi = PaywallWithDiscountDataUi(
            typeDiscount = typeDiscount,
            selectedIndex = if (typeDiscount == TypeDiscount.HARD_OFFER_V_2) 1 else 0,
            offers = offers
        )
        // Stored before emitting, so update methods called after the first value can copy it.
        currentDiscountDataUi = paywallDataUi
        emit(paywallDataUi)
        // Re-emit the latest state every time a refresh is requested
        refreshEvents.collect {
            // The fallback covers the state being null at this point, so a collector still gets
            // the value this collection built.
            emit(currentDiscountDataUi ?: paywallDataUi)
        }
    }

    /**
     * Resolves the book id the same way canBuyBook does, with an empty id as the last resort.
     * checkNotNull throws IllegalStateException if the repository's first emission is null.
     */
    private suspend fun collectBookOffer(bookId: String?): DiscountOfferDataUi {
        val playerBookId = bookId ?: getPlayerBookId() ?: ""
        val book = flingBookRepo.loadBook(playerBookId).first()

        return makeBookOffer(checkNotNull(book))
    }

    /**
     * True only when a book id resolves, the repository's first emission is non-null, the book is
     * not bought and it has a price. Missing any one of these gives false.
     */
    private suspend fun canBuyBook(bookId: String?): Boolean {
        val playerBookId = bookId ?: getPlayerBookId()
        val book = playerBookId?.let { id ->
            flingBookRepo.loadBook(id).first()
        }

        return book != null && !book.isBought && book.bookPrice != null
    }

    /**
     * A stored continue-listening id wins over the book currently held by the audio player.
     */
    fun getPlayerBookId(): String? {
        return localStorage.continueListeningBookId
            ?: audioPlayerManager.playingBook.value?.id
    }

    /**
     * Reads the current value of the remote-config A/B state without waiting, so it may be null
     * before config is loaded.
     */
    fun getAbPaywallVersion(): FreeSubGroup? {
        return remoteConfig.abTests.freeSubGroup.value
    }

    fun getFreeTrialUsed(): Boolean {
        return localStorage.freeTrialUsed
    }

    /**
     * Builds the weekly card for hard-offer paywalls. Without V2 the discounted weekly plan is
     * shown against the base plan and no trial is offered. With V2 the base plan is shown unless
     * the push discount is enabled and active, and the trial is enabled while it is unused.
     */
    private suspend fun makeWeeklyOfferHardOffer(isHardOfferV2: Boolean = false): DiscountOfferDataUi {
        val commonCondition = !isHardOfferV2
        val advancedCondition = discountUseCase.isPushDiscountEnable() && discountUseCase.isDiscountActive()
        // Non-V2 always counts as discounted. V2 needs both discount checks to pass.
        val hasDiscount = commonCondition || advancedCondition

        // Takes only the first emitted product set. Plans are matched by base-plan id, and a plan
        // missing from the store leaves its variable null.
        val premiumFreeSubDiscount = billingService.premiumFreeSub
            .first()
            .adjustableFreeOffers()

        val weeklyWithDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
        }

        val weeklyWithoutDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
        }

        val typeOfOffer = DiscountOfferType.WEEKLY_SUBS
        val freeTrialUsed = getFreeTrialUsed()
        val offerPrice = getWeeklyPrice(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            weeklyWithDiscount = weeklyWithDiscount,
            weeklyWithoutDiscount = weeklyWithoutDiscount
        )
        val priceWithPeriod = getWeeklyPriceUi(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            weeklyWithDiscount = weeklyWithDiscount,
            weeklyWithoutDiscount = weeklyWithoutDiscount
        )
        val crossPrice = getWeeklyOldPrice(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            weeklyWithoutDiscount = weeklyWithoutDiscount
        )
        val priceDesc = appResources.getString(R.string.week_for_price)
        val subscriptionOfferText = appResources.getString(R.string.paywall_screen_text_weekly)
        // Example: V2 with the trial not yet used gives true, while any non-V2 card gives false.
        val trialEnabled = isHardOfferV2 && !freeTrialUsed
        // The info line with the discounted weekly price appears only outside V2. V2 cards get
        // null info.
        val freeTrialPrice = if (!isHardOfferV2) {
            appResources.getString(
                R.string.paywall_screen_text_price_weekly,
                weeklyWithDiscount?.formattingPriceWithCurrencyLabel
            )
        } else null

        return DiscountOfferDataUi(
            offerType = typeOfOffer,
            price = offerPrice,
            period = priceDesc,
            priceWithPeriodUi = priceWithPeriod,
            trialUsed = freeTrialUsed,
            trialEnabled = trialEnabled,
            titlePurchase = subscriptionOfferText,
            oldPrice = crossPrice,
            info = freeTrialPrice
        )
    }

    /**
     * Chooses which plan's formatted price is shown. Non-V2 or a V2 discount uses the discounted
     * weekly plan, otherwise the base plan. It returns an empty string when that plan is absent.
     */
    private fun getWeeklyPrice(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        weeklyWithDiscount: OfferInfo?,
        weeklyWithoutDiscount: OfferInfo?,
    ): String {
        val offer = when {
            !isHardOfferV2 -> weeklyWithDiscount
            hasDiscount -> weeklyWithDiscount
            else -> weeklyWithoutDiscount
        }

        return offer?.formattingPriceWithCurrencyLabel ?: ""
    }

    /**
     * Non-V2 shows a per-day figure built from the currency label and the weekly price divided by
     * 7. V2 shows the chosen plan's startWeekPrice in the weekly-price string.
     */
    private fun getWeeklyPriceUi(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        weeklyWithDiscount: OfferInfo?,
        weeklyWithoutDiscount: OfferInfo?,
    ): String {
        val currencyLabel = weeklyWithDiscount?.currencyLabel
        val dailyPriceHardOffer = getWeeklySubsDailyPriceHardOffer(weeklyWithDiscount)

        return if (!isHardOfferV2) {
            appResources.getString(R.string.paywall_screen_text_daily_price, currencyLabel + dailyPriceHardOffer)
        } else {
            val offerPrice = if (hasDiscount) {
                weeklyWithDiscount?.startWeekPrice()
            } else {
                weeklyWithoutDiscount?.startWeekPrice()
            }

            appResources.getString(R.string.paywall_screen_text_weekly_price, "$offerPrice")
        }
    }

    /**
     * The struck-through price: non-V2 shows the base weekly price, and V2 shows it only with an
     * active discount. Otherwise it returns null, which leaves no old price.
     */
    private fun getWeeklyOldPrice(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        weeklyWithoutDiscount: OfferInfo?,
    ): String? {
        return when {
            !isHardOfferV2 -> weeklyWithoutDiscount?.formattingPriceWithCurrencyLabel
            hasDiscount && weeklyWithoutDiscount != null -> weeklyWithoutDiscount.formattingPriceWithCurrencyLabel
            else -> null
        }
    }

    /**
     * Group WeeklyYearlySubV1 takes startWeekPrice unchanged. Other groups divide the amount by 7,
     * e.g. 6.99 gives about 0.9986 before roundTwo, and a missing offer gives 0.
     */
    private fun getWeeklySubsDailyPriceHardOffer(offerInfo: OfferInfo?): String? {
        return if (getAbPaywallVersion() == FreeSubGroup.WeeklyYearlySubV1) {
            offerInfo?.startWeekPrice()
        } else {
            // A missing offer or amount yields 0 rather than null, so the daily text still renders
            // a number.
            val price = offerInfo?.amountFromPrice ?: 0f
            roundTwo(price / 7f).toString()
        }
    }

    /**
     * Builds the yearly card. Its old price is the base weekly price times 52, rather than another
     * store price. Its per-period figure is the yearly amount divided by 52.
     */
    private suspend fun makeYearlyOfferHardOffer(): DiscountOfferDataUi {
        val abPaywallVersion = getAbPaywallVersion()
        val isInAbSet = abPaywallVersion == FreeSubGroup.WeeklyDiscountQuarterly ||
            abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2Purple

        val offers = billingService.premiumFreeSub
            .first()
        val premiumFreeSubDiscount = offers.adjustableFreeOffers()

        // Reads the same product snapshot as the yearly plan below, so both figures come from one
        // emission.
        val priceForFullYear = getPriceForFullYear(offers)
        val yearlyOffer = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.YEAR_BASE.basePlanId
        }
        // Passing false selects the divide-by-52 branch, e.g. 29.99 / 52 is about 0.5767 before
        // roundTwo.
        val dailyPrice = getQuarterlyPriceDailyHardOffer(false, yearlyOffer).toString()
        val offerPrice = yearlyOffer?.formattingPriceWithCurrencyLabel
        val currencyLabel = yearlyOffer?.currencyLabel

        val freeTrialUsed = getFreeTrialUsed()
        val offerType = DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
        val price = offerPrice ?: ""
        val period = appResources.getString(R.string.year_for_price)
        val priceWithPeriod = appResources.getString(R.string.paywall_screen_text_weekly_price, currencyLabel + dailyPrice)
        // Plain Float text with no currency label, e.g. 4.99 × 52 gives "259.48".
        val fullYearPrice = priceForFullYear.toString()
        val subscriptionOfferText = appResources.getString(R.string.paywall_screen_text_yearly)
        val freeTrialPrice = appResources.getString(R.string.paywall_screen_text_price_full_year, offerPrice)
        val newSubscriptionIconDiscount = "80%"

        return DiscountOfferDataUi(
            offerType = offerType,
            price = price,
            period = period,
            priceWithPeriodUi = priceWithPeriod,
            trialUsed = freeTrialUsed,
            titlePurchase = subscriptionOfferText,
            oldPrice = fullYearPrice,
            info = freeTrialPrice,
            percentSale = newSubscriptionIconDiscount,
            saleBorderColor = isInAbSet
        )
    }

    /**
     * Builds the quarterly card with the same discount rule as the weekly hard offer. Non-V2 shows
     * the discounted quarterly plan's formatted price against the base quarterly price. V2 shows
     * startWeekPrice values and enables the trial while it is unused.
     */
    private suspend fun makeQuarterlyOffer(isHardOfferV2: Boolean = false): DiscountOfferDataUi {
        val commonCondition = !isHardOfferV2
        val advancedCondition = discountUseCase.isPushDiscountEnable() && discountUseCase.isDiscountActive()
        val hasDiscount = commonCondition || advancedCondition

        val premiumFreeSubDiscount = billingService.premiumFreeSub
            .first()
            .adjustableFreeOffers()
        val quarterlyWithDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId
        }
        val quarterlyWithoutDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId
        }

        // The stored trial flag feeds trialUsed here and, through trialEnabled, the terms text
        // chosen later.
        val freeTrialUsed = getFreeTrialUsed()
        val offerType = DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
        val offerPrice = getQuarterlyOfferPrice(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            quarterlyWithDiscount = quarterlyWithDiscount,
            quarterlyWithoutDiscount = quarterlyWithoutDiscount
        )
        // offerPrice stays nullable for the info string below, while the card's price field gets
        // an empty string instead.
        val price = offerPrice ?: ""
        val priceWithPeriod = getPriceWithPeriodUi(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            quarterlyWithDiscount = quarterlyWithDiscount,
            quarterlyWithoutDiscount = quarterlyWithoutDiscount
        )
        val priceDesc = appResources.getString(R.string.three_months)
        val crossPrice = getQuarterlyOfferOldPrice(
            isHardOfferV2 = isHardOfferV2,
            hasDiscount = hasDiscount,
            quarterlyWithoutDiscount = quarterlyWithoutDiscount
        )
        val subscriptionOffer = appResources.getString(R.string.paywall_screen_text_three_months)
        val freeTrialPrice = appResources.getString(R.string.paywall_screen_text_price_quarterly, offerPrice)
        val newSubscriptionIconDiscount = "60%"
        val trialEnabled = isHardOfferV2 && !freeTrialUsed

        return DiscountOfferDataUi(
            offerType = offerType,
            price = price,
            period = priceDesc,
            priceWithPeriodUi = priceWithPeriod,
            trialUsed = freeTrialUsed,
            trialEnabled = trialEnabled,
            titlePurchase = subscriptionOffer,
            oldPrice = crossPrice,
            info = freeTrialPrice,
            percentSale = newSubscriptionIconDiscount,
            saleBorderColor = true,
            isQuarter = true
        )
    }

    /**
     * Example: V2 without a discount returns the base quarterly plan's startWeekPrice, and null
     * when that plan is absent.
     */
    private fun getQuarterlyOfferPrice(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        quarterlyWithDiscount: OfferInfo?,
        quarterlyWithoutDiscount: OfferInfo?,
    ): String? {
        return when {
            !isHardOfferV2 -> quarterlyWithDiscount?.formattingPriceWithCurrencyLabel
            hasDiscount -> quarterlyWithDiscount?.startWeekPrice()
            else -> quarterlyWithoutDiscount?.startWeekPrice()
        }
    }

    /**
     * The currency label always comes from the discounted quarterly plan, even when the weekly
     * figure uses the base plan.
     */
    private fun getPriceWithPeriodUi(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        quarterlyWithDiscount: OfferInfo?,
        quarterlyWithoutDiscount: OfferInfo?,
    ): String {
        val currencyLabel = quarterlyWithDiscount?.currencyLabel
        // The daily figure always uses the discounted quarterly plan. The weekly figure switches to
        // the discounted plan when hasDiscount.
        val dailyPriceHardOffer = getQuarterlyPriceDailyHardOffer(true, quarterlyWithDiscount).toString()
        // Example: a 39.99 quarterly amount divided by 13.02 weeks gives about 3.071 before
        // roundTwo.
        val weeklyPriceHardOffer = getQuarterlyPriceWeeklyHardOffer(
            offerInfo = if (!hasDiscount) quarterlyWithoutDiscount else quarterlyWithDiscount
        ).toString()
        val typeUi = if (!isHardOfferV2) {
            R.string.paywall_screen_text_daily_price
        } else {
            R.string.paywall_screen_text_weekly_price
        }

        // Both figures are computed every time, but only one is shown: daily for non-V2, weekly
        // for V2.
        return if (!isHardOfferV2) {
            appResources.getString(typeUi, currencyLabel + dailyPriceHardOffer)
        } else {
            appResources.getString(R.string.paywall_screen_text_weekly_price, currencyLabel + weeklyPriceHardOffer)
        }
    }

    /**
     * Non-V2 strikes through the base plan's formatted price. V2 strikes through its
     * startWeekPrice only with an active discount and a base plan present, and otherwise returns
     * null.
     */
    private fun getQuarterlyOfferOldPrice(
        isHardOfferV2: Boolean,
        hasDiscount: Boolean,
        quarterlyWithoutDiscount: OfferInfo?,
    ): String? {
        return when {
            !isHardOfferV2 -> quarterlyWithoutDiscount?.formattingPriceWithCurrencyLabel
            hasDiscount && quarterlyWithoutDiscount != null -> quarterlyWithoutDiscount.startWeekPrice()
            else -> null
        }
    }

    /**
     * A quarter is taken as 365 / 4 = 91.25 days, e.g. 29.99 / 91.25 is about 0.3287 before
     * roundTwo. The false branch divides by 52 instead, which the yearly card uses.
     */
    private fun getQuarterlyPriceDailyHardOffer(isQuarter: Boolean, offerInfo: OfferInfo?): Float {
        val price = offerInfo?.amountFromPrice ?: 0f
        val daysInQuarter = 365 / 4f
        val weeksInYear = 52f
        return if (isQuarter) {
            roundTwo(price / daysInQuarter)
        } else {
            roundTwo(price / weeksInYear)
        }
    }

    /**
     * A missing offer gives 0 / 13.02, so the result is zero rather than an error.
     */
    private fun getQuarterlyPriceWeeklyHardOffer(offerInfo: OfferInfo?): Float {
        val price = offerInfo?.amountFromPrice ?: 0f
        val weeksInQuarter = 13.02f
        return roundTwo(price / weeksInQuarter)
    }

    /**
     * Reads the base weekly plan from adjustableFlingOffers, not the adjustableFreeOffers list
     * used elsewhere. An absent plan makes the yearly total 0.
     */
    private fun getPriceForFullYear(products: SubscriptionStoreItem): Float {
        val premiumFreeSubDiscount = products.adjustableFlingOffers()
        val weeklyWithoutDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
        }
        val weeklyWithoutDiscountPrice = weeklyWithoutDiscount?.amountFromPrice ?: 0f

        return weeklyWithoutDiscountPrice * 52
    }

    /**
     * Weekly card shown next to a book offer. The discounted weekly plan supplies the price and
     * the base weekly plan the struck-through price. The description switches to the free-days
     * text while the trial is unused.
     */
    private suspend fun makeWeeklyOfferSellBook(): DiscountOfferDataUi {
        val premiumFreeSubDiscount = billingService.premiumFreeSub
            .first()
            .adjustableFreeOffers()

        val weeklyWithDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
        }

        val weeklyWithoutDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
        }

        val freeTrialUsed = getFreeTrialUsed()
        val offerType = DiscountOfferType.WEEKLY_SUBS
        val offerPrice = weeklyWithDiscount?.formattingPriceWithCurrencyLabel ?: ""
        val priceDesc = appResources.getString(R.string.week_for_price)
        val priceWithPeriod = appResources.getString(
            R.string.text_weekly_price_offer_without_trial,
            weeklyWithDiscount?.formattingPriceWithCurrencyLabel
        )
        val weeklyWithoutDiscountPrice = weeklyWithoutDiscount?.formattingPriceWithCurrencyLabel
        val cardText = appResources.getString(R.string.title_buy_book_item_subs)
        val cardDesc = appResources.getString(
            if (!freeTrialUsed) {
                R.string.paywall_screen_text_days_free
            } else {
                R.string.desc_buy_book_item_subs
            }
        )

        return DiscountOfferDataUi(
            offerType = offerType,
            price = offerPrice,
            period = priceDesc,
            priceWithPeriodUi = priceWithPeriod,
            trialUsed = freeTrialUsed,
            titlePurchase = cardText,
            oldPrice = weeklyWithoutDiscountPrice,
            info = cardDesc
        )
    }

    /**
     * Matches the book's priceId against the first emitted list of book products. With no match
     * the price texts are empty and bookOfferPriceId is null. The period is empty, so the book
     * terms get an empty period argument.
     */
    private suspend fun makeBookOffer(book: BookWithBookmark): DiscountOfferDataUi {
        val bookProducts = billingService.bookProducts.first()
        val product = bookProducts.firstOrNull { it.priceId == book.bookPrice?.priceId }

        val offerType = DiscountOfferType.SELL_BOOK
        val offerPrice = product?.formattingPriceWithCurrencyLabel ?: ""
        val priceWithPeriod = product?.formattingPriceWithCurrencyLabel ?: ""
        val cardText = appResources.getString(R.string.title_buy_book_item_buy_book, book.title)
        val cardDesc = appResources.getString(R.string.desc_buy_book)
        val priceId = product?.priceId
        val saleBookTitle = book.title
        val isBought = book.isBought

        return DiscountOfferDataUi(
            offerType = offerType,
            price = offerPrice,
            period = "",
            priceWithPeriodUi = priceWithPeriod,
            titlePurchase = cardText,
            info = cardDesc,
            bookOfferPriceId = priceId,
            bookName = saleBookTitle,
            bookIsBought = isBought
        )
    }

    /**
     * Plainest weekly card: the price text is the discounted plan's formatted price with no
     * per-day conversion, and no title or info text is set.
     */
    private suspend fun makeWeeklyOfferDefault(): DiscountOfferDataUi {
        val premiumFreeSubDiscount = billingService.premiumFreeSub
            .first()
            .adjustableFreeOffers()

        val weeklyWithDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
        }

        val weeklyWithoutDiscount = premiumFreeSubDiscount.firstOrNull {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
        }

        val freeTrialUsed = getFreeTrialUsed()
        val offerType = DiscountOfferType.WEEKLY_SUBS
        val offerPrice = weeklyWithDiscount?.formattingPriceWithCurrencyLabel ?: ""
        val priceDesc = appResources.getString(R.string.week_for_price)
        val priceWithPeriod = weeklyWithDiscount?.formattingPriceWithCurrencyLabel
        val weeklyWithoutDiscountPrice = weeklyWithoutDiscount?.formattingPriceWithCurrencyLabel

        return DiscountOfferDataUi(
            offerType = offerType,
            price = offerPrice,
            period = priceDesc,
            priceWithPeriodUi = priceWithPeriod,
            trialUsed = freeTrialUsed,
            oldPrice = weeklyWithoutDiscountPrice
        )
    }

    /**
     * Fills the chosen terms template with, in order, the terms-of-use link text, the offer price
     * and the period. It parses the result as HTML into a Spanned.
     */
    fun getActualSubTerms(discountOfferDataUi: DiscountOfferDataUi): Spanned? {
        val offerPrice = discountOfferDataUi.price
        val offerPeriod = discountOfferDataUi.period

        val res = getTermsOfUseResId(
            offerType = discountOfferDataUi.offerType,
            trialEnabled = discountOfferDataUi.trialEnabled
        )
        val parametrizedTerms = appResources.getString(
            res,
            appResources.getString(R.string.app_terms_of_use),
            offerPrice,
            offerPeriod
        )

        return parametrizedTerms.fromHtml()
    }

    /**
     * Book offers always get the book terms. Other offers show trial terms only when the trial is
     * unused and trialEnabled is not false. Example: a quarterly offer with trialEnabled null and
     * an unused trial gets remove_ads_dialog_terms_of_use_quarterly.
     */
    private fun getTermsOfUseResId(offerType: DiscountOfferType, trialEnabled: Boolean? = null): Int {
        val trialUsed = getFreeTrialUsed()

        val isTypeBuyBook = offerType == DiscountOfferType.SELL_BOOK
        val termsOfLongPeriod = offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
        // Only an explicitly disabled trial hides the trial terms
        val isTrialEnabled = trialEnabled != false
        val showTrialDesc = !(trialUsed || !isTrialEnabled)

        return if (isTypeBuyBook) {
            R.string.buy_book_dialog_terms_of_use
        } else if (!showTrialDesc) {
            if (termsOfLongPeriod) {
                R.string.remove_ads_dialog_terms_of_use_without_trial_quarterly
            } else {
                R.string.remove_ads_dialog_terms_of_use_without_trial
            }
        } else {
            if (termsOfLongPeriod) {
                R.string.remove_ads_dialog_terms_of_use_quarterly
            } else {
                R.string.remove_ads_dialog_terms_of_use
            }
        }
    }

    /**
     * Before the paywall flow has stored a state, the copy yields null and the refresh re-emits
     * the value that collection built. The index is not range-checked against the offers list.
     */
    suspend fun updateSelectedIndex(index: Int) {
        currentDiscountDataUi = currentDiscountDataUi?.copy(
            selectedIndex = index
        )

        refreshEvents.emit(Unit)
    }

    /**
     * Acts on the first yearly or quarterly offer. If the selected offer is weekly, that offer's
     * trialEnabled becomes true; otherwise its current value is flipped, with null treated as
     * false. The selection then moves to that offer.
     */
    suspend fun updateTrialEnabled() {
        val selectedIndex = currentDiscountDataUi?.selectedIndex ?: 0
        // A mutable copy, so the stored state is only replaced as a whole by the copy below.
        val offers = currentDiscountDataUi?.offers?.toMutableList()
        val selectedOffer = offers?.getOrNull(selectedIndex)
        val trialEnabledOffer = offers
            ?.firstOrNull {
                it.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS
            }
        // Compares with data-class equality, so it finds the first offer equal to the matched one.
        val indexOf = offers?.indexOfFirst {
            it == trialEnabledOffer
        }

        if (offers != null && trialEnabledOffer != null && indexOf != null) {
            val trialEnabled = when {
                selectedOffer?.offerType == DiscountOfferType.WEEKLY_SUBS -> false
                else -> trialEnabledOffer.trialEnabled == true
            }
            offers[indexOf] = trialEnabledOffer.copy(
                trialEnabled = !trialEnabled
            )
        }

        // With no stored state nothing is updated and no refresh is sent.
        if (offers != null) {
            currentDiscountDataUi = currentDiscountDataUi?.copy(
                selectedIndex = indexOf ?: 0,
                offers = offers
            )
            refreshEvents.emit(Unit)
        }
    }

}
