package com.valdarix.fling.domain.usecase

import android.content.Context
import com.valdarix.fling.domain.data.BookChapterModel
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import com.valdarix.fling.feature.text_books.FlingTextBookDownloadManager
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Downloads episodes for offline use: the audio of the chosen voice and the text. A download is
 * keyed by the content's own URI and fetched from the CDN address.
 */
class EpisodeDownloadUseCase @Inject constructor(
    private val mediaDownloadManager: FlingMediaDownloadManager,
    private val textDownloadManager: FlingTextBookDownloadManager,
    private val evic: EpisodeVoicesIseCase,
    private val resolver: ContentUriResolver,
) {
    private var chapters: Pair<String, List<BookChapterModel>>? = null

    /** Keeps the chapters of the open book, so its downloads need no catalogue lookup. */
    fun setChapterList(book: BookWithBookmark, context: Context) {
        chapters = book.id to book.getAllEpisodes(isPremium = false)
            .map { BookChapterModel(it.id, it.contentUri, it.contentTextUri) }
    }

    suspend fun startDownload(episodeId: EpisodeId) {
        val bookChapters = chapters?.takeIf { it.first == episodeId.bookId }?.second
            ?: evic.getEpisodesFlow(episodeId.bookId).first()
        val chapter = bookChapters.getOrNull(episodeId.episodeIndex) ?: return
        if (chapter.contentUri.isNotEmpty()) {
            mediaDownloadManager.startDownload(chapter.contentUri, resolver.resolveWithCdn(chapter.contentUri))
        }
        if (chapter.contentTextUri.isNotEmpty()) {
            textDownloadManager.startDownload(chapter.contentTextUri, resolver.resolveWithCdn(chapter.contentTextUri))
        }
    }

    /** The downloaded text of a chapter, or null when it is not on the device. */
    fun getDownloadedTextFile(contentTextUri: String): File? = textDownloadManager.getDownloadedFile(contentTextUri)
}
