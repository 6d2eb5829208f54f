package com.valdarix.fling.domain.manager

import com.android.billingclient.api.BillingClient

/**
 * The one-time products a book can be sold for, one per price tier. A book names its tier by
 * `bookPrice.priceId`, which is the tier's Play product id.
 */
enum class BookProduct(override val playProductId: String) : ProductIdType {
    Tier299("book_price_2_99"),
    Tier499("book_price_4_99"),
    Tier699("book_price_6_99"),
    Tier999("book_price_9_99");

    override val playProductType: String = BillingClient.ProductType.INAPP

    companion object {
        fun findById(id: String): BookProduct? = values().firstOrNull { it.playProductId == id }
    }
}
