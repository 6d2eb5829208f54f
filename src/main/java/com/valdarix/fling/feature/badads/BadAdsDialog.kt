package com.valdarix.fling.feature.badads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogBadAdsBinding
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint

/** Asks whether the ad of an unfinished show was bad, and reports it if so. */
@AndroidEntryPoint
class BadAdsDialog : Hilt_BadAdsDialog() {

    private val viewModel: BadAdsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogBadAdsBinding.inflate(inflater, container, false).apply {
            btnBadAdsYes.setOnClickListener {
                viewModel.reportBadAd()
                badAdsTitle.setText(R.string.title_thanks_bad_ads)
                btnBadAdsYes.isVisible = false
                btnBadAdsNo.setText(android.R.string.ok)
            }
            btnBadAdsNo.setOnClickListener { dismissAllowingStateLoss() }
        }.root
}

/**
 * Shows the bad-ads question when [isBadAds] (CheckBadAdsUseCase.checkBadAds) says the last ad
 * show was left unfinished; returns whether it was shown.
 */
fun FragmentActivity.showBadAdsPopupIfNeeded(isBadAds: Boolean): Boolean {
    if (isBadAds) {
        BadAdsDialog().showSingle(supportFragmentManager, "BadAds")
    }
    return isBadAds
}
