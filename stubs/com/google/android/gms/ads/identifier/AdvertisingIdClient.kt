// Stand-in for the Google Play services advertising id (com.google.android.gms:play-services-ads-identifier),
// which needs Google Play services on the device. It answers a random id made once per process, with
// ad tracking not limited.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    private val processId: String by lazy { UUID.randomUUID().toString() }

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(processId, false)
}
