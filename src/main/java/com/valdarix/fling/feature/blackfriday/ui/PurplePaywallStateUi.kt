/*
 * Pairs the requested purple paywall mode with its offer info and counts as loading until that
 * info is present.
 */
package com.valdarix.fling.feature.blackfriday.ui

import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode

data class PurplePaywallStateUi(
    val requestedOfferMode: PurplePaywallOfferMode,
    val offerInfo: PurplePaywallOfferUi? = null
) {
    val loading get() = offerInfo == null
}
