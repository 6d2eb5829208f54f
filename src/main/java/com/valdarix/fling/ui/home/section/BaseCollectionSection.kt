package com.valdarix.fling.ui.home.section

import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section

/**
 * Shared by the collection-style rows (new releases, top this week); tiles that have not loaded
 * yet show as an empty row.
 */
open class BaseCollectionSection(
    key: String,
    viewType: Int,
    val data: BookGroup?,
    bookTileList: List<BookTileUi>?
) : Section(key, viewType), SectionWithBookTiles {
    var bookTileList: List<BookTileUi> = bookTileList.orEmpty()

    override fun setBookTiles(bookTiles: List<BookTileUi>) {
        bookTileList = bookTiles
    }
}
