/*
 * Builds the book page's BaseBookUi by combining the book, the user's premium state, the liked
 * book ids and the credited authors. Any one of them emitting produces a new value. The liked ids
 * are not read in the lambda, so they only trigger a recompute, for example after a like changes
 * the book's bookmark. The mapping below derives the info line, the language and the unlock-all
 * offer.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.data.BaseBookUi
import com.valdarix.fling.ui.review.usecase.toBaseReviewUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** A book as its page shows it, following the book, the premium state and the likes. */
class BaseBookUseCase @Inject constructor(
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val likedBookIdsUseCase: LikedBookIdsUseCase,
    private val flingRepo: FlingBookRepo,
    private val appResources: AppResources,
    private val localeUseCase: LocaleUseCase,
) {
    /** [authors] are the book's credited authors, named in the line under the title. */
    fun getBaseBook(
        bookId: String,
        chapterUnlockUseCase: ChapterUnlockUseCase,
        authors: Flow<List<AuthorPdo>>,
    ): Flow<BaseBookUi> =
        combine(flingRepo.loadBook(bookId), premiumFlowUseCase(), likedBookIdsUseCase(), authors) { book, isPremium, _, credited ->
            book.toBaseBookUi(isPremium, chapterUnlockUseCase, credited.map { it.name })
        }

    /**
     * The parameter isPremium is the user's premium state and goes only to the unlock offer, while
     * this.isPremium is the book's own flag. The info line prefers shortInfo and otherwise joins
     * the author names, so ["A", "B"] gives "A, B" and no authors give "". The language is matched
     * first by the book's code, then by the current locale's code, then falls back to ENGLISH.
     */
    private fun BookWithBookmark.toBaseBookUi(
        isPremium: Boolean,
        chapterUnlockUseCase: ChapterUnlockUseCase,
        authorNames: List<String>,
    ) = BaseBookUi(
        bookId = id,
        bookTitle = title,
        infoString = shortInfo ?: authorNames.joinToString(", "),
        bookDescription = info,
        viewCount = viewCount,
        rating = rating,
        allEpisodesCount = chaptersCount,
        allEpisodesDurationSec = durationSec,
        language = Languages.entries.firstOrNull { it.languageCode == book.language }
            ?: Languages.entries.firstOrNull { it.languageCode == localeUseCase.languageCode } ?: Languages.ENGLISH,
        isIllustrated = isIllustrated,
        isSeries = isSeries,
        hasAudio = hasAudio,
        hasText = hasText,
        isPremium = this.isPremium,
        isBought = isBought,
        completed = isCompleted,
        lastActiveFrom = lastActiveFrom,
        isStartedListenedBefore = isPlayStarted,
        isStartedReadingBefore = isReadStarted,
        spiceLevel = spiceLevel,
        contentWarnings = contentWarnings,
        unlockAllEpisodesInfo = chapterUnlockUseCase.getUnlockAllEpisodesInfo(this, isPremium),
        topReviews = book.topReviews.map { it.toBaseReviewUi() },
    )
}
