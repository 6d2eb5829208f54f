/*
 * Shows the out-of-time dialog with a close button and reports its display to analytics once per
 * fresh showing; callers build it through newInstance so the source tag travels in the fragment
 * arguments and survives recreation.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogNoTimeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * "You are out of listening time": hosts the reader's time-balance block
 * (FreeBalanceWithAdsForTextFragment), which offers an ad for time or buying the book.
 */
@AndroidEntryPoint
class NoTimeDialog : Hilt_NoTimeDialog() {

    @Inject
    lateinit var analytics: FlingAnalitycs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogNoTimeBinding.inflate(inflater, container, false).apply {
            closeButton.setOnClickListener { dismissAllowingStateLoss() }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state means the dialog is being restored, for example after rotation,
        // so the view event is logged only the first time.
        if (savedInstanceState == null) {
            // Without arguments the source falls back to "reader".
            analytics.logEvent(AnalyticsEvent.PopupNoTimeLeftViewed(arguments?.getString(SOURCE) ?: "reader", null))
        }
    }

    companion object {
        private const val SOURCE = "source"

        fun newInstance(source: String) = NoTimeDialog().apply {
            arguments = Bundle().apply { putString(SOURCE, source) }
        }
    }
}
