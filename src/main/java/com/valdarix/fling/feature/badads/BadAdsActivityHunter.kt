package com.valdarix.fling.feature.badads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.ListenerActivityManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Watches an ad show from its start until its reward: the third-party activities opened meanwhile
 * (the ad's screens) are noted, and a show that never reaches its reward is left marked for
 * [CheckBadAdsUseCase].
 */
@Singleton
class BadAdsActivityHunter @Inject constructor(
    private val listenerActivityManager: ListenerActivityManager,
    private val localStorage: AppLocalStorage,
    private val analytics: FlingAnalitycs,
    private val checkBadAdsUseCase: CheckBadAdsUseCase,
) {
    private var job: Job? = null

    fun start(owner: LifecycleOwner) {
        if (job != null) unregisterLifecycleActivity()
        checkBadAdsUseCase.onAdShowStarted()
        listenerActivityManager.registerLifecycleActivity()
        job = owner.lifecycleScope.launch {
            listenerActivityManager.thirdPartyActivityLifeCycle.collect { (activity, state) ->
                val name = activity?.get()?.javaClass?.name ?: return@collect
                if (state == ListenerActivityManager.LifecycleActivity.RESUMED) {
                    checkBadAdsUseCase.onAdActivitySeen(name)
                    analytics.logEvent(
                        AnalyticsEvent(
                            "Ad_Activity_Opened",
                            mapOf("activity" to name, "ad_unit" to localStorage.lastViewedAd?.adUnitId),
                        )
                    )
                }
            }
        }
    }

    /** The show ended with its reward: stop watching and forget it. */
    fun unregisterLifecycleActivity() {
        job?.cancel()
        job = null
        listenerActivityManager.unregisterLifecycleActivity()
        checkBadAdsUseCase.onAdShowFinished()
    }
}
