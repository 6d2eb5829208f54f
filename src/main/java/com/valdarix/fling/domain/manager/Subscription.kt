/*
 * Lists the subscription products by Play product ID, all of the subscription product type, and
 * maps an ID back to its entry.
 */
package com.valdarix.fling.domain.manager

import com.android.billingclient.api.BillingClient

enum class Subscription(override val playProductId: String) : ProductIdType {
    Premium("subscription_no_ads"),
    AdsPlus("subscription_ads_plus");

    override val playProductType: String = BillingClient.ProductType.SUBS
    companion object {
        /**
         * Scans the entries in order and returns null for an unknown ID.
         */
        fun findById(id: String): Subscription? {
            return values().firstOrNull { it.playProductId == id }
        }
    }
}
