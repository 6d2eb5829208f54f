/*
 * Turns a flow of numeric ordinals into PurplePaywallOfferMode values, sending SellSubscription
 * whenever fromOrdinal yields null.
 */
package com.valdarix.fling.feature.blackfriday.ui

import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import kotlinx.coroutines.flow.FlowCollector

internal class PurplePaywallModeCollector<T>(
    private val collector: FlowCollector<PurplePaywallOfferMode>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a Number, otherwise the cast throws.
        val i = (value as Number).toInt()
        collector.emit(PurplePaywallOfferMode.fromOrdinal(i) ?: PurplePaywallOfferMode.SellSubscription)
    }
}
