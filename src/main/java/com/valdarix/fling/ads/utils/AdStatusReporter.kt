/*
 * Watches both ad status flows from AdsManager on a main-thread scope and records whether either
 * one has reached Ready. A fixed delay starts when start() is called. When it ends, a single
 * analytics event is logged with that flag and the timeout in seconds.
 */
package com.valdarix.fling.ads.utils

import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.AdsManager
import com.valdarix.fling.analytics.AnalyticsEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AdStatusReporter(private val adsManager: AdsManager) {

    private val mainScope = MainScope()

    /**
     * This is only ever set to true and never reset. The report therefore says whether Ready was
     * seen at any point during the timeout window.
     */
    private var adsWereInReadyState = false

    fun start() {
        adsManager.statusFlow.onEach {
            onAdStateChanged(it)
        }.launchIn(mainScope)
        adsManager.internalAdStatusFLow.onEach {
            onAdStateChanged(it)
        }.launchIn(mainScope)
        launchAppStartTimeout()
    }

    private fun onAdStateChanged(status: AdManagerStatus) {
        // The check looks at the incoming status and also the current internal-ad value, so a
        // Ready on either flow sets the flag.
        if (
            status == AdManagerStatus.Ready ||
            adsManager.internalAdStatusFLow.value == AdManagerStatus.Ready
        ) {
            adsWereInReadyState = true
        }
    }

    private fun launchAppStartTimeout() {
        mainScope.launch {
            delay(ADS_AVAILABLE_TIMEOUT_MS)
            adsManager.analytics.logEvent(
                AnalyticsEvent(
                    "Ads_AppLaunch_Status",
                    mapOf(
                        "ads_is_available" to adsWereInReadyState,
                        "time_out" to ADS_AVAILABLE_TIMEOUT_MS / 1000
                    )
                )
            )
        }
    }

    companion object {

        /**
         * Time in ms to wait after start before reporting to analytics whether the Ads
         * became available.
         */
        const val ADS_AVAILABLE_TIMEOUT_MS = 15000L
    }
}
