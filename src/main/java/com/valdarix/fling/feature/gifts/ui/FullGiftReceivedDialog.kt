/*
 * Shows a full-screen transparent gift-received dialog that only its close or confirm button can
 * dismiss. onCreateView styles the inflated layout per app type and stores the binding in a
 * nullable field. onViewCreated logs a viewed event and wires the buttons through that field,
 * while onResume and onPause start and stop the falling view in step with the dialog's lifecycle.
 */
package com.valdarix.fling.feature.gifts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogFullGiftReceivedBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FullGiftReceivedDialog : Hilt_FullGiftReceivedDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private var binding: DialogFullGiftReceivedBinding? = null

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme_Transparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling off, back presses and outside taps do nothing, so the two buttons wired
        // in setClickListeners are the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogFullGiftReceivedBinding.inflate(inflater, container, false)
        binding.root.applySystemBarsPaddings()

        // Only these two app types change the layout; every other type keeps the inflated
        // defaults.
        if (Clone.appType == AppType.NOIRLIT) {
            with(binding.great) {
                setBackgroundColor(requireContext().getColor(R.color.primaryAccent))
                setTextColor(requireContext().getColor(R.color.primaryLight))
            }
        } else if (Clone.appType == AppType.LOVELIT) {
            binding.bgOverlay.visibility = View.VISIBLE
        }

        // Stored only after styling so later callbacks see a finished binding; they use safe calls
        // and skip their work while it is null.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.log(AnalyticsEvent.GiftsDayGoalPopupViewed())

        binding?.let {
            setClickListeners(it)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.fallingView?.resume()
    }

    override fun onPause() {
        super.onPause()
        binding?.fallingView?.pause()
    }

    private fun setClickListeners(b: DialogFullGiftReceivedBinding) {
        with(b) {
            closeButton.setOnClickListener {
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
            great.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(): FullGiftReceivedDialog = FullGiftReceivedDialog()
    }
}
