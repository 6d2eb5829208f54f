package com.valdarix.fling.ads

/**
 * The last full-screen ad shown: kept in AppLocalStorage.lastViewedAd so a bad ad can be reported
 * later. Fields a network does not give are "unknown"; revenue is null where none was reported.
 */
data class AdInfo(
    val adUnitId: String,
    val placement: String,
    val creativeId: String,
    val format: String,
    val network: String,
    val revenue: Double?,
)
