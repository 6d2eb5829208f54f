package com.valdarix.fling.ui.audio

import android.content.Context
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.Episode
import com.valdarix.fling.utils.formatSecToHM

/** The episodes of a book in order, as the episode list shows them. */
class ChapterList(val list: List<Episode>) {
    fun firstLockedChapter(): Episode? = list.firstOrNull { it.isLocked }
}

/**
 * The book's episodes with their locks for a user with or without premium. The slider-dots flag
 * is accepted as callers pass it; episode progress is not part of the list.
 */
fun BookWithBookmark.toChapterList(
    scaleProgressTo1SliderDots: Boolean,
    isPremium: Boolean = false,
): ChapterList = ChapterList(getAllEpisodes(isPremium))

/** "N episodes · 1h 20m" under the title of the episode list. */
fun BookWithBookmark.buildInfoString(context: Context): String {
    val episodes = context.resources.getQuantityString(
        R.plurals.book_screen_text_chapter_count, chaptersCount, chaptersCount
    )
    val duration = durationSec.formatSecToHM(
        context.getString(R.string.hours_short),
        context.getString(R.string.minutes_short),
        context.getString(R.string.seconds_short)
    )
    return "$episodes · $duration"
}
