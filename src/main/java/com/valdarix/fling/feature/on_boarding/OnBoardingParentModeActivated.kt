/*
 * Shows the screen confirming that parent mode is on. Its only button reports ActivatedParentMode
 * complete to the activity-scoped view model, which decides what comes next.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.databinding.FragmentOnboardingParentModeActivatedBinding

internal class OnBoardingParentModeActivated: Fragment() {
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()
    private var binding: FragmentOnboardingParentModeActivatedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The continue listener is wired as soon as the layout is inflated, before the root is
        // returned.
        binding = FragmentOnboardingParentModeActivatedBinding.inflate(inflater).also { b ->
            setupUi(b)
        }
        // binding was assigned on the line above, so the non-null assertion holds.
        return binding?.root!!
    }

    private fun setupUi(b: FragmentOnboardingParentModeActivatedBinding) {
        b.btnParentModeActivatedContinue.setOnClickListener {
            viewModel.onPageCompleted(OnboardingPage.ActivatedParentMode)
        }
    }
}
