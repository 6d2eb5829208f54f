package com.valdarix.fling.domain.data

/** Result of unlocking paid content. */
sealed class PurchaseStatus {
    data object Success : PurchaseStatus()
    data class Failure(val reason: String? = null) : PurchaseStatus()
}
