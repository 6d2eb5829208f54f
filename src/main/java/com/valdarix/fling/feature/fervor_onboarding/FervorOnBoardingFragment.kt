package com.valdarix.fling.feature.fervor_onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel
import com.valdarix.fling.feature.on_boarding.OnboardingPage
import dagger.hilt.android.AndroidEntryPoint

/**
 * Onboarding page holding the "unlock power" paywall (UnlockPowerFragment, which shares this
 * page's view model). When the paywall is skipped or the user is premium, the page is completed.
 */
@AndroidEntryPoint
open class FervorOnBoardingFragment : Hilt_FervorOnBoardingFragment() {

    /** The onboarding page this fragment stands for. */
    protected open val page: OnboardingPage = OnboardingPage.FervorOnBoarding

    private val onBoardingViewModel: OnBoardingActivityViewModel by activityViewModels()
    private val viewModel: FervorOnBoardingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_fervor_on_boarding, container, false)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fervor_on_boarding_container, UnlockPowerFragment())
                .commit()
        }
        viewModel.nextPage.observe(viewLifecycleOwner) { done ->
            if (done) onBoardingViewModel.onPageCompleted(page)
        }
        return root
    }
}
