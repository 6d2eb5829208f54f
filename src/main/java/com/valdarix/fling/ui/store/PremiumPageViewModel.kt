/*
 * Exposes premium status, the premium subscription product and a selected offer index to the
 * paywall UI, and starts the subscription purchase. Each product emission resets the selection to
 * the middle offer. getSelectedOffer and getSelectedPricePercent read that index against the
 * current product's adjustable offers. launchPremiumPurchase combines both with A/B-test config
 * before handing off to billing.
 */
package com.valdarix.fling.ui.store

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach

class PremiumPageViewModel @Inject constructor(
    private val billing: FlingBillingService,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val localStorage: AppLocalStorage,
    private val remoteConfig: FlingRemoteConfig
) : ViewModel() {

    val premiumStatusFlow: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    private var offersSize = 0
    /**
     * The onEach block runs only once this LiveData has an active observer, so selectedOfferIndex,
     * declared below, is already initialized by then; for 5 offers it sets the index to 2.
     */
    val premiumProduct: LiveData<SubscriptionStoreItem> = billing
        .premiumFlingSub
        .onEach {
            val offers = it.adjustableOffers()
            offersSize = offers.size
            selectedOfferIndex.value = offers.size / 2
        }
        .asLiveData()
    val selectedOfferIndex = MutableLiveData<Int>(0)

    fun launchPremiumPurchase(
        activity: Activity,
        source: String,
        paywallVersion: String
    ) {
        val product = premiumProduct.value
        val offer = getSelectedOffer()
        if (product != null && offer != null) {
            val ux = FlingBillingService.PremiumUxDetails(
                source = source,
                presentation = paywallVersion,
                viewCount = getSelectedPricePercent(),
                period = "",
                isSubscriptionUpgrade = false,
                price = "",
                hasFreePhase = offer.hasFreePhase(),
                trialEnabled = offer.hasFreePhase()
            )
            val abtests = remoteConfig.abTests
            // Prefer the downgrade group from the paywall configuration; if the paywall group, its
            // configuration or that group is null, fall back to the free subscription group.
            val abtestGroup = abtests.paywallGroup.value?.getPaywallConfiguration(
                remoteConfig = remoteConfig.remoteConfig
            )?.downgradeSubscriptionGroup ?: abtests.freeSubGroup.value
            // The wheel discount attempt is recorded before billing is launched, and only for
            // groups listed as discount groups.
            if (WheelPrizeDiscountManager.abGroupWithDiscount.contains(abtestGroup)) {
                startWheelDiscountPurchaseAttempt(localStorage)
            }
            billing.launchSubscriptionPurchase(
                activity = activity,
                product = product,
                offer = offer,
                uxDetails = ux
            )
        }
    }

    fun getSelectedOffer(): OfferInfo? {
        val product = premiumProduct.value
        val offers = product?.adjustableOffers()
        var selectedIndex = selectedOfferIndex.value
        // Returns null when there is no product, no offers or no index; an out-of-range index,
        // such as 7 with 4 offers, is reset to 2 and written back to the LiveData.
        if (!offers.isNullOrEmpty() && selectedIndex != null) {
            selectedIndex = if (selectedIndex in offers.indices) {
                selectedIndex
            } else {
                (offers.size / 2).also { selectedOfferIndex.value = it }
            }
            return offers.getOrNull(selectedIndex)
        }
        return null
    }

    /**
     * Gives the position of the selected offer as a percentage: index 2 of 5 offers gives 3*100/5
     * = 60; with no product the divisor is 1, so index 0 gives 100.
     */
    fun getSelectedPricePercent(): Int {
        val selectedIndex = selectedOfferIndex.value ?: 0
        val offersSize = premiumProduct.value?.adjustableOffers()?.size ?: 1
        return ((selectedIndex + 1) * 100 / offersSize)
    }
}
