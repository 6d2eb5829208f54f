package com.valdarix.fling.domain.manager

import com.valdarix.fling.abtest.AdsPLusGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The ad break of the "ads plus" test: a user without the Ads+ subscription may start [countAds]
 * ads in a window of [periodWatchedAds] minutes; after that the ads pause until the window ends
 * (the break), and the Ads+ offer is shown instead. The window lives in AppLocalStorage, so a
 * break outlasts a restart.
 */
@Singleton
class AdsPlusManager @Inject constructor(
    private val localStorage: AppLocalStorage,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val analytics: SwissKnifeAnalytics,
) {
    val countAds: Int = COUNT_ADS

    val periodWatchedAds: Int = PERIOD_MINUTES

    private val periodMs: Long get() = TimeUnit.MINUTES.toMillis(periodWatchedAds.toLong())

    /** Milliseconds until the running break ends; 0 when none runs. */
    val remainingTime: Long
        get() = (localStorage.adBreakEndTime - System.currentTimeMillis()).coerceAtLeast(0L)

    fun checkEnableABTest(): Boolean = remoteConfig.abTests.adsPlusAb.groupValue == AdsPLusGroup.Enabled

    fun isAdBreakActivate(): Boolean = remainingTime > 0

    /** The analytics name of the ad break: the limit while a break runs, "none" otherwise. */
    fun getAdsBreakedType(): String =
        if (isAdBreakActivate()) "limit_${countAds}_per_${periodWatchedAds}m" else "none"

    /** The break offer is shown instead of an ad while a break runs for a user without Ads+. */
    fun checkShowDialog(): Boolean = isAdBreakActivate() && !adsPlusFlowUseCase.getCurrentAdsPlus()

    /** Ads count towards the limit only for users without Ads+ and outside a break. */
    fun checkAddTimeAds(): Boolean = !adsPlusFlowUseCase.getCurrentAdsPlus() && !isAdBreakActivate()

    /** Counts one started ad; the first ad after a window ended opens a new window. */
    fun checkAndAddStartAdsWatch() {
        val now = System.currentTimeMillis()
        if (localStorage.adBreakWindowStart == 0L || now - localStorage.adBreakWindowStart >= periodMs) {
            localStorage.adBreakWindowStart = now
            localStorage.adBreakAdsCount = 0
        }
        localStorage.adBreakAdsCount += 1
    }

    /** Starts the break, until the window ends, once the window holds [countAds] ads. */
    fun checkLaunchTimer() {
        if (localStorage.adBreakAdsCount >= countAds && !isAdBreakActivate()) {
            localStorage.adBreakEndTime = localStorage.adBreakWindowStart + periodMs
            analytics.log(
                AnalyticsEvent("Ad_Limit_Reached", mapOf("count" to countAds, "period_minutes" to periodWatchedAds))
            )
        }
    }

    /** Ends the break and its window. */
    fun cancelTimer() {
        localStorage.adBreakEndTime = 0L
        localStorage.adBreakWindowStart = 0L
        localStorage.adBreakAdsCount = 0
    }

    /** Clears a break whose time is over. */
    fun checkCancelTimer() {
        if (localStorage.adBreakEndTime != 0L && !isAdBreakActivate()) {
            cancelTimer()
        }
    }

    companion object {
        const val COUNT_ADS = 3
        const val PERIOD_MINUTES = 30
    }
}
