package com.valdarix.fling.ui.free.combinedPaywalls

/**
 * The texts of the weekly and yearly cards of the remove-ads combined paywall.
 */
data class SubsPrices(
    val priceWeeklyText: String? = null,
    val priceWeeklyVisibility: Boolean = false,
    val formattedFullWeeklyPriceWithCurrencyFormat: String = "",
    val priceFullWeeklyVisibility: Boolean = false,
    val oldPriceWeeklyText: String = "",
    val formattedWeeklyPriceWithCurrency: String? = null,
    val priceYearlyText: String? = null,
    val priceOldYearVisibility: Boolean = false,
    val priceOldYearText: String = "",
    val formattedYearlyPriceWithCurrency: String? = null,
    val priceFullSavingText: String = "",
    val priceWeekForYearText: String = "",
)
