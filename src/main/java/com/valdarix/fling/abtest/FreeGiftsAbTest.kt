package com.valdarix.fling.abtest

import com.valdarix.fling.MainActivity

/**
 * The rewards tab shows only for users in the gifts group.
 */
fun MainActivity.setupFreeGiftsAbTest(testName: String, testGroup: FreeGiftsGroup) {
    updateNavBar(removeRewards = testGroup == FreeGiftsGroup.Default)
}
