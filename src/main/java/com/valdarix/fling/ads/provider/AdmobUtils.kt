/*
 * Builds analytics events for ad load and display failures from the Google SDK error objects, and
 * turns a list of AppLovin MAX network responses into a JSON array. Both failure reporters label
 * rewarded ads as "reward" and every other format as "inter", and they use the reward type's
 * placement name for that format.
 */
package com.valdarix.fling.ads.provider

import com.applovin.mediation.MaxNetworkResponseInfo
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.LoadAdError
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Adds the mediation group and A/B test names from the response extras, or "none" when either is
 * missing; the group name goes into adSource and the test name into placementName. Every adapter
 * response is added as a JSON string.
 */
fun FlingAnalitycs.reportAdLoadFailed(
    placementId: String,
    adFormat: AdFormat,
    rewardType: RewardType?,
    error: LoadAdError,
    isWaterfall: Boolean = false,
    adUnitPriceType: String? = null,
) {
    val adType = if (adFormat == AdFormat.REWARDED) "reward" else "inter"
    val providerName = "admob"
    val placement = rewardType.toPlacementName(adFormat)
    val errorCode = error.code.toString()
    val errorDescription = error.message
    val mediationGroupName = error.responseInfo?.responseExtras?.getString("mediation_group_name") ?: "none"
    val mediationABTestName = error.responseInfo?.responseExtras?.getString("mediation_ab_test_name") ?: "none"
    // With no response info, the list is empty and serializes to [].
    val waterfallJson = JsonArray(error.responseInfo?.adapterResponses.orEmpty().map { JsonPrimitive(it.toString()) }).toString()

    logEvent(AnalyticsEvent.AdsLoadFailed(
        mediation = providerName,
        placementId = placementId,
        isSecondary = isWaterfall,
        format = adType,
        adType = placement,
        errorCode = errorCode,
        errorMessage = errorDescription,
        adSource = mediationGroupName,
        placementName = mediationABTestName,
        allPlacements = waterfallJson,
        adUnitPrice = adUnitPriceType
    ))
}

/**
 * Uses the same labels as the load-failure report but has no response extras or adapter list.
 */
fun FlingAnalitycs.reportAdDisplayFailed(
    placementId: String,
    adFormat: AdFormat,
    rewardType: RewardType?,
    error: AdError,
    isWaterfall: Boolean = false,
    adUnitPriceType: String? = null,
) {
    val adType = if (adFormat == AdFormat.REWARDED) "reward" else "inter"
    val providerName = "admob"
    val placement = rewardType.toPlacementName(adFormat)
    val errorCode = error.code.toString()
    val errorDescription = error.message

    logEvent(AnalyticsEvent.AdsDisplayFailed(
        mediation = providerName,
        placementId = placementId,
        isSecondary = isWaterfall,
        format = adType,
        adType = placement,
        errorCode = errorCode,
        errorMessage = errorDescription,
        adUnitPrice = adUnitPriceType
    ))
}

/**
 * A null list gives an empty array. Each response becomes an object with seven keys, and the error
 * fields become JSON null when the response has no error, because JsonPrimitive of a null value
 * yields JsonNull.
 */
fun List<MaxNetworkResponseInfo>?.toJson(): JsonArray = this?.map {
    JsonObject(
        mapOf(
            "ad_status" to JsonPrimitive(it.adLoadState?.name),
            "is_bidding" to JsonPrimitive(it.isBidding),
            "code" to JsonPrimitive(it.error?.code),
            "error" to JsonPrimitive(it.error?.message),
            "network_error_code" to JsonPrimitive(it.error?.mediatedNetworkErrorCode),
            "network_error" to JsonPrimitive(it.error?.mediatedNetworkErrorMessage),
            "network" to JsonPrimitive(it.mediatedNetwork.name)
        )
    )
}?.let { JsonArray(it) } ?: JsonArray(emptyList())
