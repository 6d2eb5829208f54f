package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.domain.data.JourneyImageModel
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The pictures of a book's journey: the image of each illustrated chapter, locked until the user
 * unlocks it (with an ad or crystals).
 */
class JourneyImagesUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val storage: AppLocalStorage,
) {
    fun getImageList(bookId: String): Flow<List<JourneyImageModel>> =
        combine(flingRepo.loadBook(bookId), storage.unlockedJourneyImagesFlow) { book, unlocked ->
            book.chapters.mapIndexedNotNull { index, chapter ->
                chapter.chapterImageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                    val id = JourneyImageId(book.id, index, 0)
                    JourneyImageModel(id, chapter.chapterName, url, id.key() in unlocked, CRYSTAL_PRICE)
                }
            }
        }

    private companion object {
        const val CRYSTAL_PRICE = 1
    }
}

/** The key of an image in the unlocked set. */
internal fun JourneyImageId.key() = "$bookId/$chapterIndex/$imageIndex"
