package com.valdarix.fling.analytics

/**
 * Which network of a waterfall served an ad, and whether it was the secondary (fallback) one;
 * attached to the ad events of that provider.
 */
data class MediationInfo(
    val network: String,
    val isSecondary: Boolean,
)
