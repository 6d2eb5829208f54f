/*
 * Renders a reward message from two fragment arguments, a second count and a day-goal flag, both
 * written by newInstance and read back in onCreateView, so the dialog needs no other state to be
 * rebuilt.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogTimeRewardBinding
import com.valdarix.fling.utils.formatAsTimeBalance

/**
 * Tells the user how much listening time they just got (from an ad, a gift or a survey); with
 * [newInstance]'s dayGoalReached it also celebrates the day's listening goal.
 */
class TimeRewardDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the dialog was created without newInstance; a missing key
        // reads as 0 seconds.
        val seconds = requireArguments().getLong(SECONDS)
        return DialogTimeRewardBinding.inflate(inflater, container, false).apply {
            rewardTitle.text = getString(
                R.string.premium_time_reward_title,
                formatAsTimeBalance(seconds, getString(R.string.hours_short), getString(R.string.minutes_short))
            )
            // For example newInstance(600) leaves the flag false, so the text is empty and the
            // next line hides the view; with dayGoalReached true the goal message is shown.
            rewardText.text = if (requireArguments().getBoolean(DAY_GOAL)) getString(R.string.premium_time_reward_day_goal) else ""
            rewardText.visibility = if (rewardText.text.isEmpty()) View.GONE else View.VISIBLE
            okButton.setOnClickListener { dismissAllowingStateLoss() }
        }.root
    }

    companion object {
        private const val SECONDS = "seconds"
        private const val DAY_GOAL = "dayGoal"

        fun newInstance(seconds: Long, dayGoalReached: Boolean = false) = TimeRewardDialog().apply {
            arguments = Bundle().apply {
                putLong(SECONDS, seconds)
                putBoolean(DAY_GOAL, dayGoalReached)
            }
        }
    }
}
