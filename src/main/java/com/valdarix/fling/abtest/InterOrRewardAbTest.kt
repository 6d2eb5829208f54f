package com.valdarix.fling.abtest

import com.valdarix.fling.MainActivity

/**
 * The InterOrReward group turns on the ads' smart logic that shows an interstitial where no
 * rewarded ad is ready.
 */
fun MainActivity.setupInterOrRewardTest(testName: String, testGroup: InterOrRewardGroup) {
    ads.setInterOrRewardAbGroup(testGroup)
}
