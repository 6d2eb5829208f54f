// Stand-in for Google Play Billing's ProductDetails: a product with its one-time price or its
// subscription base plans and offers, as read from billing/products.json (see BillingClient.kt).
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class ProductDetails private constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {

    class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int
    )

    companion object {
        /**
         * Prices are always formatted for the US locale, so 4990000 micros in EUR gives "€4.99";
         * the library takes formatted prices from Google Play.
         */
        private fun format(micros: Long, currency: String): String =
            if (micros == 0L) "Free" else NumberFormat.getCurrencyInstance(Locale.US)
                .apply { this.currency = Currency.getInstance(currency) }
                .format(micros / 1_000_000.0)

        private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

        internal fun fromJson(json: JSONObject): ProductDetails {
            val currency = json.optString("currency", "USD")
            val id = json.getString("productId")
            val type = json.getString("type")
            val oneTime = if (json.has("priceMicros")) {
                val micros = json.getLong("priceMicros")
                OneTimePurchaseOfferDetails(format(micros, currency), micros, currency)
            } else null
            val plans = json.optJSONArray("offers")?.objects()?.map { offer ->
                val phases = offer.getJSONArray("phases").objects().map { phase ->
                    val micros = phase.getLong("priceMicros")
                    PricingPhase(
                        format(micros, currency), micros, currency,
                        phase.getString("period"), phase.optInt("cycles", 0),
                        if (phase.optInt("cycles", 0) == 0) 1 else 2
                    )
                }
                val basePlan = offer.getString("basePlanId")
                val offerId = offer.optString("offerId").takeIf { it.isNotEmpty() }
                // The offer token is built from the product id, base plan and offer id, and the
                // tags are always empty. The library gives the token that Google Play issues.
                SubscriptionOfferDetails(basePlan, offerId, "$id:$basePlan:${offerId.orEmpty()}", emptyList(), PricingPhases(phases))
            }
            return ProductDetails(id, type, json.optString("title", id), json.optString("name", id), oneTime, plans)
        }
    }
}
