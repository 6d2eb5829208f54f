/*
 * For the Enabled group, turns on Appharbr when the current ad provider implements
 * AppharbrCapable; otherwise nothing happens.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.MainActivity
import com.valdarix.fling.ads.provider.AppharbrCapable

fun MainActivity.setupAppharbrAbTest(testName: String, testGroup: AppharbrGroup) {
    if (testGroup == AppharbrGroup.Enabled) {
        (ads.adProvider as? AppharbrCapable)?.enableAppharbr()
    }
}
