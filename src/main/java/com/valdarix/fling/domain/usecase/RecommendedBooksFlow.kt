/*
 * Passes each upstream emission through a new RecommendedBooksCollector, so every collection
 * receives trimmed and ordered lists.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendedBooksFlow(
    private val upstream: Flow<List<BookWithBookmark>>,
    private val requiredBookCount: Int
) : Flow<List<BookWithBookmark>> {
    override suspend fun collect(collector: FlowCollector<List<BookWithBookmark>>) {
        upstream.collect(RecommendedBooksCollector(requiredBookCount, collector))
    }
}
