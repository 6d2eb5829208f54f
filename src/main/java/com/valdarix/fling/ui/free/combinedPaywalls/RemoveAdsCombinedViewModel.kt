/*
 * Turns the premium subscription's store offers into price texts for a remove-ads paywall and
 * launches the purchase of the plan the user has picked. Each emission of the billing product runs
 * updateOffers, which writes the subsPrices fields through updateOfferUi and then rebuilds the
 * terms text through updateSubsTerms. Three inputs steer both the displayed offers and the
 * purchased base plan: the user's choices in selectedSub and trialEnabled, the free-sub A/B group
 * from remote config, and whether a wheel discount applies. launchPremiumPurchase repeats the plan
 * choice in getBasePlanId and getOffer, so these rules must stay in step with updateOffers.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.ui.free.RemoveAdsFlowDialog
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.roundTwo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Collaborators are injected; the only state it owns is the flows and LiveData below plus the
 * saved-state key it reads.
 */
class RemoveAdsCombinedViewModel @Inject constructor(
    private val appResources: AppResources,
    private val savedStateHandle: SavedStateHandle,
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
) : ViewModel() {

    /**
     * Read-only view of the saved-state key; false when the key is absent. It only counts when
     * combined with an active discount in isWheelDiscountEnableForOffer.
     */
    val wasDiscountEnabled: StateFlow<Boolean> = savedStateHandle.getStateFlow("wasDiscountEnabled", false)

    /**
     * Starts on Weekly; only changeSelectedSub and changeTrialEnabled move it.
     */
    val selectedSub = MutableStateFlow<RemoveAdsFlowDialog.Sub>(RemoveAdsFlowDialog.Sub.Weekly)
    /**
     * User's trial toggle. It can be true while the trial is already used, so every check also
     * tests freeTrialUsed.
     */
    val trialEnabled = MutableStateFlow(false)
    /**
     * Written only inside the updateOffers loop, so it keeps false until a product with at least
     * one free offer arrives.
     */
    val trialCardVisibility = MutableStateFlow(false)

    /**
     * Terms text rebuilt by changeTrialText; it stays unset while no price is known for the
     * selected sub.
     */
    val subTermsSubscription = MutableLiveData<Spanned>()

    /**
     * Every text and visibility field of the price cards; updateOfferUi replaces it through copy,
     * so fields not passed in keep their old values.
     */
    val subsPrices = MutableStateFlow(SubsPrices())

    /**
     * Exposed directly from the timer manager; startTimer, cancelTimer and updateStateCloseDialog
     * drive it.
     */
    val formattedOfferTime = offerTimerAdsManager.formattedTime

    /**
     * Eager, so it is computed even before the UI collects, starting from false.
     */
    val daysFreeVisibility = daysFreeVisibilityFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Premium subscription product; every update refreshes the displayed offer prices */
    val premiumProduct = billing.premiumFreeSub.onEach {
            // Eager sharing means this side effect runs as soon as the ViewModel is built. It is
            // the only caller of updateOffers, so later toggling of trial or sub does not redo the
            // price texts.
            updateOffers(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Weekly has no trial, so choosing it turns the trial toggle off; the terms are rebuilt after
     * either change.
     */
    fun changeSelectedSub(newSelectedSub: RemoveAdsFlowDialog.Sub) {
        selectedSub.value = newSelectedSub
        if (newSelectedSub == RemoveAdsFlowDialog.Sub.Weekly && trialEnabled.value)
            updateTrialEnabled(false)
        updateSubsTerms()
    }
    /**
     * Turning the trial on or off while Weekly is selected moves the selection to Yearly.
     * changeSelectedSub already refreshes the terms, so the last line repeats that for the Weekly
     * case and does the refresh when Yearly was already selected.
     */
    fun changeTrialEnabled() {
        updateTrialEnabled(!trialEnabled.value)
        if (selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly)
            changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly)
        updateSubsTerms()
    }
    private fun updateTrialEnabled(newTrialEnabled: Boolean) {
        trialEnabled.value = newTrialEnabled
    }

    private fun daysFreeVisibilityFlow(): Flow<Boolean> =
        // Follows the trial toggle; a used trial keeps it hidden.
        trialEnabled.map { enabled -> !freeTrialUsed && enabled }

    /**
     * Read from local storage on every access, never cached, so callers see the latest value.
     */
    val freeTrialUsed: Boolean get() = localStorage.freeTrialUsed

    /**
     * Empty string when the A/B group has not loaded; getPriceForFullYear compares this name
     * against the two supported groups.
     */
    fun getAbPaywallVersion() = remoteConfig.abTests.freeSubGroup.value?.groupName ?: ""

    fun isDiscount(): Boolean =
        discountUseCase.isDiscountActive()

    /**
     * The flag alone is not enough: the discount must also be active right now, e.g. flag true
     * with an expired discount gives false.
     */
    fun isWheelDiscountEnableForOffer(wasDiscountEnabled: Boolean): Boolean =
        wasDiscountEnabled && isDiscount()

    /** Launches the subscription purchase flow */
    fun launchPremiumPurchase(
        activity: Activity,
        source: String,
        period: String = "complex",
        watchOffer: Boolean = false
    ) {
        // Base plan and offer are chosen from the same state that updateOffers used to show
        // prices, so the purchase matches the displayed card.
        val baseOfferId = getBasePlanId()
        val props = premiumProduct.value
        // Equivalent to "trial not used and toggle on".
        val freeTrialAvailable = !(freeTrialUsed || !trialEnabled.value)
        // The negated value is passed as the second argument, so a used trial or a switched-off
        // toggle selects the adjustableFreeOffers list inside getOffer.
        val offer = getOffer(baseOfferId, !freeTrialAvailable)
        val paywallVersion = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) } ?: ""

        val listAttrForPurchase = listOf("weekly", paywallVersion)
        // For analytics this is "weekly" when Weekly is selected, otherwise the group's period
        // type, or empty when no group is loaded.
        val abPaywallVersion = if (selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly" else remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) } ?: ""
        // Hard-coded price strings for analytics, not store prices; the same rules as
        // getPriceForAnalytics apply.
        val chosenPriceForPurchaseWeek = if (selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) getPriceQuarterlyWheelDiscount(false, wasDiscountEnabled.value)
                                    else getPriceQuarterlyWheelDiscount(true, wasDiscountEnabled.value)
        val listChosenPricesForPurchase = listOf(getPriceQuarterlyWheelDiscount(false, wasDiscountEnabled.value),
            getPriceQuarterlyWheelDiscount(true, wasDiscountEnabled.value))
        // With no product loaded or no offer matching the base plan, the call does nothing and
        // nothing is reported.
        if (props != null && offer != null) {
            val uxParams = FlingBillingService.PremiumUxDetails(
                source,
                "b",
                -1,
                period,
                false,
                chosenPriceForPurchaseWeek,
                offer.hasFreePhase(),
                listAttrForPurchase,
                abPaywallVersion,
                listChosenPricesForPurchase,
                freeTrialAvailable,
                watchOffer,
                isDiscount(),
                "",
                null,
                null,
                isAdBreakActive(),
                getAdBreakedType(),
                isAdsPlus(),
                false
            )
            // A paywall-group configuration can override the free-sub group, but only for the
            // wheel-attempt check below.
            val paywallGroupConfig = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
                remoteConfig.remoteConfig)
            val abGroup = paywallGroupConfig?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
            // The wheel purchase attempt is recorded in local storage before the billing flow
            // starts.
            if (abGroup in WheelPrizeDiscountManager.abGroupWithDiscount)
                startWheelDiscountPurchaseAttempt(localStorage)
            billing.launchSubscriptionPurchase(activity, props, offer, uxParams)
        }
    }

    /**
     * Returns null for a missing or empty list, and also when no offer carries the requested base
     * plan id.
     */
    private fun getOffer(basePlanId: String, freeTrialUsed: Boolean): OfferInfo? {
        val offersList = if (freeTrialUsed) premiumProduct.value?.adjustableFreeOffers() else premiumProduct.value?.adjustableOffers()
        return if (offersList.isNullOrEmpty()) {
            null
        } else {
            offersList.find { it.offer.basePlanId == basePlanId }
        }
    }

    /**
     * Picks the store base plan from the selected sub, trial state, wheel discount and A/B group.
     * Example: Yearly selected, group WeeklyDiscountQuarterly, trial unused, toggle on, discount
     * active gives QUARTERLY_DISCOUNT.
     */
    private fun getBasePlanId(): String {
        val wheelDiscountForOffer = isWheelDiscountEnableForOffer(wasDiscountEnabled.value)
        val freeTrialUsed = freeTrialUsed
        val trialEnabled = trialEnabled.value
        val freeSubGroup = remoteConfig.abTests.freeSubGroup.value

        // Weekly never uses a trial plan: a discounted or a base week plan, depending only on the
        // wheel discount.
        return if (selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly)
            if (wheelDiscountForOffer)
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
            else
                SubscriptionFree.WEEK_BASE.basePlanId
        else {
            // Branches are checked in order, so the WeeklyYearlySubV1 cases win and ignore the
            // wheel discount. Any other or missing group falls through to QUARTERLY_WITHOUT_TRIAL.
            when {
                // 1-yr with trial
                (!freeTrialUsed && trialEnabled && freeSubGroup == FreeSubGroup.WeeklyYearlySubV1) -> SubscriptionFree.YEAR.basePlanId
                // 1-yr without trial
                (freeSubGroup == FreeSubGroup.WeeklyYearlySubV1) -> SubscriptionFree.YEAR_BASE.basePlanId
                // 3-mo with wheel discount, with trial
                (!freeTrialUsed && trialEnabled && wheelDiscountForOffer && freeSubGroup == FreeSubGroup.WeeklyDiscountQuarterly) -> SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId
                // 3-mo with wheel discount, without trial
                (wheelDiscountForOffer && freeSubGroup == FreeSubGroup.WeeklyDiscountQuarterly) -> SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId
                // 3-mo base offer with trial
                (!freeTrialUsed && trialEnabled && freeSubGroup == FreeSubGroup.WeeklyDiscountQuarterly) -> SubscriptionFree.QUARTERLY.basePlanId
            // 3-mo base offer without trial
                else -> SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId
            }
        }
    }

    /**
     * Gives fixed display strings, not store prices. Group WeeklyYearlySubV1 is tested first, so
     * it ignores the discount: $99.99 yearly or $9.99 weekly. Otherwise an active wheel discount
     * gives $34.99 or $6.99, and the rest gives $49.99 or $9.99.
     */
    fun getPriceQuarterlyWheelDiscount(yearly: Boolean, wasDiscountEnabled: Boolean): String {
        with (remoteConfig.abTests.freeSubGroup.value) {
            return when {
                (this == FreeSubGroup.WeeklyYearlySubV1) -> {
                    if (yearly) "$99.99" else "$9.99"
                }
                isWheelDiscountEnableForOffer(wasDiscountEnabled) -> {
                    if (yearly) "$34.99" else "$6.99"
                }
                else -> {
                    if (yearly) "$49.99" else "$9.99"
                }
            }
        }
    }

    /**
     * Same choice as chosenPriceForPurchaseWeek in launchPremiumPurchase: the weekly string for
     * Weekly, the longer-plan string for any other sub.
     */
    fun getPriceForAnalytics(): String {
        return if (selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) getPriceQuarterlyWheelDiscount(false, wasDiscountEnabled.value)
               else getPriceQuarterlyWheelDiscount(true, wasDiscountEnabled.value)
    }

    /**
     * Always two entries, the weekly one first, matching listChosenPricesForPurchase.
     */
    fun getListPricesForAnalytics(): List<String> {
        return listOf(getPriceQuarterlyWheelDiscount(false, wasDiscountEnabled.value), getPriceQuarterlyWheelDiscount(true, wasDiscountEnabled.value))
    }

    /**
     * Walks every free offer of the product and lets only the offers whose conditions match the
     * current state write into subsPrices. The conditions are paired so that within one group at
     * most one weekly and one longer-term offer write: WEEK_BASE against
     * WEEK_DISCOUNT_WITHOUT_TRIAL, YEAR against YEAR_BASE, and the four quarterly plans by trial
     * and discount.
     */
    @SuppressLint("StringFormatInvalid")
    private fun updateOffers(offer: SubscriptionStoreItem) {
        val offersList = offer.adjustableFreeOffers()
        val newList = offersList
        // A weekly base price times 52, or 0 when it cannot be found; every sale value below is
        // derived from it.
        val fullPrice = getPriceForFullYear(offer)
        val weekDiscountDisabled = !isWheelDiscountEnableForOffer(wasDiscountEnabled.value)

        for (item in newList) {
            val priceYearlyText =
                when (remoteConfig.abTests.freeSubGroup.value) {

                    // WeeklyYearlySubV1 shows the store label. The other groups show the amount
                    // divided by 7 and passed through roundTwo, e.g. 6.99 / 7 ≈ 0.9986 before
                    // roundTwo; a missing amount gives 0.
                    FreeSubGroup.WeeklyYearlySubV1 -> item.formattingPriceWithCurrencyLabel

                    // Another AB groups
                    else -> roundTwo((item.amountFromPrice ?: 0F) / 7).toString()
                }
                 
            // Only non-V1 groups also show the full weekly store price; for V1 it stays null, and
            // updateOfferUi then leaves the full-week text empty.
            val priceWeeklyText =
                when (remoteConfig.abTests.freeSubGroup.value) {

                    FreeSubGroup.WeeklyYearlySubV1 -> null

                    // Another AB groups
                    else -> item.formattingPriceWithCurrencyLabel
                }

            val weeklyCurrencyLabel = item.currencyLabel
            // The undiscounted quarterly offer, used as the struck-out old price for the
            // discounted quarterly plans.
            val discountedQuarterlyOffer = newList.find { (it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId) }
            val oldQuarterlyYear: String? = discountedQuarterlyOffer?.formattingPriceWithCurrencyLabel

            when (item.offer.basePlanId) {
                // Writes the weekly card only when no wheel discount applies, so it cannot
                // overwrite the discounted plan's texts.
                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    if (weekDiscountDisabled)
                        updateOfferUi(
                            priceWeek = priceYearlyText,
                            priceFullWeek = priceWeeklyText,
                            weeklyCurrencyLabel = weeklyCurrencyLabel
                        )
                }

                // The discounted week shows the WEEK_BASE label as its old price; when WEEK_BASE
                // is missing that is null and the full-week text stays hidden.
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    if (isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                        val weekPriceNoDiscount: String? = newList.find { (it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId) }?.formattingPriceWithCurrencyLabel
                        updateOfferUi(
                            priceWeek = priceYearlyText,
                            priceFullWeek = priceWeeklyText,
                            oldPriceWeek = weekPriceNoDiscount,
                            weeklyCurrencyLabel = item.currencyLabel
                        )
                    }
                }

                // Yearly plans divide by 52 for a per-week figure, e.g. 99.99 / 52 ≈ 1.923.
                // Example sale: a base week of 9.99 gives 519.48, and 519.48 − 99.99 = 419.49,
                // which truncates to 419.
                SubscriptionFree.YEAR.basePlanId -> {
                    if (!freeTrialUsed && trialEnabled.value && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        updateOfferUi(
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            sale = (fullPrice.minus(item.amountFromPrice ?:0F)).toLong(),
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 52),
                        )
                    }
                }

                SubscriptionFree.YEAR_BASE.basePlanId -> {
                    if ((freeTrialUsed || !trialEnabled.value) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        updateOfferUi(
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            sale = (fullPrice.minus(item.amountFromPrice ?:0F)).toLong(),
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 52),
                        )
                    }
                }

                // Quarterly plans divide by 91.25 for the figure passed as weekPriceForYear, e.g.
                // 49.99 / 91.25 ≈ 0.548. Both discounted quarterly plans show
                // QUARTERLY_WITHOUT_TRIAL as their old price.
                SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId -> {
                    if (!freeTrialUsed && trialEnabled.value
                        && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        && isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                        updateOfferUi(
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 91.25F),
                            sale = (fullPrice.minus(item.amountFromPrice ?:0F)).toLong(),
                            oldPriceYear = oldQuarterlyYear
                        )
                    }
                }

                SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    if ((freeTrialUsed || !trialEnabled.value) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        && isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                        updateOfferUi (
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 91.25F),
                            sale = (fullPrice.minus(item.amountFromPrice ?:0F)).toLong(),
                            oldPriceYear = oldQuarterlyYear
                        )
                    }
                }

                // The undiscounted quarterly plans pass no old price, so updateOfferUi hides the
                // old-year text.
                SubscriptionFree.QUARTERLY.basePlanId -> {
                    if (!freeTrialUsed && trialEnabled.value && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        && !isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                        updateOfferUi (
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 91.25F),
                            sale = (fullPrice.minus(item.amountFromPrice ?:0F)).toLong()
                        )
                    }
                }

                SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId -> {
                    if ((freeTrialUsed || !trialEnabled.value) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        && !isWheelDiscountEnableForOffer(wasDiscountEnabled.value)) {
                        updateOfferUi (
                            priceYear = item.formattingPriceWithCurrencyLabel,
                            weeklyCurrencyLabel = item.currencyLabel,
                            weekPriceForYear = roundTwo((item.amountFromPrice ?: 0F) / 91.25F),
                            sale = fullPrice.minus(item.amountFromPrice ?:0F).toLong()
                        )
                    }

                }
            }
        // Set once per offer, inside the loop; with an empty offer list it keeps its previous
        // value.
        trialCardVisibility.value = !freeTrialUsed
        }
    }

    /**
     * Feeds the terms with the stored formatted price and falls back to the display text; both
     * come from the last updateOfferUi run.
     */
    fun updateSubsTerms() {
        val freeTrialUsed = freeTrialUsed
        val trialWasOff = !trialEnabled.value

        when (selectedSub.value) {
            RemoveAdsFlowDialog.Sub.Weekly -> with (subsPrices.value) {
                changeTrialText(this.formattedWeeklyPriceWithCurrency ?: this.priceWeeklyText, null, freeTrialUsed, trialWasOff)
            }
            RemoveAdsFlowDialog.Sub.Yearly -> with (subsPrices.value) {
                changeTrialText(null, this.formattedYearlyPriceWithCurrency ?: this.priceYearlyText, freeTrialUsed, trialWasOff)
            }
        }
    }

    /**
     * Searches adjustableFlingOffers, not the free-offer list used by updateOffers. It only counts
     * when the group name is one of the two supported ones, e.g. WEEK_BASE at 9.99 gives 519.48,
     * and an unloaded group gives 0.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getPriceForFullYear(offer: SubscriptionStoreItem): Float {
        var fullPrice = 0f
        for (subscriptionOffer in offer.adjustableFlingOffers()) {
            if (subscriptionOffer.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId &&
                setOf(FreeSubGroup.WeeklyYearlySubV1.groupName, FreeSubGroup.WeeklyDiscountQuarterly.groupName)
                    .contains(getAbPaywallVersion())) {
                fullPrice = (subscriptionOffer.amountFromPrice ?: 0F) * 52
                break
            }
        }
        return fullPrice
    }

    /**
     * Each non-null price argument updates its own group of subsPrices fields. weekPriceForYear is
     * applied only when sale is non-null, while the save label also needs sale > 0. The terms are
     * refreshed at the end.
     */
    @SuppressLint("StringFormatInvalid")
    private fun updateOfferUi(priceWeek: String? = null, priceFullWeek: String? = null, oldPriceWeek: String? = null,
                              priceYear: String? = null, oldPriceYear: String? = null, sale: Long? = null,
                              weeklyCurrencyLabel: String? = "", weekPriceForYear: Float? = null) {
            // For V1 the store label is shown with non-breaking spaces removed. Other groups
            // prepend the currency label to the per-7 amount in the daily-price text.
            priceWeek?.let {
                val textWeek = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                    appResources.getString(R.string.paywall_screen_text_weekly_price, priceWeek.filterNot { it == '\u00a0' })
                    else appResources.getString(R.string.paywall_screen_text_daily_price, weeklyCurrencyLabel + priceWeek)
                val textWeekVisibility = remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyYearlySubV1
                val textFullWeek = if (remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyYearlySubV1 && priceFullWeek != null) appResources.getString(R.string.paywall_screen_text_price_weekly,
                    priceFullWeek
                ) else ""
                // Visibility depends on oldPriceWeek being present, not on textFullWeek, so the
                // full price only shows for the discounted week.
                val textFullWeekVisibility = remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyYearlySubV1 && oldPriceWeek != null
                val textOldWeekPrice = oldPriceWeek ?: ""

                // The terms text uses the full store label when it exists and the raw priceWeek
                // otherwise.
                subsPrices.value = subsPrices.value.copy(
                    priceWeeklyText = textWeek,
                    priceWeeklyVisibility = textWeekVisibility,
                    formattedFullWeeklyPriceWithCurrencyFormat = textFullWeek,
                    priceFullWeeklyVisibility = textFullWeekVisibility,
                    oldPriceWeeklyText = textOldWeekPrice,
                    formattedWeeklyPriceWithCurrency = priceFullWeek ?: priceWeek
                )
            }
            // The year or quarter label is chosen by group, and non-breaking spaces are stripped
            // before formatting; the raw priceYear is kept for the terms text.
            priceYear?.let {
                val textYear = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                    appResources.getString(R.string.paywall_screen_text_price_full_year, priceYear.filterNot { it == '\u00a0' })
                else appResources.getString(R.string.paywall_screen_text_price_quarterly, priceYear.filterNot { it == '\u00a0' })
                val priceOldYearVisibility = oldPriceYear != null
                val priceOldYearText = oldPriceYear ?: ""

                subsPrices.value = subsPrices.value.copy(
                    priceYearlyText = textYear,
                    priceOldYearVisibility = priceOldYearVisibility,
                    priceOldYearText = priceOldYearText,
                    formattedYearlyPriceWithCurrency = priceYear
                )
            }
            // The save percentage is a fixed string per group, and the computed sale amount is
            // used only as a > 0 gate. A zero or negative sale, as when fullPrice is 0, leaves the
            // previous save text in place.
            sale?.let {
                if (it > 0) {
                    val textSale = appResources.getString(R.string.text_save,
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) "80%" else "60%")

                    subsPrices.value = subsPrices.value.copy(
                        priceFullSavingText = textSale
                    )
                }
                // The resource used still differs by group, weekly for V1 and daily for the rest,
                // even though the figure is a per-week division for yearly plans and a per-91.25
                // division for quarterly ones.
                weekPriceForYear?.let {
                    val textWeekPriceForYear = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                        appResources.getString(R.string.paywall_screen_text_weekly_price, weeklyCurrencyLabel + weekPriceForYear)
                    else
                        appResources.getString(R.string.paywall_screen_text_daily_price, weeklyCurrencyLabel + weekPriceForYear)
                    subsPrices.value = subsPrices.value.copy(
                        priceWeekForYearText = textWeekPriceForYear
                    )
                }
            }
        // Runs on every call, so each offer that matches refreshes the terms with the prices known
        // so far.
        updateSubsTerms()
    }


    /**
     * The weekly price wins when both are given. With neither, the terms LiveData keeps its old
     * value.
     */
    private fun changeTrialText(priceWeek: String?, priceYearArg: String?, freeTrialUsed: Boolean, trialWasOff: Boolean) {
        val priceYear = priceWeek ?: priceYearArg
        if (priceYear != null) {
            val period = getPeriod(priceWeek)
            // The terms without trial are used when the trial is used or switched off, even on
            // Yearly.
            val termsId = if (freeTrialUsed || trialWasOff)
                        R.string.remove_ads_dialog_terms_of_use_without_trial
                    else R.string.remove_ads_dialog_terms_of_use
            // Format arguments are, in order: the terms-of-use link text, the price and the period
            // word.
            subTermsSubscription.value = fromHtml(
                    appResources.getString(
                        termsId,
                        appResources.getString(R.string.app_terms_of_use),
                        priceYear,
                        period
                    )
                )
        }
    }

    /**
     * A weekly price means the week period; otherwise the group picks year for V1 and three months
     * for every other group.
     */
    private fun getPeriod(priceWeek: String?): String {
        return if (priceWeek != null)
            appResources.getString(R.string.week_for_terms)
        else
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                appResources.getString(R.string.year_for_terms)
            else
                appResources.getString(R.string.three_months)
    }

    fun isAdBreakActive(): Boolean = adsPlusManager.isAdBreakActivate()

    fun getAdBreakedType(): String = adsPlusManager.getAdsBreakedType()

    fun isAdsPlus(): Boolean = adsPlusFlowUseCase.getCurrentAdsPlus()

    /**
     * Closing with a timer offer starts the countdown; closing without one cancels it.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if( isContainsTimer ) {
            offerTimerAdsManager.startTimer()
        } else {
            offerTimerAdsManager.cancelTimer()
        }
    }

    fun startTimer() {
        offerTimerAdsManager.startTimer()
    }

    fun cancelTimer() {
        offerTimerAdsManager.cancelTimer()
    }

    /**
     * Reports the manager's current launch state; it does not start anything.
     */
    fun checkTimerLaunching() = offerTimerAdsManager.isTimerLaunching()

    /**
     * The use case is invoked once when the ViewModel is built, and its flow is exposed as
     * LiveData.
     */
    val isPremium = premiumFlowUseCase().asLiveData()
}
