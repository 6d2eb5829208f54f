/*
 * Base section for book groups; it holds the group and its tile list, and setBookTiles replaces
 * that list wholesale after construction.
 */
package com.valdarix.fling.ui.home.section

import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section

open class BaseBookGroupSection(
    key: String,
    viewType: Int,
    val bookGroup: BookGroup?,
    var bookTileList: List<BookTileUi>?
) : Section(key, viewType), SectionWithBookTiles {
    override fun setBookTiles(bookTiles: List<BookTileUi>) {
        bookTileList = bookTiles
    }
}
