package com.valdarix.fling.ads.provider

import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdType

/**
 * Load state of each ad unit of a provider, by ad type and unit index. The active status is the
 * unit's current one; the latched status is its last outcome (Ready, NoFill or Error), kept while
 * the unit reloads, and Loading only until a first outcome arrives or after [clearState].
 */
class PlacementStatuses(rewardedAdsSize: Int, interstitialAdsSize: Int) {

    private class UnitState {
        var active: AdManagerStatus = AdManagerStatus.Loading
        var latched: AdManagerStatus = AdManagerStatus.Loading
        var loadStartTime: Long? = null
        var outcomeTime: Long? = null
        var estimatedRevenue: Double? = null

        override fun toString(): String = if (active == latched) "$active" else "$active/$latched"
    }

    private val units: Map<FlingAdType, List<UnitState>> = mapOf(
        FlingAdType.Rewarded to List(rewardedAdsSize) { UnitState() },
        FlingAdType.Interstitial to List(interstitialAdsSize) { UnitState() },
    )

    /** Called after every change. */
    var onChanged: (() -> Unit)? = null

    private fun unit(type: FlingAdType, index: Int): UnitState? = units[type]?.getOrNull(index)

    fun setStatus(type: FlingAdType, status: AdManagerStatus, index: Int) {
        val unit = unit(type, index) ?: return
        val now = System.currentTimeMillis()
        if (status == AdManagerStatus.Loading) {
            // A new load starts the clock; a repeated Loading keeps the first start.
            if (unit.active != AdManagerStatus.Loading || unit.loadStartTime == null) {
                unit.loadStartTime = now
                unit.outcomeTime = null
            }
        } else {
            unit.latched = status
            unit.outcomeTime = now
        }
        unit.active = status
        onChanged?.invoke()
    }

    fun getActiveStatus(type: FlingAdType, index: Int): AdManagerStatus =
        unit(type, index)?.active ?: AdManagerStatus.NoFill

    fun getLatchedStatus(type: FlingAdType, index: Int): AdManagerStatus =
        unit(type, index)?.latched ?: AdManagerStatus.NoFill

    /**
     * The status of the ad type as a whole: Ready if any unit is, else Loading while any unit has
     * no outcome yet, else NoFill if any unit had no fill, else Error. A type without units is
     * NoFill.
     */
    fun getLatchedStatus(type: FlingAdType): AdManagerStatus {
        val statuses = units[type].orEmpty().map { it.latched }
        return when {
            statuses.isEmpty() -> AdManagerStatus.NoFill
            AdManagerStatus.Ready in statuses -> AdManagerStatus.Ready
            AdManagerStatus.Loading in statuses -> AdManagerStatus.Loading
            AdManagerStatus.NoFill in statuses -> AdManagerStatus.NoFill
            else -> AdManagerStatus.Error
        }
    }

    fun setEstimatedRevenue(type: FlingAdType, index: Int, revenue: Double?) {
        unit(type, index)?.estimatedRevenue = revenue
    }

    fun getEstimatedRevenue(type: FlingAdType, index: Int): Double? = unit(type, index)?.estimatedRevenue

    /** Forgets every unit of [type]: all are Loading again, with no times or revenue. */
    fun clearState(type: FlingAdType) {
        units[type].orEmpty().forEach {
            it.active = AdManagerStatus.Loading
            it.latched = AdManagerStatus.Loading
            it.loadStartTime = null
            it.outcomeTime = null
            it.estimatedRevenue = null
        }
        onChanged?.invoke()
    }

    fun getRewardedSize(): Int = units[FlingAdType.Rewarded].orEmpty().size

    fun getLoadStartTime(type: FlingAdType, index: Int): Long? = unit(type, index)?.loadStartTime

    /**
     * Seconds from the start of the unit's load to its outcome, or until now while it still loads;
     * null when it never started loading.
     */
    fun getBeforeGotReadyOrLoadingTime(type: FlingAdType, index: Int): Float? {
        val unit = unit(type, index) ?: return null
        val start = unit.loadStartTime ?: return null
        return ((unit.outcomeTime ?: System.currentTimeMillis()) - start) / 1000f
    }

    override fun toString(): String =
        "rewarded=${units[FlingAdType.Rewarded]}, inter=${units[FlingAdType.Interstitial]}"
}

fun AdManagerStatus.isReady(): Boolean = this == AdManagerStatus.Ready

/** No ad will come from this unit until it is loaded again. */
fun AdManagerStatus.isDown(): Boolean = this == AdManagerStatus.NoFill || this == AdManagerStatus.Error

fun AdManagerStatus.toAnalytics(): String = when (this) {
    AdManagerStatus.Loading -> "loading"
    AdManagerStatus.Ready -> "loaded"
    AdManagerStatus.NoFill -> "nofill"
    AdManagerStatus.Error -> "error"
}

fun FlingAdType.toAnalytics(): String = when (this) {
    FlingAdType.Rewarded -> "reward"
    FlingAdType.Interstitial -> "inter"
    FlingAdType.Internal -> "internal"
}
