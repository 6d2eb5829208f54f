// Stand-in for the BitLabs survey SDK (ai.bitlabs.sdk), a survey service that needs its maker's
// servers and is not served by the registry. Only the members the app calls. Once init is called
// with a user, surveys are available; launching the offer wall stands for the user finishing one
// survey, which pays SURVEY_PAYOUT (in dollars) to the reward listener.
package ai.bitlabs.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object BitLabs {
    const val SURVEY_PAYOUT = 0.1f

    private var userId: String? = null
    private var onReward: ((Float) -> Unit)? = null

    fun init(context: Context, token: String, uid: String) {
        userId = uid
    }

    fun checkSurveys(onResponse: (Boolean) -> Unit, onError: (Exception) -> Unit) {
        post {
            if (userId != null) onResponse(true) else onError(IllegalStateException("BitLabs is not initialised"))
        }
    }

    fun setOnRewardListener(listener: (Float) -> Unit) {
        onReward = listener
    }

    fun launchOfferWall(context: Context) {
        if (userId == null) return
        post { onReward?.invoke(SURVEY_PAYOUT) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
