/*
 * A bottom sheet that offers a subscription once the ad limit is reached. It takes its source and
 * back-button flag from its arguments and reports a view event. It then fills its subtitle, timer,
 * terms and price from AdBreakViewModel. Tapping buy reports a click and asks the view model to
 * start the purchase with the host activity. When the view model's purchaseCompleted flow emits
 * while the sheet is resumed, the sheet posts an EventBus command to show the premium-received
 * dialog and dismisses itself.
 */
package com.valdarix.fling.feature.adsplus

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogAdBreakBottomSheetBinding
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.shortz.ui.home.reportEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.showSingle
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class AdBreakBottomSheetDialog : Hilt_AdBreakBottomSheetDialog() {

    companion object {
        /**
         * Both values go into the fragment arguments under the keys below, so they are read again
         * if the fragment is recreated.
         */
        fun newInstance(source: String, isVisibleButtonBack: Boolean = false) = AdBreakBottomSheetDialog().apply {
            arguments = bundleOf(
                sourceKey to source,
                isVisibleButtonBackKey to isVisibleButtonBack
            )
        }

        const val sourceKey = "sourceKey"
        const val isVisibleButtonBackKey = "isVisibleButtonBackKey"
    }

    private val viewModel: AdBreakViewModel by viewModels()

    @Inject
    lateinit var analytics: SwissKnifeAnalytics
    private var binding: DialogAdBreakBottomSheetBinding? = null
    private var isVisibleButtonBack = false
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Missing keys fall back to the field defaults, so a sheet built without newInstance
            // gets an empty source and a hidden back button.
            isVisibleButtonBack = it.getBoolean(isVisibleButtonBackKey, isVisibleButtonBack)
            source = it.getString(sourceKey, source)
        }
        // Runs in onCreate, so the event fires on every fragment creation, including recreation
        // from saved state.
        analytics.reportEvent("Ad_Limit_Offer_Viewed", source)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The peek height is set only when the superclass returns a BottomSheetDialog; any
            // other dialog is left unchanged.
            if (this is BottomSheetDialog) {
                behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.wheel_prize_discount_peek_height)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogAdBreakBottomSheetBinding.inflate(inflater, container, false)
        .also { binding = it }.apply {
            setupView(this)
            subscribeUi(this)
        }.root

    private fun setupView(b: DialogAdBreakBottomSheetBinding) {
        // The ad count and period are read once when the view is built and are not refreshed
        // afterwards.
        b.subtitle.text = getString(
            R.string.subtitle_ads_plus,
            viewModel.getCountAds(),
            viewModel.getPeriodWatchedAds()
        )
        b.btnBack.apply {
            isVisible = isVisibleButtonBack
            // dismissAllowingStateLoss lets the sheet close even after the host has saved its
            // state.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        b.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        b.btnBuySubs.setOnClickListener {
            analytics.reportEvent("Ad_Limit_Offer_Clicked", source)
            // requireActivity throws if the fragment is no longer attached to an activity.
            viewModel.launchPurchase(
                requireActivity(),
                source
            )
        }
    }

    private fun subscribeUi(b: DialogAdBreakBottomSheetBinding) {
        viewModel.formattedTime.observe(viewLifecycleOwner) { formattedTime ->
            b.timerNextAdAvailable.text = getString(R.string.label_with_timer_ads_plus, formattedTime)
        }
        viewModel.subTermsText.observe(viewLifecycleOwner) { text ->
            b.subTerms.apply {
                this.text = text
                // Without LinkMovementMethod, links inside the terms text would not respond to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        viewModel.priceTextSubscription.observe(viewLifecycleOwner) { price ->
            b.textPrice.text = price
        }
        // Shows the congratulations dialog once a purchase completes while the dialog is resumed
        lifecycleScope.launch {
            // Collection stops when the sheet drops below RESUMED and restarts on resume, so a
            // completed purchase opens the congratulations dialog only while the sheet is in
            // front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.purchaseCompleted.collect { openCongratsDialog() }
            }
        }
    }

    fun openCongratsDialog() {
        // The new dialog is shown by whoever handles FragmentCommandEvent, not by this sheet,
        // which dismisses itself right after posting.
        EventBus.getDefault().post(FragmentCommandEvent {
            PremiumReceivedDialog.newInstance(isAdsPlus = true).showSingle(it, "Ads+")
        })
        dismissAllowingStateLoss()
    }
}
