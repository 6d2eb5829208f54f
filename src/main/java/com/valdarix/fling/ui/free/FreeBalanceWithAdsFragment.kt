/*
 * Builds the time-balance block from a binding and keeps it in sync with a view model shared
 * across the activity. The balance goes to both the counter and the ad button, the ad reward goes
 * to the button, and premium status hides the whole block. A tap on the button asks the hosting
 * MainActivity to show an ad for time.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.BlockFreeBalanceWithAdsForTextBinding
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.feature.ads.watchAdForTime
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The time-balance block outside the reader: the listening time left and a button that shows an
 * ad for more time. Hidden for premium users.
 */
@AndroidEntryPoint
class FreeBalanceWithAdsFragment : Hilt_FreeBalanceWithAdsFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var canClickAdsButtonUseCase: CanClickAdsButtonUseCase

    /**
     * activityViewModels gives all fragments of the activity one instance, so this block shares
     * its balance state with others.
     */
    private val viewModel: FreeBalanceWithAdsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BlockFreeBalanceWithAdsForTextBinding.inflate(inflater, container, false)
        // The safe cast makes the tap do nothing when the fragment is hosted by any other
        // activity.
        binding.getTimeButton.root.setOnClickListener {
            (activity as? MainActivity)?.watchAdForTime(
                "home", "home", "audio", canClickAdsButtonUseCase.resoldClickResponseAction(), null, binding.root
            )
        }
        viewModel.timeBalanceCounter.observe(viewLifecycleOwner) { balance ->
            binding.timeBalanceCounter.root.setBalance(balance.toTime())
            binding.getTimeButton.root.setBalance(balance.toTime())
        }
        // Null rewards are skipped, leaving the button's last reward in place.
        viewModel.timeMinutesReward.observe(viewLifecycleOwner) { reward ->
            if (reward != null) binding.getTimeButton.root.setReward(reward)
        }
        viewModel.isPremium().observe(viewLifecycleOwner) { isPremium ->
            binding.root.visibility = if (isPremium) View.GONE else View.VISIBLE
        }
        return binding.root
    }
}
