/*
 * Shows the introduction screen before sign-in, and its button tells the shared activity-scoped
 * view model that the AuthStart page is done. Moving to the next page is left to whatever observes
 * that call.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.databinding.FragmentOnBoardingAuthStartBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnBoardingAuthStart : Hilt_OnBoardingAuthStart() {

    private val viewModel: OnBoardingActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentOnBoardingAuthStartBinding.inflate(inflater, container, false).also {
            setupUi(it)
        }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun setupUi(b: FragmentOnBoardingAuthStartBinding) {
        b.btnAuthGotIt.setOnClickListener {
            // Each tap sends AuthStart again, so the receiver has to handle a page being reported
            // more than once.
            viewModel.onPageCompleted(OnboardingPage.AuthStart)
        }
    }
}
