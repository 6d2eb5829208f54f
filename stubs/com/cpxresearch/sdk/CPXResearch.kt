// Stand-in for the CPX Research survey SDK, a survey service that needs its maker's servers and
// is not served by the registry. Only the members the app calls. A started instance has surveys;
// opening the survey list stands for the user finishing one survey, which pays SURVEY_REWARD units
// of the app's currency to the reward listener. A destroyed instance has none.
package com.cpxresearch.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper

class CPXResearch(val appId: String, val userId: String) {

    private var destroyed = false
    private var rewardListener: ((Int) -> Unit)? = null

    fun hasSurveys(): Boolean = !destroyed

    fun setRewardListener(listener: (Int) -> Unit) {
        rewardListener = listener
    }

    fun openSurveyList(activity: Activity) {
        if (destroyed) return
        Handler(Looper.getMainLooper()).post { rewardListener?.invoke(SURVEY_REWARD) }
    }

    fun destroy() {
        destroyed = true
        rewardListener = null
    }

    companion object {
        const val SURVEY_REWARD = 20
    }
}
