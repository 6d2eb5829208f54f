// Stand-in for the AppHarbr ad-quality SDK (com.appharbr.sdk), a service that screens the ads of an ad
// network against its servers. Only the members the app calls. It initializes at once and finds no
// bad ad: a wrapped listener is handed back unchanged and no incident is ever reported.
package com.appharbr.sdk.engine

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.engine.listeners.AdIncidentInfo
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

enum class AdSdk { MAX, ADMOB }

class InitializationFailureReason(val readableHumanReason: String)

object AppHarbr {
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context, configuration: AHSdkConfiguration, listener: OnAppHarbrInitializationCompleteListener) {
        isInitialized = true
        listener.onSuccess()
    }

    @JvmStatic
    fun addRewardedAd(
        adSdk: AdSdk,
        ad: MaxRewardedAd,
        listener: MaxRewardedAdListener,
        lifecycle: Lifecycle,
        onIncident: (AdIncidentInfo?) -> Unit,
    ): MaxRewardedAdListener = listener

    @JvmStatic
    fun addInterstitial(
        adSdk: AdSdk,
        ad: MaxInterstitialAd,
        listener: MaxAdListener,
        lifecycle: Lifecycle,
        onIncident: (AdIncidentInfo?) -> Unit,
    ): MaxAdListener = listener
}
