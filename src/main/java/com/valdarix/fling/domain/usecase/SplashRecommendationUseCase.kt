package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The book recommended at start: the book of a web-to-app link while it is not started, else the
 * first book of "special for you" the user has not started; null when there is none.
 */
class SplashRecommendationUseCase @Inject constructor(
    private val specialCategoryUseCase: SpecialCategoryUseCase,
    private val flingRepo: FlingBookRepo,
    private val flingUserProfileRepo: FlingUserProfileRepo,
    private val appLocalStorage: AppLocalStorage,
) {
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun getBook(withoutBookId: String? = null): Flow<BookWithBookmark?> {
        val linkedBookId = appLocalStorage.web2AppBook?.takeIf { it != withoutBookId }
        // A linked book missing from the catalogue counts as none.
        val linked = flow { emit(linkedBookId?.let { id -> runCatching { flingRepo.loadBook(id).first() }.getOrNull() }) }
        return linked.flatMapLatest { book ->
            if (book != null && !book.isStarted()) flowOf(book)
            else specialCategoryUseCase.getBookList().map { books ->
                books.firstOrNull { it.id != withoutBookId && !it.isStarted() }
            }
        }
    }

    private fun BookWithBookmark.isStarted() = isPlayStarted || isReadStarted || isCompleted
}
