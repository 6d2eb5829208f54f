/*
 * Sets up the RevenueCat SDK in observer mode, with its API key taken from string resources.
 */
package com.valdarix.fling.feature.billing

import android.content.Context
import com.valdarix.fling.R
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

fun initRevenueCat(context: Context) {
    // Only the first call configures the SDK, and later calls are skipped.
    if (!Purchases.isConfigured) {
        Purchases.configure(
            PurchasesConfiguration.Builder(context, context.getString(R.string.revenue_cat_api_key))
                .observerMode(true)
                .build()
        )
    }
}
