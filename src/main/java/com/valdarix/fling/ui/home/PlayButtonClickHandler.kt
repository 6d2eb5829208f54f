/*
 * Forwards a tapped book tile to the home fragment's play button handler.
 */
package com.valdarix.fling.ui.home

import com.valdarix.fling.ui.data.BookTileUi

class PlayButtonClickHandler(private val fragment: HomeFragment) : (BookTileUi) -> Unit {
  override fun invoke(bookTile: BookTileUi) {
    fragment.onPlayButtonClickListener(bookTile)
  }
}
