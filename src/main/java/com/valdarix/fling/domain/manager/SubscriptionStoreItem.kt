/*
 * Pairs a subscription with its Play Billing product details and derives lists of that product's
 * offers, each wrapped in OfferInfo. Offers are picked by a null offerId, by an exact or partial
 * offerId, or by substrings of the base plan id. Filtered lists are sorted ascending by the price
 * in micros of each offer's last pricing phase. When the product has no offer details, the
 * single-offer methods return null and the list methods return an empty list.
 */
package com.valdarix.fling.domain.manager

import com.android.billingclient.api.ProductDetails

/**
 * Data class representing a subscription item from the Play Store.
 */
data class SubscriptionStoreItem(
    val subscription: Subscription,
    val details: ProductDetails
) {

    /**
     * Play Billing gives a base plan without an offer a null offerId, so this returns the first
     * plain base plan, or null if there is none.
     */
    fun baseOffer(): OfferInfo? =
        details.subscriptionOfferDetails?.find { it.offerId == null }
            ?.let { OfferInfo(it) }

    fun tryOffer(): OfferInfo? =
        details.subscriptionOfferDetails?.find { it.offerId == "premium-first-week" }
            ?.let { OfferInfo(it) }

    /**
     * Nothing is filtered or sorted here, so the result matches allOffers.
     */
    fun adjustableFervorOffers(): List<OfferInfo> =
        (details.subscriptionOfferDetails ?: listOf())
            .map { OfferInfo(it) }

    fun allOffers(): List<OfferInfo> =
        details.subscriptionOfferDetails?.map { OfferInfo(it) } ?: listOf()

    /**
     * sortedBy places entries whose last phase is missing (a null key) before all priced ones.
     */
    fun adjustableFreeOffers(): List<OfferInfo> =
        (details.subscriptionOfferDetails ?: listOf())
            .filter {
                // These are substring matches, so a base plan id such as "monthly-discount-2"
                // passes the filter.
                it.basePlanId.contains("-base-plan") ||
                        it.basePlanId.contains("-localized-v1") ||
                        it.basePlanId.contains("-discount")
            }
            .sortedBy { it.pricingPhases.pricingPhaseList.lastOrNull()?.priceAmountMicros }
            .map { OfferInfo(it) }

    fun adjustableFlingOffers(): List<OfferInfo> =
        (details.subscriptionOfferDetails ?: listOf())
            .filter {
                it.basePlanId.contains("-offer") ||
                        it.basePlanId.contains("-base-plan") ||
                        it.basePlanId.contains("-localized-trial") ||
                        it.basePlanId.contains("-discount")
            }
            .sortedBy { it.pricingPhases.pricingPhaseList.lastOrNull()?.priceAmountMicros }
            .map { OfferInfo(it) }

    /**
     * This filters on offerId, not basePlanId, so plain base plans with a null offerId fail the ==
     * true test and are dropped.
     */
    fun adjustableOffers(): List<OfferInfo> =
        (details.subscriptionOfferDetails ?: listOf())
            .filter { it.offerId?.contains("free-without-ads") == true }
            .sortedBy { it.pricingPhases.pricingPhaseList.lastOrNull()?.priceAmountMicros }
            .map { OfferInfo(it) }

}
