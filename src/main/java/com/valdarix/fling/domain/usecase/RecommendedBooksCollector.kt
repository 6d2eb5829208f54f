/*
 * Cuts each emitted book list to the required count. Books whose playback has not started come
 * first, and a random sample of started books fills any gap. The result goes to the wrapped
 * collector.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendedBooksCollector(
    private val requiredBookCount: Int,
    private val collector: FlowCollector<List<BookWithBookmark>>
) : FlowCollector<List<BookWithBookmark>> {
    override suspend fun emit(value: List<BookWithBookmark>) {
        val (notStarted, started) = value.partition { !it.isPlayStarted }
        // -1 means no limit: all books, not-started ones first.
        if (requiredBookCount != -1) {
            val allBooks = if (notStarted.size >= requiredBookCount) {
                notStarted.take(requiredBookCount)
            } else {
                // Example: with a required count of 5, three not-started books and four started
                // ones, the result is the three plus two random started books. With only one
                // started book, the result has four.
                val missingSize = requiredBookCount - notStarted.size
                val startedSampled = started.shuffled().take(missingSize)
                notStarted + startedSampled
            }
            collector.emit(allBooks)
        } else {
            collector.emit(notStarted + started)
        }
    }
}
