/*
 * Full-screen variant of the combined remove-ads paywall: it uses the flow layout with its first
 * phase, back button and video hidden, binds the plan widgets through RemoveAdsCombinedCards, and
 * feeds the offer countdown from the view model into the close button. Dismissal, whether by the
 * close button or after premium arrives, stops the view model's timer and then fires
 * onRewardListener. Arguments set in newInstance reach the view model through the factory of the
 * Hilt base.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsFlowBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OnRewardListener
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The full-screen remove-ads paywall with the weekly and yearly plans and the trial toggle; its
 * close button may wait for the offer timer, and [onRewardListener] runs when it is closed.
 */
@AndroidEntryPoint
class RemoveAdsCombinedFlowDialog : Hilt_RemoveAdsCombinedFlowDialog() {

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Held only as a field, not in the arguments, so a dialog recreated by the system starts with
     * no listener.
     */
    var onRewardListener: OnRewardListener? = null

    private val viewModel: RemoveAdsCombinedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogRemoveAdsFlowBinding.inflate(inflater, container, false)
        val enableTimer = arguments?.getBoolean(KEY_ENABLE_TIMER) ?: false
        b.phase1.visibility = View.GONE
        b.btnBack.visibility = View.GONE
        b.videoPlayer.visibility = View.GONE
        // The button and the view model get the same timer flag so the button's state and the view
        // model's close-dialog state agree.
        b.closeButton.updateState(enableTimer)
        viewModel.updateStateCloseDialog(enableTimer)
        b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // Each formatted offer time from the view model is pushed into the close button while the
        // view is alive.
        viewModel.formattedOfferTime.observe(viewLifecycleOwner) { b.closeButton.updateTime(it) }
        RemoveAdsCombinedCards(
            b.weeklySub, b.yearlySub, b.checkboxWeekly, b.checkboxYearly, b.weeklyPrice, b.priceForFullWeek,
            b.oldPriceForFullWeek, b.yearlyPrice, b.priceForFullYear, b.oldPriceForFullYear, b.saveText, b.trialCard,
            b.daysFree, b.toggle2, b.notSureText, b.subTerms, b.buyPremiumButton2
        ).bind(viewLifecycleOwner, viewModel, ::requireActivity, arguments?.getString(KEY_SOURCE) ?: "profile")
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent { PremiumReceivedDialog.newInstance().showSingle(it, "No Ads") })
                dismissAllowingStateLoss()
            }
        }
        return b.root
    }

    /**
     * Runs on every dismissal; the timer is cancelled first so it stops ticking once the dialog is
     * gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.cancelTimer()
        onRewardListener?.onClick()
        super.onDismiss(dialog)
    }

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_ENABLE_TIMER = "enableTimer"

        /**
         * source defaults to "profile" when absent; enableTimer defaults to false both here and
         * when read back.
         */
        fun newInstance(source: String, wasDiscountEnabled: Boolean, enableTimer: Boolean = false) =
            RemoveAdsCombinedFlowDialog().apply {
                arguments = bundleOf(
                    KEY_SOURCE to source,
                    "wasDiscountEnabled" to wasDiscountEnabled,
                    KEY_ENABLE_TIMER to enableTimer
                )
            }
    }
}
