package com.valdarix.fling.feature.revenuecat_paywall

/**
 * What a remote (RevenueCat) paywall sells besides the subscription.
 */
enum class PaywallType {
    Subscription,
    SubscriptionWithBook,
    SubscriptionWithCollection,
    Book,
}
