package com.valdarix.fling.ui.free.combinedPaywalls

/**
 * What came of a purchase started on the combined paywall.
 */
sealed class EventPurchase {
    object PurchaseExecuting : EventPurchase()
    object BookBought : EventPurchase()
    object SubscriptionBought : EventPurchase()
    data class Error(val message: String) : EventPurchase()
}
