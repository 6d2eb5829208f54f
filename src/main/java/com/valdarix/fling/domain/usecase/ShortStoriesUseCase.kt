/*
 * Supplies the short-story list, wrapped in a result type that carries either the books or the
 * failure.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.BooksStatus
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** The short stories: public books told in a single episode, the newest first. */
class ShortStoriesUseCase @Inject constructor(
    private val bookRepo: FlingBookRepo,
) {
    /**
     * Lets the screen tell a load failure from an empty list.
     */
    sealed class Result {
        data class Success(val books: List<BookWithBookmark>) : Result()
        data class Error(val throwable: Throwable) : Result()
    }

    /**
     * A book without a release date sorts as 0 and so comes last. The sort is stable, so books
     * with the same date keep the map's order. Any upstream failure becomes a single Error, and
     * the flow ends after it.
     */
    operator fun invoke(): Flow<Result> =
        bookRepo.allBooksWithBookmarks(BooksStatus.Public)
            .map<Map<String, BookWithBookmark>, Result> { books ->
                Result.Success(
                    books.values.filter { it.chaptersCount == 1 }
                        .sortedByDescending { it.releaseDate?.seconds ?: 0L }
                )
            }
            .catch { emit(Result.Error(it)) }
}
