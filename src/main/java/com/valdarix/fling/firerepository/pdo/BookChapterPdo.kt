package com.valdarix.fling.firerepository.pdo

import com.valdarix.fling.domain.data.EpisodeId

/**
 * One chapter of a book: its 0-based index, name, the audio file (contentUrl) and the text file
 * (contentTextUrlJson, JSON of the text sections); an empty URL means no content of that kind.
 * duration is in seconds; ads_audio_markers are the seconds at which an ad break may start.
 */
data class BookChapterPdo(
    val chapter: Int = 0,
    val chapterName: String = "",
    val contentUrl: String = "",
    val contentTextUrlJson: String = "",
    val chapterImageUrl: String? = null,
    val isFree: Boolean = false,
    val duration: Int = 0,
    val ads_audio_markers: List<Double>? = null,
    val chapterDownloaded: Boolean = false,
) {
    fun getId(bookId: String) = EpisodeId(bookId, chapter)
}
