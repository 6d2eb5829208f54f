/*
 * Reports a banner impression as an AdsViewed event, for either a MAX banner or a Google AdView.
 * Both use the Banner placement name and the unit id as the true placement. Only the MAX version
 * carries revenue, and the AdView version falls back to "unknown" for the network.
 */
package com.valdarix.fling.ads.provider

import com.applovin.mediation.MaxAd
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdView

fun FlingAnalitycs.reportBannerAdsViewed(ad: MaxAd) {
    logEvent(AnalyticsEvent.AdsViewed(
        adUnit = ad.adUnitId,
        placement = RewardType.Banner.toPlacementName(AdFormat.BANNER),
        adFormat = AdFormat.BANNER.toString(),
        valueUSD = ad.revenue,
        providerName = ad.networkName,
        truePlacement = ad.adUnitId
    ))
}

fun FlingAnalitycs.reportBannerAdsViewed(bannerView: AdView) {
    val providerName = bannerView.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

    logEvent(AnalyticsEvent.AdsViewed(
        adUnit = bannerView.adUnitId,
        placement = RewardType.Banner.toPlacementName(AdFormat.BANNER),
        adFormat = AdFormat.BANNER.toString(),
        valueUSD = null,
        providerName = providerName,
        truePlacement = bannerView.adUnitId,
    ))
}
