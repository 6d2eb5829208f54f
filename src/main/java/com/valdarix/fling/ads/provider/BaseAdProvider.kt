package com.valdarix.fling.ads.provider

import android.app.Activity
import android.util.Log
import com.valdarix.fling.ads.AdContext
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.ads.ShowAdProvider
import com.valdarix.fling.analytics.ExperimentInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.lang.ref.WeakReference

/**
 * Shared state for providers. Only sequences listed in supportedAdSequences pass isAdSupported.
 */
abstract class BaseAdProvider(private val supportedAdSequences: List<FlingAdSequence>) : AdProvider, ShowAdProvider {
    /**
     * Held weakly so the provider does not keep a destroyed Activity alive.
     */
    protected var activity: WeakReference<Activity>? = null
    var currentAdContext: AdContext? = null
    protected val scope: CoroutineScope = MainScope()

    /**
     * Holds empty strings until an ad has been shown.
     */
    override var lastShowedAdInfo: AdInfo = AdInfo("", "", "", "", "", null)
    override var abTestInfo: ExperimentInfo? = null
    override var loadedAdUnitPrice: List<String?> = emptyList()
    override fun onNewActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    override fun isAdSupported(adType: FlingAdSequence) = supportedAdSequences.contains(adType)

    /**
     * Each call starts a fresh AdContext and replaces currentAdContext, dropping the previous one.
     */
    override fun show(adRequest: AdRequest) {
        Log.d("AdProvider", "show: $adRequest")
        val context = AdContext(adProvider = this, request = adRequest)
        context.showNextAd()
        currentAdContext = context
    }

    /**
     * Defaults to null. Providers that know prices override it.
     */
    override val readyAdUnitPrice: String?
        get() = null

    /**
     * Runs the SDK call that shows an ad. A call that throws (for example an ad index the provider
     * has no unit for) is reported and counts as a failed ad of the current request.
     */
    fun runAdShow(showingAd: () -> Unit, rewardType: RewardType) {
        try {
            showingAd()
        } catch (e: Exception) {
            Log.e("AdProvider", "Failed to show ad for $rewardType", e)
            FirebaseCrashlytics.getInstance().recordException(e)
            currentAdContext?.onAdFailed(-1)
        }
    }
}

/** The coroutine block that shows an ad through [provider]; see [BaseAdProvider.runAdShow]. */
fun showAdBlock(action: () -> Unit, provider: BaseAdProvider, rewardType: RewardType): suspend CoroutineScope.() -> Unit =
    { provider.runAdShow(action, rewardType) }
