/*
 * A full-screen dialog where the user watches rewarded video ads for crystals and sees how many
 * ads were watched today and whether the daily cap is reached. onCreateView inflates the layout,
 * pads it for the status bars and hands the binding to subscribeUi. The buttons there log
 * analytics and then either dismiss or ask the view model to show an ad. Three LiveData observers
 * push text and visibility into the views, and two of them feed the same updateTextFields call, so
 * the screen always reflects the reward count and the limit flag together.
 */
package com.valdarix.fling.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentCrystalsAdsBinding
import com.valdarix.fling.utils.applyStatusBarsPadding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AdsForCrystalDialog : Hilt_AdsForCrystalDialog() {

    @Inject
    lateinit var analytics: FlingAnalitycs

    private val viewModel: AdsForCrystalViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCrystalsAdsBinding.inflate(inflater, container, false)
        binding.root.applyStatusBarsPadding()
        subscribeUi(binding)

        return binding.root
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
     * though the dialog instance and its view model may live on.
     */
    private fun subscribeUi(b: FragmentCrystalsAdsBinding) {
        b.adsCancel.setOnClickListener { dismissAllowingStateLoss() }
        b.adsClose.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.MonetizationGiftsVideoAdsCloseClicked())
            dismissAllowingStateLoss()
        }
        b.adsWatchNextButton.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.MonetizationGiftsVideoAdsNextClicked())
            viewModel.showRewardedAd()
        }

        viewModel.watchedTodayText.observe(viewLifecycleOwner) {
            b.adsWatchedToday.text = it
        }

        // rewardCrystalCount has no initial value and stays null until the first reward, so each
        // observer reads the other LiveData's current value to render the combined state whichever
        // one changes.
        viewModel.rewardCrystalCount.observe(viewLifecycleOwner) { crystalsAdded ->
            updateTextFields(b, crystalsAdded, viewModel.adsLimitReached.value)
        }

        viewModel.adsLimitReached.observe(viewLifecycleOwner) { adsLimitReached ->
            updateTextFields(b, viewModel.rewardCrystalCount.value, adsLimitReached)
        }
    }

    /**
     * Example: before any reward with the limit not reached, the info message shows the
     * watch-to-get text and the received line is hidden. After a reward of 1, the received line
     * shows 1 and the info message is hidden. Only a limit of exactly true hides the watch button,
     * so null counts as not reached.
     */
    private fun updateTextFields(b: FragmentCrystalsAdsBinding, crystalsAdded: Int?, adsLimitReached: Boolean?) {
        if (crystalsAdded == null) {
            b.adsInfoMessage.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the layout size stable while the two texts swap.
            b.adsRecievendCrystals.visibility = View.INVISIBLE

            if (adsLimitReached == true)
                b.adsInfoMessage.text = getString(R.string.ads_crystals_dialog_text_no_ads)
            else
                b.adsInfoMessage.text = getString(R.string.ads_crystals_dialog_text_watch_to_get)
        } else {
            b.adsInfoMessage.visibility = View.INVISIBLE
            b.adsRecievendCrystals.visibility = View.VISIBLE
            b.adsRecievendCrystals.text = getString(R.string.ads_crystals_dialog_title_received, crystalsAdded)
        }

        if (adsLimitReached == true) {
            b.adsWatchNextButton.visibility = View.INVISIBLE
            b.adsLimitReached.visibility = View.VISIBLE
        } else {
            b.adsWatchNextButton.visibility = View.VISIBLE
            b.adsLimitReached.visibility = View.INVISIBLE
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }
}
