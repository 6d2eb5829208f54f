/*
 * A transparent full-screen dialog that shows a received amount over a crystal-rain animation and
 * logs an analytics event. newInstance packs the count and the bonus flag into the fragment
 * arguments, and onCreate reads them back, so they survive recreation. onCreateView inflates and
 * keeps the binding, reports analytics and fills the texts. onViewCreated then starts the
 * animation and makes taps dismiss. A dismiss listener set by the caller is invoked before the
 * default dismiss handling.
 */
package com.valdarix.fling.ui.store

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogCrystalsRecievedBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CrystalRecievedDialog : Hilt_CrystalRecievedDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    companion object {
        /**
         * Values go through arguments because the framework recreates fragments through the
         * no-argument constructor.
         */
        fun newInstance(crystalCount: Int, bonusPaid: Boolean): CrystalRecievedDialog =
            CrystalRecievedDialog().apply {
                arguments = bundleOf(
                    "crystalCount" to crystalCount,
                    "bonusPaid" to bonusPaid,
                )
            }
    }

    private var crystalCount: Int = 0
    private var bonusPaid: Boolean = false

    private var binding: DialogCrystalsRecievedBinding? = null
    private var onDismissCrystalRecievedDialog: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys fall back to a count of 0 and no bonus.
        crystalCount = requireArguments().getInt("crystalCount", 0)
        bonusPaid = requireArguments().getBoolean("bonusPaid", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field so onViewCreated can reach it after onCreateView returns.
        val binding = DialogCrystalsRecievedBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        // Runs on every view creation, so a recreated view logs the event again.
        reportAnalytics(crystalCount)

        binding.currency.text = getString(R.string.received_dialog_text_minutes)
        binding.crystalCount.text = crystalCount.toString()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.also {
            it.viewCrystalRain.animateRain()
            setClickListeners(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setClickListeners(binding: DialogCrystalsRecievedBinding) {
        binding.viewCrystalRain.setOnClickListener { dismissAllowingStateLoss() }
        binding.crystalCount.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * The listener is held only in a field, not in the arguments, so a recreated instance has none
     * until it is set again.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.onDismissCrystalRecievedDialog = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller is notified before super runs the fragment's own dismiss handling.
        onDismissCrystalRecievedDialog?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    private fun reportAnalytics(prizeCount: Int) {
        // bonusPaid and its negation fill two flag slots, and the count is multiplied by 60, so a
        // count of 5 is sent as 300.
        val event = AnalyticsEvent.TimeEarnFinished(
                "wheel", "wheel",
                bonusPaid, !bonusPaid, false,
                "wheel", prizeCount * 60L)
        analytics.log(event)
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme_Transparent
    }
}
