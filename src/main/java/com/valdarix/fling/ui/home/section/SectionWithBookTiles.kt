package com.valdarix.fling.ui.home.section

import com.valdarix.fling.ui.data.BookTileUi

/** A home section that shows book tiles loaded after the section is built. */
interface SectionWithBookTiles {
    fun setBookTiles(bookTiles: List<BookTileUi>)
}
