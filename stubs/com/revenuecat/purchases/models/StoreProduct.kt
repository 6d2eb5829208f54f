// Stand-in for the RevenueCat SDK's store product model (see ../Purchases.kt): a product id, its type,
// its price and, for a subscription, the base plan it belongs to.
package com.revenuecat.purchases.models

enum class ProductType { SUBS, INAPP }

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class SubscriptionOption(val id: String)

class SubscriptionOptions(val basePlan: SubscriptionOption?)

class StoreProduct(
    val id: String,
    val type: ProductType,
    val title: String,
    val price: Price,
    val period: String?,
    val subscriptionOptions: SubscriptionOptions?
)
