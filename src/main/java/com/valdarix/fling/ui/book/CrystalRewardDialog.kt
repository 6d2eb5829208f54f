/*
 * Shows a reward dialog built in code, with a centred line giving the minute amount and a button
 * that closes it, and on first creation may credit the reward to the user's profile. newInstance
 * packs the reward type's ordinal, the minutes and a tone flag into the arguments. The type and
 * minutes getters read them back on every access, so the arguments must be set before onCreate
 * runs. onCreate does the granting and plays the sound once, and skips both when the fragment is
 * restored.
 */
package com.valdarix.fling.ui.book

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.sound.SoundManager
import com.valdarix.fling.utils.dpToPxInt
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tells the user they got free minutes. A one-time reward with a fixed amount (first episode,
 * review, follow …) is granted here, once, when the dialog is first created; rewards without a
 * fixed amount (surveys) were already credited by their source and are only shown.
 */
@AndroidEntryPoint
class CrystalRewardDialog : Hilt_CrystalRewardDialog() {

    @Inject
    lateinit var userProfileUseCase: UserProfileUseCase

    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Stored as the enum ordinal, so reordering RewardType changes which reward a saved or pending
     * dialog reads back.
     */
    private val type: RewardType
        get() = RewardType.values()[requireArguments().getInt(TYPE)]

    private val minutes: Int
        get() = requireArguments().getInt(MINUTES)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved state means a first creation, not a restore after rotation or process
        // death, so the reward and the tone happen once per dialog.
        if (savedInstanceState == null) {
            val profile = userProfileUseCase.currentUserProfile
            // Granted only when the type has a fixed amount, a profile is loaded and the type is
            // not yet in its rewards; a reward of 5 adds 300 seconds.
            if (type.reward > 0 && profile != null && type !in profile.rewards) {
                userProfileUseCase.addReward(type)
                userProfileUseCase.addSeconds(type.reward * 60L)
            }
            if (requireArguments().getBoolean(PLAY_TONE)) soundManager.playClickSound(R.raw.click)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val padding = 24.dpToPxInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 22f
                text = getString(R.string.text_plus_minutes_amount, minutes)
            })
            addView(MaterialButton(context).apply {
                text = getString(R.string.text_get_plus_minutes, minutes)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    companion object {
        private const val TYPE = "type"
        private const val MINUTES = "minutes"
        private const val PLAY_TONE = "shouldPlayTone"

        /**
         * minutes defaults to the type's fixed reward; a caller passes it for types whose reward
         * is 0, whose amount only the display knows.
         */
        fun newInstance(
            type: RewardType,
            minutes: Int = type.reward,
            shouldPlayTone: Boolean = true,
        ): CrystalRewardDialog = CrystalRewardDialog().apply {
            arguments = bundleOf(TYPE to type.ordinal, MINUTES to minutes, PLAY_TONE to shouldPlayTone)
        }
    }
}
