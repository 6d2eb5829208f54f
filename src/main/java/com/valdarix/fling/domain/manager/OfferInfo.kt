/*
 * Reads prices from one Play Billing subscription offer, treating the first pricing phase as the
 * starting price and the second as the base price. Each accessor returns null, false or an empty
 * label when its phase is missing. Amounts are micros divided by one million, and currency labels
 * are either stripped from the formatted price or looked up from the ISO currency code.
 */
package com.valdarix.fling.domain.manager

import com.android.billingclient.api.ProductDetails
import java.util.Currency

data class OfferInfo(val offer: ProductDetails.SubscriptionOfferDetails) {

    private val prisingPhases = offer.pricingPhases.pricingPhaseList
    fun startWeekRawPrice() = prisingPhases.getOrNull(0)?.priceAmountMicros

    fun startWeekPrice() = prisingPhases.getOrNull(0)?.formattedPrice

    fun baseWeekPrice() = prisingPhases.getOrNull(1)?.formattedPrice

    /**
     * For example, 2_990_000 micros gives 2.99f.
     */
    val amountFromPrice: Float?
        get() = prisingPhases.getOrNull(0)?.let { it.priceAmountMicros / 1_000_000f }

    // Keeps only the currency part of the formatted price by dropping digits, separators and spaces
    val currencyLabel: String
        get() {
            val price = prisingPhases.getOrNull(0)?.formattedPrice ?: return ""
            return price.filterNot { char -> "0123456789., \u00A0".contains(char) }
        }

    /**
     * False when there is no first phase, since null never equals 0L.
     */
    fun hasFreePhase() = prisingPhases.getOrNull(0)?.priceAmountMicros == 0L

    val formattingPriceWithCurrencyLabel: String
        get() = "${currencyLabel}${amountFromPrice}"

    fun baseWeekPriceFormattingWithCurrency(): String {
        val basePricePhase = prisingPhases.getOrNull(1)
        val basicPriceValue = basePricePhase?.let { it.priceAmountMicros / 1_000_000f }
        // The symbol comes from the phase's ISO code through java.util.Currency, not from the
        // formatted string as currencyLabel does.
        val currencyLabel = basePricePhase?.priceCurrencyCode?.let { Currency.getInstance(it).symbol } ?: ""

        return currencyLabel + basicPriceValue
    }
}
