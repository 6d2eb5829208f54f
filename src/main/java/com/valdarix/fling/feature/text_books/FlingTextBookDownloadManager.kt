package com.valdarix.fling.feature.text_books

import android.content.Context
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Downloads the text (JSON) of episodes for offline reading into a private folder, one file per
 * content id, and publishes which ids are downloading and which are stored, in the same shape as
 * the audio downloads of [FlingMediaDownloadManager].
 */
@Singleton
class FlingTextBookDownloadManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val directory get() = File(context.filesDir, "downloaded_text").apply { mkdirs() }

    private val _downloadState = MutableStateFlow(
        FlingMediaDownloadManager.DownloadState(emptyList(), storedIds())
    )
    val downloadState: StateFlow<FlingMediaDownloadManager.DownloadState> = _downloadState

    /**
     * Fetches [contentUri] and stores it under [contentId]. A failed fetch leaves nothing behind,
     * and the id drops out of the active list.
     */
    fun startDownload(contentId: String, contentUri: String) {
        synchronized(this) {
            if (contentId in _downloadState.value.activeDownloads) return
            update(active = _downloadState.value.activeDownloads + contentId)
        }
        scope.launch {
            val target = fileFor(contentId)
            val temp = File(target.path + ".part")
            runCatching {
                URL(contentUri).openStream().use { input ->
                    temp.outputStream().use { input.copyTo(it) }
                }
                check(temp.renameTo(target)) { "cannot store $contentId" }
            }.onFailure { temp.delete() }
            synchronized(this@FlingTextBookDownloadManager) {
                update(active = _downloadState.value.activeDownloads - contentId)
            }
        }
    }

    /** The stored text of [contentId], or null if it is not downloaded. */
    fun getDownloadedFile(contentId: String): File? = fileFor(contentId).takeIf { it.exists() }

    fun removeAllDownloads() {
        directory.listFiles()?.forEach { it.delete() }
        update(active = _downloadState.value.activeDownloads)
    }

    @Synchronized
    private fun update(active: List<String>) {
        _downloadState.value = FlingMediaDownloadManager.DownloadState(active, storedIds())
    }

    private fun storedIds(): List<String> =
        directory.listFiles { file -> file.name.endsWith(SUFFIX) }
            ?.map { URLDecoder.decode(it.name.removeSuffix(SUFFIX), "UTF-8") }
            .orEmpty()

    // The file name is the encoded content id, so the stored ids can be read back from the folder.
    private fun fileFor(contentId: String): File =
        File(directory, URLEncoder.encode(contentId, "UTF-8") + SUFFIX)

    private companion object {
        const val SUFFIX = ".json"
    }
}
