// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), an ad network
// that needs Meta's servers. Only the members the app calls: it records that it was initialized.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    private var initialized = false

    @JvmStatic
    fun isInitialized(context: Context): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }
}
