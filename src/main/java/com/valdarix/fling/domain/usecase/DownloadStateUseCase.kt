/*
 * Turns the audio and text download managers' state flows into one DownloadState per chapter.
 * getDownloadState looks up a book's chapters as a flow, while getDownloadStateBookChapters takes
 * a fixed list. Both methods run each chapter through the private isActive and isDownloaded checks
 * and drop repeated equal lists.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookChapterModel
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import com.valdarix.fling.feature.text_books.FlingTextBookDownloadManager

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class DownloadStateUseCase @Inject constructor(
    private val downloadManager: FlingMediaDownloadManager,
    private val textDownloadManager: FlingTextBookDownloadManager,
    private val episodeVoicesIseCase: EpisodeVoicesIseCase,
) {
    fun getDownloadState(episodes: List<EpisodeId>): Flow<List<DownloadState>> {
        // Only the first episode is used, to find its book; empty input or a null book id emits
        // one empty list.
        val episodeId = episodes.firstOrNull() ?: return flow { emit(emptyList()) }
        val bookId = episodeId.bookId ?: return flow { emit(emptyList()) }

        // Output has one entry per chapter of the book, not one per episode passed in.
        return combine(
            downloadManager.downloadState,
            textDownloadManager.downloadState,
            episodeVoicesIseCase.getEpisodesFlow(bookId)
        ) { downloadState, textState, chapters ->
            chapters.map { chapter ->
                DownloadState(
                    isActive = chapter.isActive(downloadState, textState),
                    isDownloaded = chapter.isDownloaded(downloadState, textState)
                )
            }
        }.distinctUntilChanged()
    }

    /**
     * The chapter list is captured once, so only the managers' state drives new emissions.
     */
    fun getDownloadStateBookChapters(chapters: List<BookChapterModel>): Flow<List<DownloadState>> {
        return combine(
            downloadManager.downloadState,
            textDownloadManager.downloadState
        ) { downloadState, textState ->
            chapters.map { chapter ->
                DownloadState(
                    isActive = chapter.isActive(downloadState, textState),
                    isDownloaded = chapter.isDownloaded(downloadState, textState)
                )
            }
        }.distinctUntilChanged()
    }

    private fun BookChapterModel.isDownloaded(
        downloadState: FlingMediaDownloadManager.DownloadState,
        textState: FlingMediaDownloadManager.DownloadState,
    ): Boolean {
        // An empty URI counts as nothing to fetch, so a chapter with both URIs empty reports
        // downloaded.
        val audioNotDownloaded = contentUri.isNotEmpty() && !downloadState.completedDownloads.contains(contentUri)
        val textNotDownloaded = contentTextUri.isNotEmpty() && !textState.completedDownloads.contains(contentTextUri)
        return !audioNotDownloaded && !textNotDownloaded
    }

    private fun BookChapterModel.isActive(
        downloadState: FlingMediaDownloadManager.DownloadState,
        textState: FlingMediaDownloadManager.DownloadState,
    ): Boolean {
        // Active if either the audio or the text URI is currently in progress.
        val audio = contentUri.isNotEmpty() && downloadState.activeDownloads.contains(contentUri)
        val text = contentTextUri.isNotEmpty() && textState.activeDownloads.contains(contentTextUri)
        return audio || text
    }
}
