package com.valdarix.fling.feature.fervor_onboarding

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFervor
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import javax.inject.Inject

/**
 * The "unlock power" paywall: the premium subscription with its week and year plans, the plan
 * chosen, the purchase, and the request to leave the page ([nextPage]).
 */
class FervorOnBoardingViewModel @Inject constructor(
    private val billing: FlingBillingService,
    premiumFlowUseCase: PremiumFlowUseCase,
) : ViewModel() {

    val premiumProduct: LiveData<SubscriptionStoreItem> = billing.premiumFreeSub.asLiveData()

    val premiumStatusFlow: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    val selectedOfferIndex = MutableLiveData(SubscriptionFervor.YEAR)

    /** True once the page is done: the user skipped it or is premium. */
    val nextPage = MutableLiveData(false)

    /** Starts buying the chosen plan; nothing happens until the product and that plan are loaded. */
    fun launchPremiumPurchase(activity: Activity) {
        val product = premiumProduct.value ?: return
        val plan = selectedOfferIndex.value ?: return
        val offer = product.adjustableFervorOffers().firstOrNull { it.offer.basePlanId == plan.offerId } ?: return
        billing.launchSubscriptionPurchase(
            activity, product, offer,
            FlingBillingService.PremiumUxDetails(
                source = "fervor_onboarding",
                presentation = "unlock_power",
                viewCount = 1,
                period = plan.name.lowercase(),
                isSubscriptionUpgrade = false,
                price = offer.formattingPriceWithCurrencyLabel,
                hasFreePhase = offer.hasFreePhase(),
            )
        )
    }

    fun setNextPage() {
        nextPage.value = true
    }
}
