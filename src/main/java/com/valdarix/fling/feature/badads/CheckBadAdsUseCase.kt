package com.valdarix.fling.feature.badads

import com.valdarix.fling.FlingParams
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Remembers, across restarts, an ad show that has not ended with its reward. Such a show that
 * started more than FlingParams.badAdsDialogTimeout seconds ago was left: the ad broke, hung or
 * drove the user out of the app, and the user is asked about it once.
 */
class CheckBadAdsUseCase @Inject constructor(
    private val localStorage: AppLocalStorage,
    private val analytics: FlingAnalitycs,
) {
    fun onAdShowStarted() {
        localStorage.badAdsShowStartTime = System.currentTimeMillis()
        localStorage.badAdsActivityName = null
    }

    /** The screen of a third-party activity (the ad's) that was seen during the show. */
    fun onAdActivitySeen(activityName: String) {
        localStorage.badAdsActivityName = activityName
    }

    fun onAdShowFinished() {
        localStorage.badAdsShowStartTime = 0L
        localStorage.badAdsActivityName = null
    }

    /** True once for a show left unfinished; it is then forgotten. */
    fun checkBadAds(): Boolean {
        val start = localStorage.badAdsShowStartTime
        if (start == 0L) return false
        val elapsed = System.currentTimeMillis() - start
        if (elapsed < TimeUnit.SECONDS.toMillis(FlingParams.badAdsDialogTimeout.toLong())) return false
        val ad = localStorage.lastViewedAd
        analytics.logEvent(
            AnalyticsEvent(
                "Bad_Ads_Detected",
                mapOf(
                    "ad_unit" to ad?.adUnitId,
                    "network" to ad?.network,
                    "format" to ad?.format,
                    "activity" to localStorage.badAdsActivityName,
                ),
            )
        )
        onAdShowFinished()
        return true
    }
}
