package com.valdarix.fling.domain.manager.billling

import com.revenuecat.purchases.Store

/**
 * Whether premium is active according to one source, and the store it was bought in.
 */
data class PremiumStatusWithSource(
    val isActive: Boolean,
    val source: Store
)
