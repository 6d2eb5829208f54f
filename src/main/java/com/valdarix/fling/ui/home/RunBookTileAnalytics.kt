/*
 * After a one-second wait, checks the home catalog's tiles every second until the coroutine is
 * cancelled, skipping ticks while there is no view.
 */
package com.valdarix.fling.ui.home

import kotlinx.coroutines.delay

suspend fun runBookTileAnalytics(fragment: HomeFragment) {
  delay(1000)
  while (true) {
    fragment.binding?.homeCatalog?.let { homeCatalog ->
      fragment.bookTileAnalytics.analyzeBookTiles(homeCatalog)
    }
    delay(1000)
  }
}
