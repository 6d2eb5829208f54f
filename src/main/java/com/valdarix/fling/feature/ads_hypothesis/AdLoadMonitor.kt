package com.valdarix.fling.feature.ads_hypothesis

import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Measures whether ads are ready when the user reaches a place that may need one (home, book,
 * player, reader, wheel): it reports the status found there and how long the ads took to become
 * ready, or that they did not within MONITOR_TIMEOUT_MS. One measure runs per place at a time.
 */
@Singleton
class AdLoadMonitor @Inject constructor(
    private val adsManager: FlingPaywallAdsManager,
    private val analytics: FlingAnalitycs,
) {
    private val scope = MainScope()
    private val monitors = mutableMapOf<String, Job>()

    fun startMonitor(source: String) {
        if (monitors[source]?.isActive == true) return
        val start = System.currentTimeMillis()
        val initialStatus = adsManager.statusFlow.value
        monitors[source] = scope.launch {
            val ready = withTimeoutOrNull(MONITOR_TIMEOUT_MS) {
                adsManager.statusFlow.first { it == AdManagerStatus.Ready }
            } != null
            analytics.logEvent(
                AnalyticsEvent(
                    "Ads_Load_Monitor",
                    mapOf(
                        "source" to source,
                        "initial_status" to initialStatus.name.lowercase(),
                        "ready" to ready,
                        "wait_sec" to (System.currentTimeMillis() - start) / 1000,
                    ),
                )
            )
        }
    }

    companion object {
        const val MONITOR_TIMEOUT_MS = 60_000L
    }
}
