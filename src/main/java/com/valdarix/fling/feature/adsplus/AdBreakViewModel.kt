/*
 * Drives the ad-break screen: it publishes the Ads+ weekly price, the period and the terms text
 * through LiveData, runs a countdown, and starts the Ads+ purchase. Price data flows from
 * billing.adsPlusSub through onEach into updateOffers, then updateOfferUi, then
 * calculateAndPublish, and last updateSubTerms, which reads the LiveData values written just
 * before it. adsPlusState mirrors the use case's Ads+ flag, and purchaseCompleted is derived from
 * it. The countdown starts in init from the manager's remaining time. Only one timer lives at a
 * time, and it is cancelled by finishTimer or onCleared.
 */
package com.valdarix.fling.feature.adsplus

import android.app.Activity
import android.os.CountDownTimer
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.ui.free.formatOfferPrice
import com.valdarix.fling.utils.fromHtml
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class AdBreakViewModel @Inject constructor(
    private val appResources: AppResources,
    private val billing: FlingBillingService,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase
) : ViewModel() {


    /**
     * statePriceSubs and statePeriod feed both the terms string and the purchase details, and they
     * stay empty until an ADS_PLUS offer has been formatted.
     */
    val statePriceSubs = MutableLiveData("")
    val statePeriod = MutableLiveData("")
    val priceTextSubscription = MutableLiveData("")
    val subTermsText = MutableLiveData<Spanned?>(null)

    /**
     * Eager sharing makes updateOffers run for every billing emission even with no UI collector.
     * The value stays null until billing emits, and launchPurchase does nothing meanwhile.
     */
    val premiumProduct: StateFlow<SubscriptionStoreItem?> =
        billing.adsPlusSub.onEach {
            updateOffers(it)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    /**
     * Starts as false, so purchaseCompleted emits nothing until the use case reports Ads+.
     */
    val adsPlusState = adsPlusFlowUseCase.getAdsPlusFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Emits once the user has Ads+, i.e. when the purchase started here went through. */
    val purchaseCompleted: Flow<Unit> = adsPlusState.filter { it }.map { }

    private var timer: CountDownTimer? = null
    val formattedTime = MutableLiveData<String>()

    init {
        checkAndStartTimer()
    }

    /**
     * Public so the screen can restart the countdown from whatever remainingTime the manager holds
     * at that moment.
     */
    fun checkAndStartTimer() {
        startTimer(adsPlusManager.remainingTime)
    }

    private fun startTimer(remainingTime: Long) {
        // Cancelling first keeps a second call from leaving an older countdown still ticking.
        timer?.cancel()
        timer = AdBreakTimer(remainingTime, this).apply {
            start()
        }
    }

    /**
     * Unlike onCleared, this also makes the manager cancel its own timer.
     */
    fun finishTimer() {
        timer?.cancel()
        timer = null
        adsPlusManager.cancelTimer()
    }

    fun launchPurchase(activity: Activity, source: String) {
        // Returns silently while the product is unloaded or while it has no offer for the ADS_PLUS
        // base plan.
        val product = premiumProduct.value ?: return
        val offer = getOffer(SubscriptionFree.ADS_PLUS.basePlanId) ?: return

        val uxDetail = FlingBillingService.PremiumUxDetails(
            source = source,
            presentation = "b",
            viewCount = -1,
            period = statePeriod.value ?: "",
            isSubscriptionUpgrade = false,
            price = "$2.99",
            hasFreePhase = offer.hasFreePhase(),
            watchOffer = false,
            offerDesign = "",

            adsBreaked = adsPlusManager.isAdBreakActivate(),
            adsBreakedType = adsPlusManager.getAdsBreakedType(),
            adsPlusSubscription = adsPlusFlowUseCase.getCurrentAdsPlus(),
        )
        // period comes from statePeriod, so it is empty if no offer price has been published yet.
        billing.launchAdsPlusPurchase(
            activity = activity,
            sub = product,
            offer = offer,
            purchasingAndroidSub = uxDetail
        )
    }


    fun getCountAds() = adsPlusManager.countAds

    fun getPeriodWatchedAds() = adsPlusManager.periodWatchedAds

    private fun getOffer(basePlan: String): OfferInfo? {
        // Takes the first offer whose base plan matches. It is null while premiumProduct is still
        // null.
        return premiumProduct.value?.adjustableFreeOffers()?.find { it.offer.basePlanId == basePlan }
    }

    private fun updateOffers(item: SubscriptionStoreItem) {
        // Reads the emitted item directly because onEach runs before stateIn stores it, so
        // premiumProduct.value still holds the previous item here.
        val priceOffer = item.adjustableFreeOffers()
            .find { it.offer.basePlanId == SubscriptionFree.ADS_PLUS.basePlanId }

        // withTrial is always false on this path. A missing ADS_PLUS offer passes a null
        // priceWeek.
        updateOfferUi(
            priceWeek = priceOffer?.startWeekPrice(),
            withTrial = false
        )
    }

    private fun updateOfferUi(
        priceWeek: String? = null,
        withTrial: Boolean
    ) {
        val formattedOfferPrice = appResources.formatOfferPrice(
            priceWeek = priceWeek,
            withTrial = withTrial
        )

        // When formatting yields null, the earlier price and period values stay, and the terms are
        // rebuilt from them.
        if (formattedOfferPrice != null) {
            calculateAndPublish(
                priceWeek = priceWeek,
                formattedOfferPrice = formattedOfferPrice
            )
        }
        updateSubTerms()
    }

    private fun calculateAndPublish(
        priceWeek: String?,
        formattedOfferPrice: Spanned
    ) {
        val pricePerSub = priceWeek ?: ""
        // For example, a priceWeek of "1.99" gives price "1.99" and the week label. A null
        // priceWeek gives two empty strings.
        val periodSub = priceWeek?.let { appResources.getString(R.string.week) }.orEmpty()

        priceTextSubscription.value = formattedOfferPrice.toString()

        statePriceSubs.value = pricePerSub
        statePeriod.value = periodSub
    }

    private fun updateSubTerms() {
        // Must run after calculateAndPublish, since it formats the values that call has just set.
        val p = statePriceSubs.value ?: ""
        val period = statePeriod.value ?: ""
        val str = appResources.getString(
            R.string.remove_ads_dialog_terms_of_use_without_trial,
            appResources.getString(R.string.app_terms_of_use),
            p,
            period
        ).fromHtml()
        subTermsText.value = str
    }

    /**
     * Stops only the local countdown. The manager's timer is left alone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
