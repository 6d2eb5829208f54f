package com.valdarix.fling.domain.data

/**
 * Key of one episode (chapter) of a book; episodeIndex is 0-based.
 */
data class EpisodeId(
    val bookId: String,
    val episodeIndex: Int
) {
    fun next() = copy(episodeIndex = episodeIndex + 1)

    fun prev() = copy(episodeIndex = episodeIndex - 1)
}
