/*
 * Forwards a tapped book tile to the home fragment's read button handler.
 */
package com.valdarix.fling.ui.home

import com.valdarix.fling.ui.data.BookTileUi

class ReadButtonClickHandler(private val fragment: HomeFragment) : (BookTileUi) -> Unit {
  override fun invoke(bookTile: BookTileUi) {
    fragment.onReadButtonClickListener(bookTile)
  }
}
