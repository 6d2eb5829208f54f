/*
 * Declares what an ad provider must offer: consent and debug screens, activity tracking, SDK
 * start-up, banner setup, readiness and support checks, and showing an ad for a request. It also
 * exposes mutable reporting state (last shown ad, experiment info, unit prices) and a text
 * description of its state.
 */
package com.valdarix.fling.ads.provider

import android.app.Activity
import android.view.View
import com.valdarix.fling.ads.AdInfo
import com.valdarix.fling.ads.AdRequest
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.analytics.ExperimentInfo

interface AdProvider {
    var lastShowedAdInfo: AdInfo
    var abTestInfo: ExperimentInfo?
    var loadedAdUnitPrice: List<String?>
    fun showDebugUi(providerName: String? = null)
    fun showGdprConsentFlow(activity: Activity)
    fun onNewActivity(activity: Activity)

    val isGDPRUser: Boolean
    val readyAdUnitPrice: String?

    fun initialize(onComplete: () -> Unit)
    fun initializeBanner(banner: View)
    fun hasLoadedAds(): Boolean
    fun isAdSupported(adType: FlingAdSequence): Boolean
    fun setUserId(userId: String?)
    fun show(adRequest: AdRequest)

    val stateDescription: String
}
