package com.valdarix.fling.feature.revenuecat_paywall

/**
 * Maps each PaywallType to an integer mode and to an analytics name prefixed with the group name,
 * so group "A" with SubscriptionWithBook gives "A_subscription_with_book".
 */
fun PaywallType.mode(): Int = when (this) {
    PaywallType.Subscription -> 0
    PaywallType.SubscriptionWithBook -> 1
    PaywallType.SubscriptionWithCollection -> 2
    PaywallType.Book -> 3
}

fun PaywallType.toAnalytics(groupName: String) = when (this) {
    PaywallType.Subscription -> "${groupName}_subscription"
    PaywallType.SubscriptionWithBook -> "${groupName}_subscription_with_book"
    PaywallType.SubscriptionWithCollection -> "${groupName}_subscription_with_collection"
    PaywallType.Book -> "${groupName}_book"
}
