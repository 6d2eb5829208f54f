// Stand-in for RevenueCat's paywall UI extensions (see ../Paywall.kt).
package com.revenuecat.purchases.ui.revenuecatui.extensions

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.ProductType

fun Package.isSubscription(): Boolean = product.type == ProductType.SUBS
