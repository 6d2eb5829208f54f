/*
 * Combines two ad units per ad type from one Applovin-backed provider into the single provider
 * interface the app uses. The init block builds the inner provider, hooks its placement-status
 * changes to updateAdStatus, and seeds a two-entry price list. Each status change reruns
 * mergePlacementStatusesTemp, which reduces the four per-unit statuses (rewarded and interstitial,
 * at index 0 and index 1) to one AdManagerStatus passed to onStatusChanged. showAd picks index 1
 * or 0 by readiness and estimated revenue. Most other members forward directly to the inner
 * provider.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import com.valdarix.fling.ads.AdContext
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.FlingAdType
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.FlingAnalitycs

class MultiAdUnitProvider(context: Context,
                          config: AdsManagerConfig,
                          analytics: FlingAnalitycs,
                          onStatusChanged: (AdManagerStatus) -> Unit,
                          onAdWatchedAction: () -> Unit,
                          onAdDisplayedAction: (AdInfo) -> Unit,
                          onAdHidden: () -> Unit,
                          onAdRevenuePaid: (Double) -> Unit,
                          privacyPolicy: String,
                          termsOfService: String) : BaseAdProvider(config.supportedAdSequences) {

    private val TAG = "MultiAdUnitProvider"
    private val cOnStatusChanged = onStatusChanged

    private val applovinProvider: ApplovinAdProvider

    companion object {
        /**
         * Checks run in a fixed order, so the first match wins. Example: rewarded NoFill at both
         * indexes, interstitial Error at both. Neither the Loading nor the Ready check passes, and
         * NoFill is returned before the Error check is reached.
         */
        fun mergePlacementStatusesTemp(applovinStatuses: PlacementStatuses
        ): AdManagerStatus {
            val lifetimeReward = applovinStatuses.getLatchedStatus(FlingAdType.Rewarded, 1)
            val lifetimeInter = applovinStatuses.getLatchedStatus(FlingAdType.Interstitial, 1)
            val defaultReward = applovinStatuses.getLatchedStatus(FlingAdType.Rewarded, 0)
            val defaultInter = applovinStatuses.getLatchedStatus(FlingAdType.Interstitial, 0)

            // Ready when each ad type has a ready unit; NoFill or Error when both units
            // of one ad type are in that state; Loading otherwise

            if (lifetimeReward == AdManagerStatus.Loading && lifetimeInter == AdManagerStatus.Loading
                    && !(defaultReward.isReady() && defaultInter.isReady())) {
                // Both index-1 units still loading counts as Loading unless both index-0 units are
                // already ready.
                return AdManagerStatus.Loading
            }
            if ((lifetimeReward.isReady() || defaultReward.isReady())
                    && (lifetimeInter.isReady() || defaultInter.isReady())) {
                return AdManagerStatus.Ready
            }
            if (lifetimeReward == AdManagerStatus.NoFill && defaultReward == AdManagerStatus.NoFill || lifetimeInter == AdManagerStatus.NoFill && defaultInter == AdManagerStatus.NoFill) {
                return AdManagerStatus.NoFill
            }
            if (lifetimeReward.isDown() && defaultReward.isDown()
                || lifetimeInter.isDown() && defaultInter.isDown()) {
                return AdManagerStatus.Error
            }
            return AdManagerStatus.Loading
        }
    }

    init {
        // The cast throws if "applovinKey" is missing from otherParams or is not a String. The !!
        // below likewise throws when no Applovin placements config exists.
        var applovinKey = config.otherParams["applovinKey"] as String
        applovinProvider = ApplovinAdProvider(
            context,
            applovinKey,
            config.supportedAdSequences,
            config.placementsConfig[AdProviderType.Applovin]!!,
            analytics,
            {
                updateAdStatus()
            },
            { ad ->
            },
            onAdWatchedAction,
            onAdDisplayedAction,
            onAdHidden, { adType ->  },
            onAdRevenuePaid, privacyPolicy, termsOfService,
            false, false, null)
        // Set after construction, so every status change on the inner provider re-merges the
        // statuses and reports the result through cOnStatusChanged.
        applovinProvider.adPlacementStatuses.onChanged =
            { updateAdStatus() }
        //we are using 2-unit provider
        applovinProvider.loadedAdUnitPrice = listOf(null, config.otherParams["adunit_price_type"] as String?)
        // The list has two entries: null for index 0 and the configured "adunit_price_type" for
        // index 1, so last() is the index-1 price.
        Log.d(TAG, "using ad_unit_price: ${applovinProvider.loadedAdUnitPrice.last()}")
    }

    /**
     * No backing field. Reads and writes go straight to the inner provider, so both always see the
     * same list.
     */
    override var loadedAdUnitPrice: List<String?>
        set(value) {
            applovinProvider.loadedAdUnitPrice = value
        }
        get() = applovinProvider.loadedAdUnitPrice

    private fun updateAdStatus() {
        val adStatus = applovinProvider.adPlacementStatuses

        val mergedStatus = mergePlacementStatusesTemp(adStatus)
        cOnStatusChanged(mergedStatus)
        Log.d(TAG, "applovin: ${adStatus}, merged: ${mergedStatus}")
    }

    override fun initialize(onComplete: () -> Unit) {
        applovinProvider.initialize {
            onComplete()
        }
    }

    override fun show(adRequest: AdRequest) {
        Log.d("WaterfallProvider", "show: $adRequest")
        val adContext = AdContext(this, adRequest)
        // The inner provider receives the context before showNextAd runs. This provider's own
        // currentAdContext is assigned only afterwards.
        applovinProvider.currentAdContext = adContext
        adContext.showNextAd()
        this.currentAdContext = adContext
    }

    override fun hasLoadedAds(): Boolean {
        // Only a merged Ready counts. Loading, NoFill and Error all give false.
        val mergedStatus = mergePlacementStatusesTemp(applovinProvider.adPlacementStatuses)
        return mergedStatus == AdManagerStatus.Ready
    }

    override fun showDebugUi(providerName: String?) {
        applovinProvider.showDebugUi()
    }

    override fun onNewActivity(activity: Activity) {
        super.onNewActivity(activity)
        applovinProvider.onNewActivity(activity)
    }

    override val isGDPRUser: Boolean get() {
        return applovinProvider.isGDPRUser
    }

    override fun initializeBanner(banner: View) {
        applovinProvider.initializeBanner(banner)
    }

    override val stateDescription: String get() {
        return applovinProvider.stateDescription
    }

    override fun showGdprConsentFlow(activity: Activity) {
        applovinProvider.showGdprConsentFlow(activity)
    }

    override fun showAd(adType: FlingAdType, typedAdIndex: Int, rewardType: RewardType) {
        //show lifetime if ready
        val lifetimeStatus = applovinProvider.adPlacementStatuses.getLatchedStatus(adType, 1)
        val defaultStatus = applovinProvider.adPlacementStatuses.getLatchedStatus(adType, 0)
        // When both units are ready, the one with the higher estimated revenue is shown. A missing
        // estimate counts as -1.0, and ties go to index 1. Example: index 0 estimates 0.02 and
        // index 1 has none (-1.0), so index 0 is shown.
        if (lifetimeStatus == AdManagerStatus.Ready
            && defaultStatus == AdManagerStatus.Ready) {
            val lifetimeRevenue = applovinProvider.adPlacementStatuses.getEstimatedRevenue(adType, 1) ?: -1.0
            val defaultRevenue = applovinProvider.adPlacementStatuses.getEstimatedRevenue(adType, 0) ?: -1.0
            Log.d(TAG, "Both $adType units are ready. Lifetime revenue: $lifetimeRevenue, default: $defaultRevenue")

            if (defaultRevenue > lifetimeRevenue) {
                Log.d(TAG, "Applovin $adType default has larger revenue, using default units")
                applovinProvider.showAd(adType, 0, rewardType)
            } else {
                Log.d(TAG, "Using $adType lifetime units")
                applovinProvider.showAd(adType, 1, rewardType)
            }
        } else if (lifetimeStatus == AdManagerStatus.Ready) {
            Log.d(TAG, "Applovin $adType lifetime has loaded ads, using lifetime units")
            applovinProvider.showAd(adType, 1, rewardType)
        } else {
            Log.d(TAG, "Applovin $adType lifetime has no ads, using default units")
            applovinProvider.showAd(adType, 0, rewardType)
        }
    }

    /**
     * Returns the index-1 price only when both the rewarded and the interstitial index-1 units are
     * Ready. Otherwise it returns null.
     */
    override val readyAdUnitPrice: String? get() {
        val lifetimeStatus = applovinProvider.adPlacementStatuses
        if (lifetimeStatus.getLatchedStatus(FlingAdType.Rewarded, 1) != AdManagerStatus.Ready
                || lifetimeStatus.getLatchedStatus(FlingAdType.Interstitial, 1) != AdManagerStatus.Ready) {
            return null
        }

        return loadedAdUnitPrice.last()
    }

    override fun setUserId(userId: String?) {
        applovinProvider.setUserId(userId)
    }
}
