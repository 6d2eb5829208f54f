/*
 * Offers parent mode with two buttons. Each button branches on the launch source read from the
 * arguments: during onboarding it records the choice in the onboarding view model and moves its
 * page; from the profile it works through the hosting ParentModeActivateDialog.
 */
package com.valdarix.fling.feature.parent_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.databinding.FragmentParentModeActivateBinding
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel
import com.valdarix.fling.feature.on_boarding.OnboardingPage

/**
 * Offers parent mode: a PIN asked whenever the app is opened again. "Activate" goes on to setting
 * the PIN; "later" skips it.
 */
class ParentModeActivateFragment : Fragment() {

    /**
     * A lazy delegate that is read only in the ONBOARDING branches, so the profile path never
     * creates it.
     */
    private val onBoardingViewModel: OnBoardingActivityViewModel by activityViewModels()

    /**
     * A missing argument falls back to PROFILE; a name matching no constant makes valueOf throw.
     */
    private val whereFrom: WhereFromLaunched
        get() = WhereFromLaunched.valueOf(requireArguments().getString(KEY_WHERE_FROM, WhereFromLaunched.PROFILE.name))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentParentModeActivateBinding.inflate(inflater, container, false)
        b.btnParentModeActivate.setOnClickListener {
            when (whereFrom) {
                WhereFromLaunched.ONBOARDING -> {
                    // Records that activation was chosen, then jumps straight to the PIN-setting
                    // page.
                    onBoardingViewModel.saveEnterActivationParentMode(true)
                    onBoardingViewModel.onboardingPage.value = OnboardingPage.EnterPasswordParentMode
                }
                else -> (parentFragment as? ParentModeActivateDialog)?.showEnterPassword(ModeEntryPassword.TURN_ON)
            }
        }
        b.btnParentModeLater.setOnClickListener {
            when (whereFrom) {
                WhereFromLaunched.ONBOARDING -> {
                    // Records the refusal and lets the view model choose the page after
                    // ActivationParentMode.
                    onBoardingViewModel.saveEnterActivationParentMode(false)
                    onBoardingViewModel.onPageCompleted(OnboardingPage.ActivationParentMode)
                }
                else -> (parentFragment as? ParentModeActivateDialog)?.dismissAllowingStateLoss()
            }
        }
        return b.root
    }

    companion object {
        private const val KEY_WHERE_FROM = "whereFrom"

        /**
         * Stores the enum name, which whereFrom turns back into the constant.
         */
        fun newInstance(whereFrom: WhereFromLaunched) = ParentModeActivateFragment().apply {
            arguments = bundleOf(KEY_WHERE_FROM to whereFrom.name)
        }
    }
}
