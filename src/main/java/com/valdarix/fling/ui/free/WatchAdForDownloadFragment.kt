package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogWatchAdForDownloadBinding
import com.valdarix.fling.di.AppComponent

/**
 * Between the ads that pay for an offline download: how many are watched so far, and a button for
 * the next one, reported as the fragment result "WatchAdForDownloadFragment"/"nextButtonClicked".
 */
class WatchAdForDownloadFragment : DialogFragment() {

    private var binding: DialogWatchAdForDownloadBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogWatchAdForDownloadBinding.inflate(inflater, container, false).also { b ->
            binding = b
            b.nextButton.setOnClickListener {
                setFragmentResult(RESULT_KEY, bundleOf(NEXT_CLICKED to true))
            }
            b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
            update()
        }.root

    /** Shows the number of ads watched for the download so far. */
    fun update() {
        val watched = AppComponent.from(requireContext()).appLocalStorage.adsForDownloadWatched
        binding?.watchedText?.text = getString(R.string.premium_ads_watched_for_download, watched, ADS_FOR_DOWNLOAD)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private companion object {
        const val RESULT_KEY = "WatchAdForDownloadFragment"
        const val NEXT_CLICKED = "nextButtonClicked"
        const val ADS_FOR_DOWNLOAD = 3
    }
}
