package com.valdarix.fling.domain.manager

import com.android.billingclient.api.ProductDetails

/**
 * One book price tier as the store offers it.
 */
data class BookStoreItem(
    val bookProduct: BookProduct,
    val details: ProductDetails
) {
    /** The id books name their price by (`bookPrice.priceId`). */
    val priceId: String get() = bookProduct.playProductId

    /** The store's own formatted price, e.g. "$4.99". */
    val priceString: String get() = details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

    /** The currency label of the formatted price followed by the plain amount, e.g. "$4.99". */
    val formattingPriceWithCurrencyLabel: String
        get() {
            val offer = details.oneTimePurchaseOfferDetails ?: return ""
            val label = offer.formattedPrice.filterNot { "0123456789., \u00A0".contains(it) }
            return "$label${offer.priceAmountMicros / 1_000_000f}"
        }
}
