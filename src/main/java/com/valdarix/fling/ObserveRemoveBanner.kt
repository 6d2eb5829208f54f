/*
 * Suspends while collecting removeBanner, handing each value to setupAddBanner.
 */
package com.valdarix.fling

import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.observeRemoveBanner() {
    viewModel.removeBanner.collectLatest {
        setupAddBanner(it)
    }
}
