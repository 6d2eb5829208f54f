package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.BooksStatus
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Public books sharing a category with [categories], except [excludeIds]: the most shared
 * categories first, then the best rated; at most [max].
 */
class FilteredBooksUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    operator fun invoke(categories: List<String>, excludeIds: List<String>, max: Int): Flow<List<BookWithBookmark>> =
        flingRepo.allBooksWithBookmarks(BooksStatus.Public).map { books ->
            books.values
                .filter { it.id !in excludeIds }
                .map { book -> book to book.categories.count { it in categories } }
                .filter { (_, shared) -> shared > 0 }
                .sortedWith(compareByDescending<Pair<BookWithBookmark, Int>> { it.second }.thenByDescending { it.first.rating })
                .take(max)
                .map { it.first }
        }
}
