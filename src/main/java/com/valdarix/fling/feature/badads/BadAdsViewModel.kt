/*
 * Backs the yes button of BadAdsDialog: reportBadAd reads the last viewed ad from local storage
 * and logs one Bad_Ads_Reported event with its details.
 */
package com.valdarix.fling.feature.badads

import androidx.lifecycle.ViewModel
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject

class BadAdsViewModel @Inject constructor(
    private val localStorage: AppLocalStorage,
    private val analytics: FlingAnalitycs,
) : ViewModel() {

    /** Reports the last ad shown as bad. */
    fun reportBadAd() {
        // With no stored ad, every detail becomes null but the event is still logged.
        val ad = localStorage.lastViewedAd
        analytics.logEvent(
            AnalyticsEvent(
                "Bad_Ads_Reported",
                mapOf(
                    "ad_unit" to ad?.adUnitId,
                    "placement" to ad?.placement,
                    "creative_id" to ad?.creativeId,
                    "format" to ad?.format,
                    "network" to ad?.network,
                ),
            )
        )
    }
}
