/*
 * Drives the purple paywall screen. Init reads the offer mode and book id from saved state,
 * publishes a PurplePaywallStateUi, then fills its offerInfo from each offerUseCase emission. The
 * purchase methods read that latest state to set the reported price or book discount, find a
 * matching billing product and start its purchase flow. Timer and close-dialog calls pass through
 * to offerUseCase.
 */
package com.valdarix.fling.feature.blackfriday.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywalAnalytics
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUserCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.utils.CheckPointProfiler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class PurplePaywallViewModel @Inject constructor(
    private val billing: FlingBillingService,
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    savedStateHandle: SavedStateHandle,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val offerUseCase: PurplePaywallOffersUserCase,
    analytics: SwissKnifeAnalytics,
    internal val checkPointProfiler: CheckPointProfiler

) : ViewModel() {

    // Maps the saved "mode" ordinal to an offer mode, falling back to SellSubscription
    val mode: Flow<PurplePaywallOfferMode> = flow {
        // With no saved "mode" the state flow starts at -1, and that value goes through the same
        // fromOrdinal mapping as any other.
        savedStateHandle.getStateFlow("mode", -1).collect(PurplePaywallModeCollector(this))
    }

    val analytics = PurplePaywalAnalytics(this, analytics)

    private val _state = MutableLiveData<PurplePaywallStateUi>()
    val state: LiveData<PurplePaywallStateUi> = _state

    val isUserPremium = premiumFlowUseCase().asLiveData()

    val formattedOfferTime = offerUseCase.formattedOfferTime

    init {
        viewModelScope.launch {
            checkPointProfiler.start("purple_paywall")
            // Only the first mode is read, so later changes to the saved "mode" do not rebuild the
            // state.
            val mode = mode.first()
            val bookId = savedStateHandle.get<String>("bookId")
            // The state is set before any offer arrives because each emission copies the current
            // value; without it, copy on null would drop every offerInfo.
            _state.value = PurplePaywallStateUi(mode)
            // collectLatest cancels handling of an older offer when a newer one arrives, and
            // checkPointProfiler.end runs on every emission, not just the first.
            offerUseCase(mode,bookId).collectLatest { offerInfo ->
                checkPointProfiler.end("purple_paywall")
                _state.value = _state.value?.copy(
                    offerInfo = offerInfo
                )
            }
        }
    }

    fun launchPremiumPurchase(activity: Activity, source: String, basePlanId: String) = viewModelScope.launch {
        val freeSub = billing.premiumFreeSub.first()
        // Takes the first offer matching basePlanId and does nothing if none matches. The reported
        // price is "$6.99" when the current offerInfo has a discount and "$9.99" otherwise, and
        // both trial flags follow hasFreePhase.
        freeSub.allOffers().firstOrNull { it.offer.basePlanId == basePlanId }?.let { info ->
            val ux = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = "b",
                viewCount = -1,
                period = "weekly",
                isSubscriptionUpgrade = false,
                price = _state.value?.offerInfo?.discount?.let { "$6.99" } ?: "$9.99",
                hasFreePhase = info.hasFreePhase(),
                trialEnabled = info.hasFreePhase(),
                offerDesign = "violet_woman",
            )
            // The group comes from the paywall configuration's downgradeSubscriptionGroup; if
            // paywallGroup is unset or that value is null, it falls back to freeSubGroup.
            val freeSubGroup: FreeSubGroup? = remoteConfig.abTests.paywallGroup.value
                ?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                ?: remoteConfig.abTests.freeSubGroup.value
            // The wheel discount attempt is recorded before the purchase starts, and only for
            // groups listed in abGroupWithDiscount.
            if (WheelPrizeDiscountManager.abGroupWithDiscount.contains(freeSubGroup)) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }

            billing.launchSubscriptionPurchase(activity, freeSub, info, ux)
        }
    }

    fun launchBookPurchase(
        activity: FragmentActivity,
        source: String,
        offerId: String,
        bookId: String
    ) = viewModelScope.launch {
        val products = billing.bookProducts.first()
        // Picks the product whose priceId equals offerId; if there is none, nothing is set or
        // launched. bookDiscount is true exactly when the current offerInfo has a discount.
        products.firstOrNull { it.priceId == offerId }?.let { book ->
            localStorage.lastTryToBuyBook = true
            billing.launchPurchaseFlow(
                activity,
                bookId,
                book,
                FlingBillingService.PurchaseBookUxDetails(
                    source = source,
                    price = book.priceString,
                    offerDesign = "default",
                    bookDiscount = _state.value?.offerInfo?.discount != null,
                    bookId = bookId
                )
            )

        }
    }

    /**
     * Passes straight to offerUseCase, as do the two methods below.
     */
    fun updateStateCloseDialog(isContainsTimer:Boolean) {
        offerUseCase.updateStateCloseDialog(isContainsTimer)
    }

    fun checkTimerLaunching():Boolean {
       return offerUseCase.checkTimerLaunching()
    }

    fun cancelTimer() {
        offerUseCase.cancelTimer()
    }
}
