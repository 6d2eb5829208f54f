package com.valdarix.fling.feature.purplePaywall.usecase

import com.valdarix.fling.abtest.FreeSubGroup

/**
 * What the purple paywall is asked to sell; passed in arguments by its ordinal. Flexible decides
 * by the user's history.
 */
enum class PurplePaywallOfferMode {
    Flexible,
    SellBook,
    SellSubscription;

    companion object {
        fun fromOrdinal(ordinal: Int): PurplePaywallOfferMode? = values().getOrNull(ordinal)
    }
}

/**
 * The purple paywall mode of a subscription group: a group that sells books may let the paywall
 * decide flexibly between the book and the subscription; any other group sells the subscription.
 */
fun flexibleIfAllowedMode(group: FreeSubGroup?): PurplePaywallOfferMode = when (group) {
    FreeSubGroup.WeeklyDiscountSellBooksV2purple -> PurplePaywallOfferMode.Flexible
    else -> PurplePaywallOfferMode.SellSubscription
}
