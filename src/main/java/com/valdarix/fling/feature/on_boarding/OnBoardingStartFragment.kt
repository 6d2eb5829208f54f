package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentOnBoardingStartBinding
import com.valdarix.fling.utils.fromHtml

/**
 * First onboarding page: the app's name, the terms and privacy links, and the button that keeps
 * the current language as the user's choice and moves on.
 */
class OnBoardingStartFragment : Fragment() {

    private val viewModel: OnBoardingActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentOnBoardingStartBinding.inflate(inflater, container, false)
        b.onBoardingAgreePolicy.text = getString(
            R.string.onboarding_start_agree_policy,
            getString(R.string.app_terms_of_use),
            getString(R.string.app_privacy_policy)
        ).fromHtml()
        b.onBoardingAgreePolicy.movementMethod = LinkMovementMethod.getInstance()
        b.onBoardingLetsStartButton.setOnClickListener {
            viewModel.saveDefaultLanguage()
            viewModel.onPageCompleted(OnboardingPage.Start)
        }
        return b.root
    }
}
