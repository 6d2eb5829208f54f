/*
 * Wraps each collected value as ActiveBookState.Success and forwards it to the downstream
 * collector.
 */
package com.valdarix.fling.feature.buy_book

import com.valdarix.fling.domain.data.BookWithBookmark

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveBookStateCollector<T>(
    private val unsafeFlow: FlowCollector<ActiveBookState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a BookWithBookmark throws ClassCastException here.
        val bookmark = value as BookWithBookmark
        unsafeFlow.emit(ActiveBookState.Success(bookmark))
    }
}
