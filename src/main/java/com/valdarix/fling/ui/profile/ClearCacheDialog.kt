package com.valdarix.fling.ui.profile

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogClearCacheBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows how much the cache and the downloaded books take and the free space, and clears the
 * cache, with or without the downloaded books.
 */
@AndroidEntryPoint
class ClearCacheDialog : Hilt_ClearCacheDialog() {

    private val viewModel: ClearCacheViewModel by viewModels()

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogClearCacheBinding.inflate(inflater, container, false)
        b.clearCacheCloseButton.setOnClickListener { dismissAllowingStateLoss() }
        b.clearCacheDeleteAllKeepBooksButton.setOnClickListener { viewModel.clearCache() }
        b.clearCacheDeleteAllButton.setOnClickListener { viewModel.clearAll() }
        viewModel.storage.observe(viewLifecycleOwner) { usage ->
            val context = requireContext()
            b.clearCacheCachedMb.text = Formatter.formatShortFileSize(context, usage.cachedBytes)
            b.clearCacheDownloadedMb.text = Formatter.formatShortFileSize(context, usage.downloadedBytes)
            b.clearCacheFreeMb.text = Formatter.formatShortFileSize(context, usage.freeBytes)
            // The bar shows the app's share of the space it uses plus the free space.
            val used = usage.cachedBytes + usage.downloadedBytes
            val total = used + usage.freeBytes
            b.clearCacheStorageProgress.progress = if (total > 0) (used * 100 / total).toInt() else 0
        }
        return b.root
    }
}
