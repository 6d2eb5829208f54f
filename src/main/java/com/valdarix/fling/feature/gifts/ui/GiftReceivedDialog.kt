/*
 * Shows a centered daily-progress gift dialog that animates a progress bar toward the
 * finished-episode count from its arguments. It then pulses the heart of the milestone reached and
 * fades in the reward label and continue button. The bonus minutes come from the gift manager's
 * unreceived bonus, which also feeds the viewed analytics event. Either button dismisses the
 * dialog and then calls addTime on the manager.
 */
package com.valdarix.fling.feature.gifts.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogGiftReceivedBinding
import com.valdarix.fling.feature.gifts.GiftManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class GiftReceivedDialog : Hilt_GiftReceivedDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics
    @Inject
    lateinit var giftManager: GiftManager

    private lateinit var binding: DialogGiftReceivedBinding

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before setupUi runs, because getTimeLeft reads resources
        // through it.
        binding = DialogGiftReceivedBinding.inflate(inflater, container, false)
        setupUi(binding)
        return binding.root
    }

    private fun setupUi(b: DialogGiftReceivedBinding) {
        isCancelable = false
        val finished = requireArguments().getInt(EPISODES_FINISHED, 0)
        val bonus = giftManager.getUnreceivedBonus();
        analytics.log {AnalyticsEvent.GiftsDailyProgressPopupViewed(bonus.first)}
        b.timeLeft.text = getTimeLeft()
        // Label and button start invisible and only the reward animation raises their alpha. Below
        // three finished episodes no heart is chosen and nothing starts, so they stay transparent.
        b.rewardLabel.alpha = 0.0f
        b.continueEpisode.alpha = 0.0f
        b.closeButton.setOnClickListener { closeWithResult(b, finished, bonus.first) }
        b.continueEpisode.setOnClickListener { closeWithResult(b, finished, bonus.first) }

        b.giftProgress.root.setChaptersListenedValue(finished)
        b.bonusText.text = getString(R.string.text_plus_minutes, bonus.first)

        val progress = b.giftProgress.progress
        progress.progress = 0
        // The animations are built in a posted block, so they start only after onCreateView has
        // returned and the view is attached.
        progress.post {
            // Setting 1000 ms on the outer set applies that duration to each of its three
            // sequential steps.
            val heartAnim = AnimatorSet().apply { duration = 1000 }
            val progressAnim = AnimatorSet()
            val rewardAnim = AnimatorSet()

            // The highest milestone reached wins: 8 finished episodes skip heart2 and match
            // heart1, while 15 or more pulse heart2.
            val heart = when{
                finished >= 15 -> b.giftProgress.heart2
                finished >= 7 -> b.giftProgress.heart1
                finished >= 3 -> b.giftProgress.heart0
                else -> null
            }

            heart?.let {
                heartAnim.playSequentially(
                    ObjectAnimator.ofInt(b.giftProgress.progress, "progress", 0, b.giftProgress.root.getChaptersListenedValue(finished)),
                    progressAnim,
                    rewardAnim
                )

                // Zoom animation
                progressAnim.playTogether(
                    ObjectAnimator.ofFloat(heart, "scaleY", 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(heart, "scaleX", 1f, 1.3f, 1f)
                )

                rewardAnim.playTogether(
                    ObjectAnimator.ofFloat(b.rewardLabel, "scaleY", 0.6f, 0.8f, 0.9f, 1f),
                    ObjectAnimator.ofFloat(b.rewardLabel, "scaleX", 0.6f, 0.8f, 0.9f, 1f),
                    ObjectAnimator.ofFloat(b.rewardLabel, "alpha", 0.1f, 0.4f, 0.6f, 0.8f, 0.9f, 1f),
                    ObjectAnimator.ofFloat(b.continueEpisode, "alpha", 0.1f, 0.4f, 0.6f, 0.8f, 0.9f, 1f)
                )

                heartAnim.start()
            }
        }
    }

    private fun closeWithResult(
        b: DialogGiftReceivedBinding,
        episodes: Int,
        bonus: Int
    ) {
        // The dialog is dismissed before addTime is called, and both buttons take this path.
        dismissAllowingStateLoss()
        giftManager.addTime()
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()
        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)
        // The width is 90 percent of the display width, so a 1080-pixel-wide screen gives 972
        // pixels, and the height wraps the content. This runs in onResume, when the dialog window
        // exists.
        window?.setLayout((size.x * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    private fun getTimeLeft(): String {
        val currentTime = Date()
        // Counts down to the next midnight: at 14:00 it shows 24 - 14 = 10 hours, and at 14:25 it
        // shows 24 - 15 = 9 hours and 60 - 25 = 35 minutes.
        return if (currentTime.minutes == 0) {
            binding?.timeLeft?.resources?.getString(
                R.string.rewards_screen_text_hours_left,
                24 - currentTime.hours.toInt()
            ).orEmpty()
        } else {
            binding?.timeLeft?.resources?.getString(
                R.string.rewards_screen_text_time_left,
                24 - (currentTime.hours + 1).toInt(),
                60 - currentTime.minutes.toInt()
            ).orEmpty()
        }
    }

    companion object {
        private const val EPISODES_FINISHED = "episodesFinished"

        /**
         * The finished count travels in the arguments bundle so it survives recreation, and a
         * missing value reads as 0.
         */
        fun newInstance(episodesFinished: Int): GiftReceivedDialog {
            return GiftReceivedDialog().apply {
                arguments = bundleOf(
                    EPISODES_FINISHED to episodesFinished
                )
            }
        }
    }
}
