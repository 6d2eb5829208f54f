package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.databinding.DialogNoAdsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * "No ads right now, try later": shown when an ad was asked for and none is loaded.
 */
class NoAdsBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogNoAdsBinding.inflate(inflater, container, false).apply {
            okButton.setOnClickListener { dismissAllowingStateLoss() }
        }.root
}
