// Stand-in for the AppHarbr listener types (see com/appharbr/sdk/engine/AppHarbr.kt).
package com.appharbr.sdk.engine.listeners

import com.appharbr.sdk.engine.InitializationFailureReason

interface OnAppHarbrInitializationCompleteListener {
    fun onSuccess()
    fun onFailure(reason: InitializationFailureReason)
}

class AdIncidentInfo(val shouldLoadNewAd: Boolean)
