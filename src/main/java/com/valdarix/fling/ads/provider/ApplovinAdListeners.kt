package com.valdarix.fling.ads.provider

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.MaxAdListener
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.analytics.AnalyticsEvent

/** MAX's error code for a request that found no ad. */
private const val MAX_ERROR_NO_FILL = 204

/**
 * Callbacks of one MAX ad unit of [provider]: they keep the unit's status, reload it after it was
 * shown (at once) or after a failure (after AdReloadDelayMs), and drive the provider's current
 * ad request: next ad, reward, failure and close.
 */
internal abstract class ApplovinUnitListener(
    protected val provider: ApplovinAdProvider,
    protected val index: Int,
    private val type: FlingAdType,
    private val format: String,
) : MaxAdListener {

    private val handler = Handler(Looper.getMainLooper())

    private fun reload(fromError: Boolean) {
        when (type) {
            FlingAdType.Rewarded -> provider.rewardedAds.getOrNull(index)
                ?.let { provider.loadAd(index, rewardedAd = it, reloadFromError = fromError) }
            else -> provider.interstitialAds.getOrNull(index)
                ?.let { provider.loadAd(index, interstitialAd = it, reloadFromError = fromError) }
        }
    }

    /** The provider hears when no unit of this type is loading any more. */
    private fun reportCycleIfFinished() {
        val size = if (type == FlingAdType.Rewarded) provider.rewardedAds.size else provider.interstitialAds.size
        if ((0 until size).none { provider.adPlacementStatuses.getActiveStatus(type, it) == AdManagerStatus.Loading }) {
            provider.onAdUnitsCycleFinished(type)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        provider.adPlacementStatuses.setEstimatedRevenue(type, index, ad.revenue)
        provider.adPlacementStatuses.setStatus(type, AdManagerStatus.Ready, index)
        provider.reportAdEstimatedRevenue(ad)
        provider.onAdLoadedAction(ad.revenue)
        provider.checkAdManagerStatusReady()
        reportCycleIfFinished()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val status = if (error.code == MAX_ERROR_NO_FILL) AdManagerStatus.NoFill else AdManagerStatus.Error
        provider.adPlacementStatuses.setStatus(type, status, index)
        if (!provider.hasLoadedAds()) {
            provider.status = status
        }
        provider.reportAdLoadFailed(adUnitId, format, error)
        reportCycleIfFinished()
        handler.postDelayed({ reload(fromError = true) }, provider.AdReloadDelayMs)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        provider.lastShowedAdInfo = AdInfo(
            ad.adUnitId,
            ad.placement ?: "unknown",
            ad.creativeId ?: "unknown",
            ad.format.label,
            ad.networkName,
            ad.revenue,
        )
        provider.onAdDisplayedAction(provider.lastShowedAdInfo)
        provider.registerAndReportAdViewed(ad)
    }

    override fun onAdHidden(ad: MaxAd) {
        val context = provider.currentAdContext
        // The hidden ad was the last of its request when nothing was left to show.
        val wasLast = context?.isActive == false
        onCompleted()
        provider.onAdHidden()
        if (wasLast) context?.request?.onClose?.invoke()
        reload(fromError = false)
    }

    /** Moves the current request on once this unit's ad was closed. */
    protected abstract fun onCompleted()

    override fun onAdClicked(ad: MaxAd) {
        provider.analytics.logEvent(AnalyticsEvent.AdsClicked(provider.getId(ad), ad.networkName, ad.format.label))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        provider.reportAdDisplayFailed(ad.adUnitId, format, error)
        provider.currentAdContext?.onAdFailed(index)
        provider.onAdHidden()
        handler.postDelayed({ reload(fromError = true) }, provider.AdReloadDelayMs)
    }
}

internal class RewardAdListener(provider: ApplovinAdProvider, index: Int) :
    ApplovinUnitListener(provider, index, FlingAdType.Rewarded, "reward"), MaxRewardedAdListener {

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        provider.currentAdContext?.giveRewardIfAny()
    }

    override fun onCompleted() {
        provider.currentAdContext?.onAdCompleted(index)
    }
}

internal class InterstitialAdListener(provider: ApplovinAdProvider, index: Int) :
    ApplovinUnitListener(provider, index, FlingAdType.Interstitial, "inter") {

    /** An interstitial pays the reward of its request when it was the last ad of it. */
    override fun onCompleted() {
        provider.currentAdContext?.onAdCompleted(index, true)
    }
}
