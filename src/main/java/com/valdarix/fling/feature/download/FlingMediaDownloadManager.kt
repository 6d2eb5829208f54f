/*
 * Tracks which Media3 downloads are running or finished and starts or clears downloads by sending
 * commands to MediaDownloadService. Callbacks from the exo DownloadManager feed a Unit signal
 * flow. Each signal re-reads the download index for downloading and completed entries and emits
 * them as a DownloadState, exposed as a SharedFlow on an IO scope. The service does the writes.
 * This class only reads the index.
 */
package com.valdarix.fling.feature.download

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadCursor
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.valdarix.fling.utils.toSingleLazyFlow
import com.valdarix.fling.utils.toUri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transformLatest

class FlingMediaDownloadManager(
    val context: Context,
    val exoDownloadManager: DownloadManager,
    val cache: SimpleCache
) {
    /**
     * Each change signal re-queries both lists. transformLatest cancels an unfinished query when a
     * newer signal arrives.
     */
    val downloadState: SharedFlow<DownloadState> = downloadChangedFlow()
        .conflate()
        .transformLatest {
            // Ids are the contentId values given to startDownload, because DownloadRequest.Builder
            // stores them as the request id.
            val downloadingItems = getActiveDownloads().map { it.id }
            val downloadedItems = getDownloadedItems().map { it.id }
            emit(DownloadState(downloadingItems, downloadedItems))
            delay(1000)
        }.toSingleLazyFlow(CoroutineScope(Dispatchers.IO))

    fun startDownload(contentId: String, contentUri: String) {
        context.startDownload(contentId, contentUri.toUri())
    }

    fun removeAllDownloads() {
        context.removeAllDownloads()
    }

    fun getDownloadedItems(): List<DownloadRequest> {
        // Each call opens a new index cursor, and toListAndClose consumes and closes it.
        val cursor = exoDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED)
        return cursor.toListAndClose()
    }

    private fun getActiveDownloads(): List<DownloadRequest> {
        val cursor = exoDownloadManager.downloadIndex.getDownloads(Download.STATE_DOWNLOADING)
        return cursor.toListAndClose()
    }

    /**
     * The first item comes from the send right after registering the listener, so collectors get a
     * state at once instead of waiting for a change.
     */
    private fun downloadChangedFlow(): Flow<Unit> = callbackFlow {
        val listener = object: DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) = trySendBlocking(Unit).let {}

            override fun onDownloadsPausedChanged(
                downloadManager: DownloadManager,
                downloadsPaused: Boolean
            ) = trySendBlocking(Unit).let {}
        }
        exoDownloadManager.addListener(listener)
        trySendBlocking(Unit)

        // Keeps the producer alive while collected, then unregisters the listener so the manager
        // stops calling into a closed channel.
        awaitClose {
            exoDownloadManager.removeListener(listener)
        }
    }

    /**
     * An empty cursor reports isAfterLast right away, so the loop adds nothing and returns an
     * empty list.
     */
    private fun DownloadCursor.toListAndClose(): List<DownloadRequest> {
        val list = mutableListOf<DownloadRequest>()
        moveToFirst()
        while (!isAfterLast) {
            list.add(download.request)
            moveToNext()
        }
        close()
        return list
    }

    /**
     * Holds content ids, not full requests, in index order.
     */
    class DownloadState(
        val activeDownloads: List<String>,
        val completedDownloads: List<String>,
    )

    companion object {
        fun getDownloadDirectory(context: Context): File {
            // Builds only the path under app-private storage and does not create the directory.
            return File(context.filesDir, "downloaded_media")
        }

        fun Context.startDownload(contentId: String, contentUri: Uri) {
            // The request carries just an id and a URI, and Media3 treats a repeated id as the
            // same download.
            val downloadRequest = DownloadRequest.Builder(contentId, contentUri).build()

            DownloadService.sendAddDownload(
                this,
                MediaDownloadService::class.java,
                downloadRequest,
                false
            )
        }

        fun Context.removeAllDownloads() {
            DownloadService.sendRemoveAllDownloads(
                this,
                MediaDownloadService::class.java,
                false
            )
        }
    }
}
