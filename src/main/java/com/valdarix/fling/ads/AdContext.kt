package com.valdarix.fling.ads

import android.util.Log

/**
 * Tracks the ads shown for the [FlingAdSequence] of one [AdRequest].
 */
class AdContext internal constructor(private val adProvider: ShowAdProvider, val request: AdRequest) {
    /**
     * True only once at least one ad has been shown and the sequence is not yet complete.
     */
    val isActive: Boolean
        get() = adsShown > 0 && !requestFulfilled()

    private val TAG = "AdContext"
    private var adsShown: Int = 0
    private var onRewardWasCalled = false

    /**
     * Shows the next ad of the sequence, if any is left.
     */
    fun showNextAd(): Boolean {
        Log.d(TAG, "showNextAd: ${requestFulfilled()}")
        return if (!requestFulfilled()) {
            val adType = request
                .adSequence.adTypes[adsShown]
            // Counts earlier ads of the same type. For example, with Rewarded, Interstitial,
            // Rewarded at position 2, the count is 1.
            val adShownCount = request
                .adSequence.adTypes.take(adsShown).count { it == adType }

            adProvider.showAd(adType, adShownCount, request.rewardType)

            // Incremented only after showAd returns, so during that call adsShown still points at
            // the ad being shown.
            adsShown++
            true
        } else {
            Log.w(TAG, "Trying to show next ad for fulfilled ad context with request: $request")
            false
        }
    }

    /**
     * On one ad complete event.
     * If ad context request not filled - show next ad.
     * Otherwise give the reward if requested, else report a failure.
     */
    fun onAdCompleted(index: Int, giveRewardIfFulfilled: Boolean = false) {
        Log.d(TAG, "onAdCompleted: $index ${requestFulfilled()}")
        if (!requestFulfilled()) {
            showNextAd()
        } else if (giveRewardIfFulfilled) {
            giveRewardOnce()
        } else {
            onAdFailed(index)
        }
    }

    /**
     * Gives the reward if all ads of the request were shown.
     */
    fun giveRewardIfAny(): Boolean {
        Log.d(TAG, "giveRewardIfAny: ${requestFulfilled()}")
        return if (requestFulfilled()) {
            giveRewardOnce()
            true
        } else {
            false
        }
    }

    fun onAdFailed(index: Int) {
        request.onFailed(request)
        Log.d(TAG, "onAdFailed: $index ${requestFulfilled()}")
    }

    /**
     * The reward callback fires at most once per context, and repeated calls are only logged.
     */
    private fun giveRewardOnce() {
        Log.d(TAG, "giveReward: $onRewardWasCalled ${requestFulfilled()}")

        if (!onRewardWasCalled) {
            onRewardWasCalled = true
            request.onReward(request)
        } else {
            Log.e(TAG, "Trying call onReward twice for: $request")
        }
    }

    /**
     * Complete when every entry of the sequence has been shown; an empty sequence is complete at
     * once.
     */
    private fun requestFulfilled() = request.adSequence.adTypes.size == adsShown

    fun getDescription(): String = "request = [${request.description()}], shown = $adsShown, full = ${requestFulfilled()}"
}
