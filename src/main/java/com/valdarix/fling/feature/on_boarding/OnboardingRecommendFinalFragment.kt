/*
 * Shows the final recommendations screen. Its continue button logs a discover click and asks the
 * enclosing recommendations fragment to move to its next step.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentOnBoardingRecsFinalBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardinglRecommendationsFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class OnboardingRecommendFinalFragment : Hilt_OnboardingRecommendFinalFragment()  {
    /**
     * Set in onCreateView; setupUi only wires the click listener and keeps no reference of its
     * own.
     */
    private var binding: FragmentOnBoardingRecsFinalBinding? = null

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnBoardingRecsFinalBinding.inflate(inflater,container,false)

        setupUi(binding!!)

        return binding!!.root
    }

    private fun setupUi(b : FragmentOnBoardingRecsFinalBinding) {
        b.continueButton.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.OnboardingRecommendationDiscoverClick())
            getParent().moveNextStep()
        }
    }


    /**
     * Assumes this fragment sits inside OnboardinglRecommendationsFragment; with any other parent,
     * or none, the cast throws when continue is clicked.
     */
    private fun getParent() = parentFragment as OnboardinglRecommendationsFragment

}
