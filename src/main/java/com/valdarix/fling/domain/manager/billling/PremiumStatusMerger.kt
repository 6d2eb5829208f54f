/*
 * Merges premium status from RevenueCat and Google Play into one answer, keeping the last value
 * set for each source in mutable fields. An active RevenueCat status wins, then an active Google
 * Play status. Inactive is reported only once both sources are known and both are inactive. In any
 * other case the result is null, meaning unknown.
 */
package com.valdarix.fling.domain.manager.billling

import com.revenuecat.purchases.Store

class PremiumStatusMerger {

    private var revenueCatPremiumStatus: PremiumStatusWithSource? = null
    private var googlePlayPremiumStatus: PremiumStatusWithSource? = null

    fun setPremiumRevenueCatStatus(status: PremiumStatusWithSource) {
        revenueCatPremiumStatus = status
    }

    fun setPremiumGooglePlayStatus(isActive: Boolean) {
        googlePlayPremiumStatus = PremiumStatusWithSource(isActive, Store.PLAY_STORE)
    }

    private fun resolvePremiumIsActiveStatus(): PremiumStatusWithSource? {
        val activeRCPremiumStatus = revenueCatPremiumStatus?.takeIf { it.isActive }

        val activeGPPremiumStatus = googlePlayPremiumStatus?.takeIf { it.isActive }
        val inactiveRCPremiumStatus = revenueCatPremiumStatus?.takeIf { it.isActive.not() }
        val inactiveGPPremiumStatus = googlePlayPremiumStatus?.takeIf { it.isActive.not() }

        // For example, RevenueCat inactive with Google Play unset gives null, not false, because
        // an inactive result needs both sources.
        return when {
            activeRCPremiumStatus != null -> revenueCatPremiumStatus
            activeGPPremiumStatus != null -> googlePlayPremiumStatus
            inactiveRCPremiumStatus != null && inactiveGPPremiumStatus != null -> googlePlayPremiumStatus
            else -> null
        }
    }

    /**
     * Returns null when the sources do not yet allow a decision.
     */
    fun resolveUserPremiumIsActive(): Boolean? = resolvePremiumIsActiveStatus()?.isActive

    /**
     * Returns null both when premium is inactive and when it is unknown, so callers cannot tell
     * those cases apart from this method.
     */
    fun getPremiumStatusSource(): Store? {
        return with(resolvePremiumIsActiveStatus()) {
            if (this?.isActive == true) {
                return@with source
            } else {
                return null
            }
        }
    }
}
