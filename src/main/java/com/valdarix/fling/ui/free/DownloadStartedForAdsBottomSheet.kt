/*
 * A bottom sheet inflated from a binding whose only wired control, an OK button, closes it.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.databinding.DialogDownloadStartedForAdsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Confirms that the episode download paid for with ads has started.
 */
class DownloadStartedForAdsBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogDownloadStartedForAdsBinding.inflate(inflater, container, false).apply {
            // dismissAllowingStateLoss closes the sheet even after its state is saved, where a
            // plain dismiss would throw.
            okButton.setOnClickListener { dismissAllowingStateLoss() }
        }.root
}
