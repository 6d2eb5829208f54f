/*
 * Builds the bottom-sheet variant of the combined remove-ads paywall: it inflates the shared flow
 * layout, hides the parts it does not use, hands the plan widgets to RemoveAdsCombinedCards for
 * binding, and closes itself once the view model reports premium. The view model comes from the
 * factory the Hilt base supplies, which receives this fragment's arguments, so the
 * "wasDiscountEnabled" and "type" values set in newInstance reach it as well.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsFlowBottomBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The remove-ads sheet with the weekly and yearly plans side by side and the trial toggle; it
 * closes (and shows PremiumReceivedDialog) once the user is premium.
 */
@AndroidEntryPoint
class RemoveAdsCombinedBottomSheet : Hilt_RemoveAdsCombinedBottomSheet() {

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    private val viewModel: RemoveAdsCombinedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogRemoveAdsFlowBottomBinding.inflate(inflater, container, false)
        // The layout's phase1 block and back button are hidden, leaving only the plan cards, trial
        // toggle and buy button.
        b.phase1.root.visibility = View.GONE
        b.btnBack.visibility = View.GONE
        b.closeBtn.setOnClickListener { dismissAllowingStateLoss() }
        RemoveAdsCombinedCards(
            b.weeklySub, b.yearlySub, b.checkboxWeekly, b.checkboxYearly, b.weeklyPrice, b.priceForFullWeek,
            b.oldPriceForFullWeek, b.yearlyPrice, b.priceForFullYear, b.oldPriceForFullYear, b.saveText, b.trialCard,
            b.daysFree, b.toggle2, b.notSureText, b.subTerms, b.buyPremiumButton2
        ).bind(viewLifecycleOwner, viewModel, ::requireActivity, arguments?.getString(KEY_TYPE) ?: "banner")
        // Posting through EventBus lets the event's receiver show PremiumReceivedDialog, since
        // this sheet dismisses itself right after.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent { PremiumReceivedDialog.newInstance().showSingle(it, "No Ads") })
                dismissAllowingStateLoss()
            }
        }
        return b.root
    }

    companion object {
        private const val KEY_TYPE = "type"

        /**
         * type becomes the purchase source passed to the cards; without it the source is "banner".
         */
        fun newInstance(wasDiscountEnabled: Boolean, type: String) = RemoveAdsCombinedBottomSheet().apply {
            arguments = bundleOf("wasDiscountEnabled" to wasDiscountEnabled, KEY_TYPE to type)
        }
    }
}
