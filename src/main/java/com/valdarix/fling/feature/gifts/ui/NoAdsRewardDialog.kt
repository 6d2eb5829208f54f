package com.valdarix.fling.feature.gifts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shown when no ad could be had for a long time and the balance is nearly empty: gives the user
 * free listening minutes instead. Its button collects them; closing it gives nothing.
 */
@AndroidEntryPoint
class NoAdsRewardDialog : Hilt_NoAdsRewardDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_no_ads_reward, container, false)
        val minutes = requireArguments().getInt(MINUTES)
        ViewCompat.requireViewById<TextView>(view, R.id.no_ads_reward_text).text =
            getString(R.string.no_ads_reward_dialog_text, minutes)
        ViewCompat.requireViewById<Button>(view, R.id.no_ads_reward_collect).setOnClickListener { collect(minutes) }
        ViewCompat.requireViewById<View>(view, R.id.no_ads_reward_close).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    private fun collect(minutes: Int) {
        val seconds = minutes * 60L
        if (timeBalanceTransactionUseCase.addTime(seconds)) {
            analytics.log(AnalyticsEvent.TimeEarnFinished("no_ads_reward", null, false, false, false, "home", seconds))
        }
        dismissAllowingStateLoss()
    }

    companion object {
        private const val MINUTES = "minutes"

        fun newInstance(minutes: Int) = NoAdsRewardDialog().apply {
            arguments = bundleOf(MINUTES to minutes)
        }
    }
}
