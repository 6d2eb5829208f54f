package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookChapterModel
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The chapters of a book with the audio of the voice the user listens to. */
class EpisodeVoicesIseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    fun getEpisodesFlow(bookId: String): Flow<List<BookChapterModel>> =
        flingRepo.loadBook(bookId).map { book ->
            book.getAllEpisodes(isPremium = false).map { BookChapterModel(it.id, it.contentUri, it.contentTextUri) }
        }
}
