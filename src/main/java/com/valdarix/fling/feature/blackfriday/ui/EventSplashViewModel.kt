/*
 * Backs an event offer splash screen. On creation it seeds a UI state for the offer mode read from
 * saved state, then merges each emission of the subscription use case into that state. The screen
 * picks an offer through setSelectedItem. The two purchase methods read the current state to build
 * analytics details, then hand the matching subscription offer or book product to the billing
 * service. Timer calls go straight to the offer timer manager.
 */
package com.valdarix.fling.feature.blackfriday.ui

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.blackfriday.usecase.BlackFridaySubWithCollectionUserCase
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.blackfriday.usecase.toAnalytics
import com.valdarix.fling.feature.blackfriday.usecase.toEventOfferMode
import com.valdarix.fling.feature.blackfriday.usecase.toYearPrice
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EventSplashViewModel @Inject constructor(
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    savedStateHandle: SavedStateHandle,
    premiumFlowUseCase: PremiumFlowUseCase,
    subscriptionUserCase: BlackFridaySubWithCollectionUserCase,
    private val offerTimerAdsManager: OfferTimerAdsManager,
) : ViewModel() {
    /**
     * Uses BlackFridayWithCollectionRef when no "mode" int is stored in the saved state.
     */
    private val mode: EventOfferMode = savedStateHandle.get<Int>("mode")?.toEventOfferMode()
        ?: EventOfferMode.BlackFridayWithCollectionRef

    private val _state = MutableLiveData<EventSplashUi>()
    val state: LiveData<EventSplashUi> = _state
    val isUserPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()
    /**
     * Taken from the timer manager once at construction rather than wrapped in a separate
     * LiveData.
     */
    val formattedOfferTime: MutableLiveData<OfferRemainingTime> = offerTimerAdsManager.formattedTime

    init {
        viewModelScope.launch {
            val bookId = savedStateHandle.get<String>("bookId")
            Log.d("EventSplashViewModel", "bookId: $bookId")
            // The seed must be set before collecting, because each emission calls copy on the
            // current value and would be dropped while it is null.
            _state.value = EventSplashUi(mode, 0, emptyList(), null, null, null, null, null, null)
            // collectLatest cancels handling of an older emission when a newer one arrives. Only
            // the listed fields are overwritten, so the selected offer index survives updates.
            subscriptionUserCase(mode, bookId).collectLatest { data ->
                _state.value = _state.value?.copy(
                    offerItems = data.offers,
                    actionButtonTextColor = data.actionButtonTextColor,
                    title = data.title,
                    subtitle = data.subtitle,
                    backgroundRes = data.backgroundRes,
                    gradientRes = data.gradientRes,
                    buttonBackgroundRes = data.buttonBackgroundRes
                )
            }
        }
    }

    fun setSelectedItem(index: Int) {
        // Does nothing while state is still null.
        _state.value = state.value?.copy(selectedOfferIndex = index)
    }

    /**
     * Returns the launched job so the caller can wait on or cancel it. If no adjustable free offer
     * has a basePlanId equal to basePlanId, it returns without opening any purchase flow.
     */
    fun launchPremiumPurchase(activity: Activity, source: String, basePlanId: String): Job {
        return viewModelScope.launch {
            val freePremiumSub = billing.premiumFreeSub.first()
            val offer = freePremiumSub.adjustableFreeOffers()
                .find { it.offer.basePlanId == basePlanId }
            if (offer == null) return@launch
            // Price and offer design come from the screen's mode, and the book fields come from
            // the current UI state. If state is null, bookSalesOffer is false and the other two
            // are null.
            val details = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = "yearly",
                isSubscriptionUpgrade = false,
                price = mode.toYearPrice(),
                hasFreePhase = offer.hasFreePhase(),
                offerDesign = mode.toAnalytics(),
                bookSalesOffer = state.value?.currentOfferMode?.isBookOffer() == true,
                bookId = _state.value?.findBookId,
                bookDiscount = _state.value?.hasBookWithDiscount,
            )
            // The paywall's downgrade group takes precedence over the free-sub A/B group
            if ((remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                    ?: remoteConfig.abTests.freeSubGroup.value) in WheelPrizeDiscountManager.abGroupWithDiscount
            ) startWheelDiscountPurchaseAttempt(localStorage)
            // Runs in the same coroutine after the wheel discount check, so any discount attempt
            // starts before the billing flow opens.
            billing.launchSubscriptionPurchase(
                activity,
                freePremiumSub,
                offer,
                details,
            )
        }
    }

    fun launchBookPurchase(
        activity: FragmentActivity,
        source: String,
        offerId: String,
        bookId: String,
    ): Job {
        return viewModelScope.launch {
            // Uses only the first emitted product list. If no product's priceId equals offerId, it
            // returns without buying.
            val bookProduct = billing.getBookProducts().first().find { it.priceId == offerId }
            if (bookProduct == null) return@launch
            // Set before launching the flow, and only when a matching product was found.
            localStorage.lastTryToBuyBook = true
            billing.launchPurchaseFlow(
                activity,
                bookId, bookProduct, FlingBillingService.PurchaseBookUxDetails(
                    source = source,
                    bookId = bookId,
                    price = bookProduct.priceString,
                    offerDesign = mode.toAnalytics(),
                    bookDiscount = _state.value?.hasBookWithDiscount,
                )
            )
        }
    }

    /**
     * true starts the offer timer and false cancels it.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer) startTimer() else cancelTimer()
    }

    fun startTimer() {
        offerTimerAdsManager.startTimer()
    }

    fun cancelTimer() {
        offerTimerAdsManager.cancelTimer()
    }

    /**
     * Reports the timer manager's own state, since nothing here tracks it separately.
     */
    fun checkTimerLaunching(): Boolean {
        return offerTimerAdsManager.isTimerLaunching()
    }
}
