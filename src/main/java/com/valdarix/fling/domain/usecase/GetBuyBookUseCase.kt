package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.exception.FlingContentException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The book offered in the buy sheet: the given book, else the one the user continues, else the one
 * playing. When that book is already bought, the next book of its series is offered instead (one
 * with text when the user is reading).
 */
class GetBuyBookUseCase @Inject constructor(
    private val bookRepo: FlingBookRepo,
    private val bsnuc: BookSeriesNextUseCase,
    private val storage: AppLocalStorage,
    private val manager: AudioPlayerManager,
) {
    operator fun invoke(extractedId: String?, isWillReadBook: Boolean = false): Flow<BookWithBookmark> = flow {
        val bookId = extractedId ?: storage.continueListeningBookId ?: manager.playingBook.value?.id
            ?: throw FlingContentException("No book to offer")
        val book = bookRepo.loadBook(bookId).first()
        val offered = if (book.isBought && book.isSeries) {
            val next = bsnuc.getNextBookSeries(bookId, isWillReadBook).first()
            bookRepo.loadBook(next.bookId).first()
        } else book
        emit(offered)
    }
}
