/*
 * Forwards each book tile change to the fragment's adapter, posted to the catalog view's queue;
 * changes are dropped while there is no binding.
 */
package com.valdarix.fling.ui.home

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun collectAdapterItems(fragment: HomeFragment) {
  fragment.viewModel.bookTilesChanges.onEach {
    fragment.binding?.homeCatalog?.post {
      fragment.updateAdapterSection(it)
    }
  }.collect()
}
