/*
 * A single PIN screen whose title, close button and confirm action all come from two arguments,
 * the mode and the launch source. Confirm is enabled at exactly four characters and checks the
 * entry against the stored PIN through onPinEntered. A success goes to the onboarding view model,
 * closes the hosting dialog or finishes the activity; a failure clears the field and shows an
 * error.
 */
package com.valdarix.fling.feature.parent_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentParentModeEnterPasswordBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel
import com.valdarix.fling.feature.on_boarding.OnboardingPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The parent-mode PIN: set a new one (TURN_ON), give the current one to switch parent mode off
 * (TURN_OFF), or give it to unlock the app at start (ENTER).
 */
@AndroidEntryPoint
class ParentModeEnterPasswordFragment : Hilt_ParentModeEnterPasswordFragment() {

    /**
     * Filled on attach by the base class.
     */
    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Read only on the ONBOARDING paths, so the lazy delegate is not touched elsewhere.
     */
    private val onBoardingViewModel: OnBoardingActivityViewModel by activityViewModels()

    /**
     * A missing mode defaults to ENTER, the app-lock case.
     */
    private val mode: ModeEntryPassword
        get() = ModeEntryPassword.valueOf(requireArguments().getString(KEY_MODE, ModeEntryPassword.ENTER.name))

    /**
     * A missing source defaults to APP_LAUNCH.
     */
    private val whereFrom: WhereFromLaunched
        get() = WhereFromLaunched.valueOf(requireArguments().getString(KEY_WHERE_FROM, WhereFromLaunched.APP_LAUNCH.name))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentParentModeEnterPasswordBinding.inflate(inflater, container, false)
        b.titleActionPassword.setText(
            when (mode) {
                ModeEntryPassword.TURN_ON -> R.string.parent_mode_title_set_pin
                ModeEntryPassword.TURN_OFF -> R.string.parent_mode_title_turn_off
                ModeEntryPassword.ENTER -> R.string.parent_mode_title_enter_pin
            }
        )
        // ENTER has no close button, so the lock can only be left with the right PIN.
        b.parentModeCloseButton.isVisible = mode != ModeEntryPassword.ENTER
        b.parentModeCloseButton.setOnClickListener { close() }
        // Any edit hides the error. For example, "123" leaves confirm disabled and "1234" enables
        // it.
        b.parentModePin.doAfterTextChanged {
            b.parentModePinError.isVisible = false
            b.parentModePinConfirm.isEnabled = it?.length == PARENT_MODE_PIN_LENGTH
        }
        // doAfterTextChanged fires only on a change, so the starting state is set here.
        b.parentModePinConfirm.isEnabled = false
        b.parentModePinConfirm.setOnClickListener {
            if (onPinEntered(b.parentModePin.text.toString())) return@setOnClickListener
            // Clearing the text runs the watcher, which hides the error and disables confirm, so
            // the error is shown after this step.
            b.parentModePin.text = null
            b.parentModePinError.isVisible = true
        }
        return b.root
    }

    /** Acts on a full PIN; false when it is not the stored one. */
    private fun onPinEntered(pin: String): Boolean {
        // With no stored PIN this is empty, and a four-character entry can never match it in
        // TURN_OFF or ENTER.
        val stored = appStorage.passwordParentMode.orEmpty()
        when (mode) {
            ModeEntryPassword.TURN_ON -> {
                // Stores the entry without comparing it, replacing any earlier PIN.
                appStorage.passwordParentMode = pin
                analytics.setUserPropertyParentMode(true)
                analytics.reportEvent("Parent_Mode_Turned_On")
                if (whereFrom == WhereFromLaunched.ONBOARDING) {
                    // During onboarding this moves to the page that confirms parent mode is on.
                    onBoardingViewModel.onboardingPage.value = OnboardingPage.ActivatedParentMode
                } else {
                    (parentFragment as? ParentModeActivateDialog)?.dismissAllowingStateLoss()
                }
            }

            ModeEntryPassword.TURN_OFF -> {
                if (pin != stored) return false
                // Clearing the PIN makes ParentModeActivateDialog offer activation the next time
                // it opens.
                appStorage.passwordParentMode = null
                analytics.setUserPropertyParentMode(false)
                analytics.reportEvent("Parent_Mode_Turned_Off")
                (parentFragment as? ParentModeActivateDialog)?.dismissAllowingStateLoss()
            }

            ModeEntryPassword.ENTER -> {
                if (pin != stored) return false
                // Clears the flag, then finishes the hosting activity.
                appStorage.visibleEnterPassword = false
                requireActivity().finish()
            }
        }
        // The TURN_ON branch never fails, and the other branches reach this only when the entry
        // matched.
        return true
    }

    private fun close() {
        // Onboarding steps back from the PIN page; elsewhere the hosting dialog is dismissed.
        when (whereFrom) {
            WhereFromLaunched.ONBOARDING -> onBoardingViewModel.onPrevPage(OnboardingPage.EnterPasswordParentMode)
            else -> (parentFragment as? ParentModeActivateDialog)?.dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY_MODE = "mode"
        private const val KEY_WHERE_FROM = "whereFrom"

        fun newInstance(mode: ModeEntryPassword, whereFrom: WhereFromLaunched) =
            ParentModeEnterPasswordFragment().apply {
                // Both values are stored as enum names for the mode and whereFrom getters.
                arguments = bundleOf(KEY_MODE to mode.name, KEY_WHERE_FROM to whereFrom.name)
            }
    }
}
