/*
 * Defines the reader screen's analytics events, either as ready AnalyticsEvent values or as
 * suspend blocks run with SwissKnifeAnalytics as receiver. readerEvent builds the common shape:
 * the book's metadata, the chapter as episode_index, then any extra keys. Later maps override
 * earlier ones on a shared key.
 */
package com.valdarix.fling.feature.text_books

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.domain.data.BookWithBookmark

// Analytics events of the reader screen. Events that carry the book's metadata are returned as
// blocks for SwissKnifeAnalytics.log, which loads the metadata first.

private fun readerEvent(
    name: String,
    book: BookWithBookmark,
    chapter: Int,
    extra: Map<String, Any?> = emptyMap(),
): suspend SwissKnifeAnalytics.() -> AnalyticsEvent = {
    AnalyticsEvent(name, bookMeta(book.id).toEvenParams() + mapOf("episode_index" to chapter) + extra)
}

/**
 * Returns the block without running it; nothing is read or logged until the block is given to the
 * logger.
 */
fun chapterListClosedLog(book: BookWithBookmark, chapter: Int) =
    readerEvent("Reader_Episodes_List_Closed", book, chapter)

fun instructionShownLog(): AnalyticsEvent = AnalyticsEvent("Reader_Instruction_Shown")

/** The crystal counter of the reader was tapped. */
fun chapterCounterLog(
    fragment: TextBookFragment,
    chapter: Int,
): suspend SwissKnifeAnalytics.() -> Collection<AnalyticsEvent> = {
    listOf(
        AnalyticsEvent(
            "Reader_Crystal_Counter_Clicked",
            bookMeta(fragment.bookId).toEvenParams() + mapOf("episode_index" to chapter)
        )
    )
}

fun chapterTabAnalytics(book: BookWithBookmark, chapter: Int) =
    readerEvent("Reader_Episodes_Tab_Clicked", book, chapter)

fun fontTabAnalytics(book: BookWithBookmark, chapter: Int) =
    readerEvent("Reader_Font_Tab_Clicked", book, chapter)

/**
 * newTheme true logs mode "light", and false logs "dark".
 */
fun modeTabAnalytics(book: BookWithBookmark, chapter: Int, newTheme: Boolean) =
    readerEvent("Reader_Mode_Tab_Clicked", book, chapter, mapOf("mode" to if (newTheme) "light" else "dark"))

fun switchTabAnalytics(book: BookWithBookmark, chapter: Int) =
    readerEvent("Reader_Switch_To_Audio_Clicked", book, chapter)

/**
 * The extra map is added last in readerEvent, so font_size sits next to episode_index and would
 * override a metadata key of the same name.
 */
fun hideFontSeekAnalytics(book: BookWithBookmark, chapter: Int, fontSize: Float) =
    readerEvent("Reader_Font_Size_Changed", book, chapter, mapOf("font_size" to fontSize))

/** Taps on the reader's screen zones: toolbar toggle, the toolbar shown, page back, page forward. */
object TextBookEvents {
    // Steps 1, 3 and 4 carry no book data and are plain events; only step 2 needs the metadata
    // block.
    fun clickToScreenStep1(): AnalyticsEvent = AnalyticsEvent("Reader_Screen_Tapped")

    fun clickToScreenStep2(book: BookWithBookmark, chapter: Int) =
        readerEvent("Reader_Toolbar_Shown", book, chapter)

    fun clickToScreenStep3(): AnalyticsEvent = AnalyticsEvent("Reader_Page_Back")

    fun clickToScreenStep4(): AnalyticsEvent = AnalyticsEvent("Reader_Page_Forward")
}
