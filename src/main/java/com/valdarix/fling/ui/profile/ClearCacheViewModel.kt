package com.valdarix.fling.ui.profile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import com.valdarix.fling.feature.text_books.FlingTextBookDownloadManager
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the app keeps on the device: its cache (cover images and other fetched files) and the
 * downloaded books; clears the cache alone, or the downloads too.
 */
class ClearCacheViewModel @Inject constructor(
    private val context: Context,
    private val mediaDownloadManager: FlingMediaDownloadManager,
    private val textBookDownloadManager: FlingTextBookDownloadManager,
) : ViewModel() {

    /** Sizes in bytes. */
    data class StorageUsage(val cachedBytes: Long, val downloadedBytes: Long, val freeBytes: Long)

    val storage = MutableLiveData<StorageUsage>()

    init {
        refresh()
    }

    /** Clears the cache and keeps the downloaded books. */
    fun clearCache() = viewModelScope.launch {
        withContext(Dispatchers.IO) { context.cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
        refresh()
    }

    /** Clears the cache and removes every downloaded book. */
    fun clearAll() = viewModelScope.launch {
        mediaDownloadManager.removeAllDownloads()
        textBookDownloadManager.removeAllDownloads()
        clearCache()
    }

    private fun refresh() {
        viewModelScope.launch {
            storage.value = withContext(Dispatchers.IO) {
                val downloaded = FlingMediaDownloadManager.getDownloadDirectory(context).sizeOnDisk() +
                    File(context.filesDir, TEXT_DOWNLOADS).sizeOnDisk()
                StorageUsage(context.cacheDir.sizeOnDisk(), downloaded, context.filesDir.usableSpace)
            }
        }
    }

    private fun File.sizeOnDisk(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

    private companion object {
        const val TEXT_DOWNLOADS = "downloaded_text"
    }
}
