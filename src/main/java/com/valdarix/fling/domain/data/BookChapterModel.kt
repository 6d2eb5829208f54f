package com.valdarix.fling.domain.data

/**
 * One chapter with the audio and text URIs of the voice in use; an empty URI means the chapter
 * has no content of that kind.
 */
data class BookChapterModel(
    val id: EpisodeId,
    val contentUri: String,
    val contentTextUri: String,
)
