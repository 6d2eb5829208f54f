/*
 * Chooses the premium price text from the remote A/B groups and the wheel discount state. invoke
 * sends only WeeklyDiscountSellbooks to getPriceQuarterlyWheelDiscount, and every other group, or
 * no group, gets "$9.99". That method checks the free-sub group again and, outside
 * WeeklyYearlySubV1, gives the discounted prices only when the caller's flag and the live discount
 * are both on.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PremiumOfferPriceUseCase @Inject constructor(
    private val remoteConfig: FlingRemoteConfig,
    private val discountUseCase: DiscountUseCase,
    private val billing: FlingBillingService
) {

    val premiumProduct: Flow<SubscriptionStoreItem> = billing.premiumFreeSub

    operator fun invoke(
        subsItem: SubscriptionStoreItem,
        yearly: Boolean = false,
        wasDiscountEnabled: Boolean = false // for Offer
    ): String {

        // This is the group's current value. A null group, or a configuration without a downgrade
        // group, falls back to the free-sub group.
        val group = remoteConfig.abTests.paywallGroup.value

        // The paywall configuration's downgrade group wins over the free-sub A/B group.
        val paywallConfig = group
            ?.getPaywallConfiguration(remoteConfig.remoteConfig)
            ?.downgradeSubscriptionGroup
            ?: remoteConfig.abTests.freeSubGroup.value

        return paywallConfig?.let {
            when (it) {
                FreeSubGroup.WeeklyDiscountSellbooks -> getPriceQuarterlyWheelDiscount(
                    yearly,
                    wasDiscountEnabled
                )

                else -> "$9.99"
            }
        } ?: "$9.99"
    }

    private val priceWheelDiscount: String get() = if (isWheelDiscountEnable) "$6.99" else "$9.99"

    /**
     * The value is read on each access, so prices follow the discount state at call time.
     */
    private val isWheelDiscountEnable: Boolean get() = discountUseCase.isDiscountActive()

    fun isWheelDiscountEnableForOffer(wasDiscountEnabled: Boolean): Boolean {
        return wasDiscountEnabled && isWheelDiscountEnable
    }

    /**
     * Example: with a group other than WeeklyYearlySubV1, an active discount, wasDiscountEnabled
     * true and yearly true, the result is "$34.99". With wasDiscountEnabled false it is "$49.99".
     */
    fun getPriceQuarterlyWheelDiscount(yearly: Boolean, wasDiscountEnabled: Boolean): String {
        return if (
            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1
        ) {
            if (yearly) {
                "$99.99"
            } else {
                "$9.99"
            }
        } else {
            if (isWheelDiscountEnableForOffer(wasDiscountEnabled)) {
                if (yearly) {
                    "$34.99"
                } else {
                    "$6.99"
                }
            } else {
                if (yearly) {
                    "$49.99"
                } else {
                    "$9.99"
                }
            }
        }
    }
}
