package com.valdarix.fling.feature.blackfriday

/**
 * A book's event discount: the percentage shown, and the price tiers it is sold at before and
 * during the event.
 */
data class DiscountData(
    val discount: Int,
    val oldProductId: String?,
    val newProductId: String?,
)

/** Books on sale for Black Friday, by book id. */
object BlackFridayDiscounts {
    val bookDiscounts: Map<String, DiscountData> = mapOf(
        "b2" to DiscountData(40, "book_price_4_99", "book_price_2_99"),
    )
}

/** Books on sale for Christmas, by book id. */
object ChristmasDiscounts {
    val bookDiscounts: Map<String, DiscountData> = mapOf(
        "b2" to DiscountData(40, "book_price_4_99", "book_price_2_99"),
    )
}
