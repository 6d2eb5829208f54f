// Stand-in for the TheoremReach survey SDK (com.theoremreach), a survey service that needs its
// maker's servers and is not served by the registry. Only the members the app calls. After init,
// surveys are available while the app is resumed; showing the reward center stands for the user
// finishing one survey, which pays SURVEY_REWARD units of the app's currency, then closes it.
package com.theoremreach

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class TheoremReach private constructor(val apiKey: String, val userId: String) {

    private var paused = false
    private var availabilityListener: ((Boolean) -> Unit)? = null
    private var rewardListener: ((Int) -> Unit)? = null
    private var closedListener: (() -> Unit)? = null

    val isSurveyAvailable: Boolean
        get() = !paused

    fun setSurveyAvailableListener(listener: (Boolean) -> Unit) {
        availabilityListener = listener
        post { listener(isSurveyAvailable) }
    }

    fun setRewardListener(listener: (Int) -> Unit) {
        rewardListener = listener
    }

    fun setRewardCenterClosedListener(listener: () -> Unit) {
        closedListener = listener
    }

    fun showRewardCenter() {
        if (!isSurveyAvailable) return
        post {
            rewardListener?.invoke(SURVEY_REWARD)
            closedListener?.invoke()
        }
    }

    fun onResume(context: Context) {
        paused = false
        availabilityListener?.invoke(isSurveyAvailable)
    }

    fun onPause() {
        paused = true
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        const val SURVEY_REWARD = 15

        private var instance: TheoremReach? = null

        fun init(apiKey: String, userId: String, activity: Activity): TheoremReach =
            TheoremReach(apiKey, userId).also { instance = it }

        /** The instance made by init, or null before it. */
        fun getInstance(): TheoremReach? = instance
    }
}
