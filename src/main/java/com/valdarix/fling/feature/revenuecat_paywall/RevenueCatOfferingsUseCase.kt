/*
 * Fetches the RevenueCat offerings from the shared Purchases instance, giving up after ten seconds
 * and returning null on timeout or failure.
 */
package com.valdarix.fling.feature.revenuecat_paywall

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitOfferings
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeout

class RevenueCatOfferingsUseCase @Inject constructor() {

    suspend fun getOfferings(): Offerings? {
        return try {
            withTimeout(10.seconds) {
                Purchases.sharedInstance.awaitOfferings()
            }
        } catch (e: Throwable) {
            return null
        }
    }
}
