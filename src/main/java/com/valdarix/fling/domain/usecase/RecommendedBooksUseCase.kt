package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The books recommended to the user ("special for you"), the ones not started first;
 * [requiredCount] books, or all of them with -1.
 */
class RecommendedBooksUseCase @Inject constructor(
    private val specialCategoryUseCase: SpecialCategoryUseCase,
) {
    operator fun invoke(requiredCount: Int): Flow<List<BookWithBookmark>> =
        RecommendedBooksFlow(specialCategoryUseCase.getBookList(), requiredCount)
}
