package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** The book the user was last listening to or reading, offered again at the next start. */
class ContinueListeningUseCase @Inject constructor(
    private val storage: AppLocalStorage,
    private val flingRepo: FlingBookRepo,
) {
    data class ContinueData(val bookId: String, val lastActionFromText: Boolean)

    fun saveBookId(bookId: String) {
        storage.continueListeningBookId = bookId
    }

    fun clearBookId() {
        storage.continueListeningBookId = null
    }

    /** The saved book and whether it was last opened in the reader; null when none is saved. */
    suspend fun loadContinueData(): ContinueData? {
        val bookId = storage.continueListeningBookId ?: return null
        val book = flingRepo.loadBook(bookId).first()
        return ContinueData(bookId, book.lastActiveFrom == "text")
    }
}
