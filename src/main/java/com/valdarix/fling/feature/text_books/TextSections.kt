package com.valdarix.fling.feature.text_books

import androidx.recyclerview.widget.DiffUtil

// The items of the reader's list besides the adapter's own holders' data.

/**
 * One paragraph of a chapter. [id] is its index in the chapter's list, so id / size is how far
 * into the chapter it lies. [isChapterString] marks the chapter heading, [isTitle] a heading inside
 * the text; a blackout paragraph is shown faded behind the out-of-time block.
 */
data class TextSection(
    val id: Int,
    val text: String,
    val isTitle: Boolean = false,
    val isChapterString: Boolean = false,
    val isBlackout: Boolean = false,
)

/** A divider between chapters; [nextChapter] is the chapter that follows, null at the book's end. */
class ChapterSeparator(val id: Int, val nextChapter: Int?)

enum class ChapterButton {
    PREV_CHAPTER_BUTTON,
    NEXT_CHAPTER_BUTTON,
}

enum class ErrorLayout {
    NO_CONNECTION,
}

sealed class UtilSectionBlock {
    /** Room at the end of the book so its last lines can scroll above the tab bar. */
    data object EndSpacer : UtilSectionBlock()
}

/**
 * The "no minutes left" block placed after the last paragraph the user could read, with the
 * paywall button's title.
 */
data class EndTimeSection(
    val id: Int,
    val chapter: Int,
    val titleButtonPaywall: String?,
    val isVisible: Boolean,
)

/** Paragraphs match by index and text; every other item by equality. */
class SectionDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
        if (oldItem is TextSection && newItem is TextSection) {
            oldItem.id == newItem.id && oldItem.text == newItem.text
        } else {
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
