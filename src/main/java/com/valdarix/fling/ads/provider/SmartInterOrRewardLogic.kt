package com.valdarix.fling.ads.provider

import android.util.Log
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.FlingAdType

/**
 * The "inter or reward" logic of the AppLovin provider: when one ad type takes too long to load,
 * a request is served with the type that is ready instead of waiting for both.
 */
class SmartInterOrRewardLogic(private val provider: ApplovinAdProvider) {

    private val loadStartTimes = mutableMapOf<FlingAdType, Long>()

    /**
     * A reload after an error keeps the time of the first attempt, so a unit that keeps failing
     * still times out.
     */
    fun onAdLoadStarted(type: FlingAdType, reloadFromError: Boolean) {
        if (!reloadFromError || type !in loadStartTimes) {
            loadStartTimes[type] = System.currentTimeMillis()
        }
    }

    /** True when a type that is still not ready started loading LOADING_TIMEOUT_MS ago or more. */
    fun loadingTimeouted(): Boolean {
        val now = System.currentTimeMillis()
        return loadStartTimes.any { (type, start) -> !isReady(type) && now - start >= LOADING_TIMEOUT_MS }
    }

    fun onAdShow() {
        Log.d(TAG, "show: rewarded ready = ${isReady(FlingAdType.Rewarded)}, inter ready = ${isReady(FlingAdType.Interstitial)}, timeout = ${loadingTimeouted()}")
    }

    /**
     * Keeps the request when all its ad types are ready; otherwise replaces its sequence with the
     * single type that is ready (rewarded first), if the provider supports that sequence.
     */
    fun makeSmartRequest(request: AdRequest): AdRequest {
        if (request.adSequence.adTypes.all { isReady(it) }) return request
        val replacement = when {
            isReady(FlingAdType.Rewarded) -> FlingAdSequence.Rewarded
            isReady(FlingAdType.Interstitial) -> FlingAdSequence.Interstitial
            else -> return request
        }
        if (!provider.isAdSupported(replacement)) return request
        Log.d(TAG, "replacing ${request.adSequence} with $replacement")
        return request.copy(adSequence = replacement)
    }

    private fun isReady(type: FlingAdType): Boolean = when (type) {
        FlingAdType.Rewarded -> provider.rewardedAds.isNotEmpty() && provider.rewardedAds.all { it.isReady }
        FlingAdType.Interstitial -> provider.interstitialAds.isNotEmpty() && provider.interstitialAds.all { it.isReady }
        FlingAdType.Internal -> false
    }

    companion object {
        private const val TAG = "SmartInterOrReward"
        const val LOADING_TIMEOUT_MS = 10_000L
    }
}
