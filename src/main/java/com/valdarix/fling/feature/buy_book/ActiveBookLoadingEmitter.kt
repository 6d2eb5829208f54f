/*
 * Flow-builder helper that emits ActiveBookState.Loading into the receiving collector.
 */
package com.valdarix.fling.feature.buy_book

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ActiveBookState>.emitLoading() {
    emit(ActiveBookState.Loading)
}
