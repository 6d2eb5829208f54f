/*
 * Holds one provider's rewarded, interstitial and banner placement ids, and checks that the
 * rewarded and interstitial counts match the ad sequences in use.
 */
package com.valdarix.fling.ads

class PlacementsConfig(
    rewards: List<String>,
    inters: List<String>,
    banners: List<String> = emptyList()
) {
    val rewardedPlacementIds: List<String> = rewards
    val interstitialPlacementIds: List<String> = inters
    val bannerPlacementIds : List<String> = banners

    /**
     * Lists banner ids first, then rewarded, then interstitial ids.
     */
    val allAdUnits = (bannerPlacementIds + rewardedPlacementIds + interstitialPlacementIds).toList()

    /**
     * Example: sequences needing one and two rewarded ads require exactly two rewarded ids; one or
     * three ids throw IllegalStateException through error. An empty list makes maxOf throw
     * NoSuchElementException. Banner ids are not checked.
     */
    fun invalidate(adSequence: List<FlingAdSequence>) {
        val requiredRewardedPlacementsCount = adSequence.maxOf { it.adTypes.count { it == FlingAdType.Rewarded } }
        if (requiredRewardedPlacementsCount != rewardedPlacementIds.size) {
            error("Required reworded placements count $requiredRewardedPlacementsCount does not match provided ${rewardedPlacementIds.size}")
        }

        val requiredInterstitialPlacementsCount = adSequence.maxOf { it.adTypes.count { it == FlingAdType.Interstitial } }
        if (requiredInterstitialPlacementsCount != interstitialPlacementIds.size) {
            error("Required interstitial placements count $requiredInterstitialPlacementsCount does not match provided ${interstitialPlacementIds.size}")
        }
    }

    override fun toString(): String {
        return "PlacementsConfig(rewardedPlacementIds=$rewardedPlacementIds, interstitialPlacementIds=$interstitialPlacementIds, bannerPlacementIds=$bannerPlacementIds, allAdUnits=$allAdUnits)"
    }
}
