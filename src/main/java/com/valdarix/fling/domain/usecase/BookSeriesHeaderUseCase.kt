/*
 * Assembles the series header for a book. The requested book is loaded first, then every book id
 * in its series is loaded in order, and each loaded book becomes a preview with its position tag,
 * liked state and, if not bought, a discount text. A series book whose load throws
 * FlingContentException is reported to Crashlytics and dropped. If none load, the header shows
 * only the requested book.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.blackfriday.bookTileBlackFridayDiscountText
import com.valdarix.fling.feature.blackfriday.bookTileChristmasDiscountText
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.exception.FlingContentException
import com.valdarix.fling.ui.data.SeriesTagUi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class BookSeriesHeaderUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val remoteConfig: FlingRemoteConfig,
    private val premiumFlowUseCase: PremiumFlowUseCase,
) {

    suspend fun getHeaderData(bookId: String): BookSeriesHeaderDataUi {
        val bookmark = flingRepo.loadBook(bookId).first()
        // Falls back to the single book when none of the series books could be loaded
        val seriesBooks = loadSeriesBooksForHeader(bookmark.bookSeries.books).ifEmpty {
            listOf(bookmark)
        }
        // Yields -1 when the requested book is not among the loaded books, for example when its
        // own series entry failed to load while others succeeded.
        val selectedBookIndex = seriesBooks.indexOfFirst { it.id == bookId }
        val sourceName = bookmark.bookSeries.type
        val seriesPreviews = mutableListOf<BookSeriesPreviewUi>().apply {
            seriesBooks.forEachIndexed { index, book ->
                add(
                    BookSeriesPreviewUi(
                        id = book.id,
                        pictureRef = book.imageRef,
                        seriesTag = if (seriesBooks.size > 1) {
                            SeriesTagUi(indexInSeries = index, seriesSize = seriesBooks.size)
                        } else {
                            null
                        },
                        isLiked = book.isLiked,
                        discount = if (!book.isBought) {
                            // The Black Friday text wins, and the Christmas text is tried only
                            // when it returns null; each call reads the first premium value again.
                            book.bookTileBlackFridayDiscountText(
                                isPremium = premiumFlowUseCase().first(),
                                abSubGroup = remoteConfig.abTests.freeSubGroup.value,
                            ) ?: book.bookTileChristmasDiscountText(
                                isPremium = premiumFlowUseCase().first(),
                                abSubGroup = remoteConfig.abTests.freeSubGroup.value,
                            )
                        } else null,
                    )
                )
            }
        }

        return BookSeriesHeaderDataUi(
            bookId = bookId,
            selectedSeriesIndex = selectedBookIndex,
            sourceName = sourceName,
            seriesPreviews = seriesPreviews,
        )
    }

    /**
     * Keeps the series order; exception types other than FlingContentException are not caught here
     * and propagate to getHeaderData.
     */
    private suspend fun loadSeriesBooksForHeader(seriesBookIds: List<String>): List<BookWithBookmark> = seriesBookIds.mapNotNull {
        try {
            flingRepo.loadBook(it).first()
        } catch (e: FlingContentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }
}
