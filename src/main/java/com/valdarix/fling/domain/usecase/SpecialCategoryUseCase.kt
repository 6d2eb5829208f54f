/*
 * Builds the book list for the "special_for_you" collection and puts it into that collection's
 * group. An A/B test group picks the source of the list. One source is hot recommendations. The
 * other is a default pipeline: it mixes the user's favourite categories, story styles and the
 * "top" collection, hides premium books from non-premium users, sorts the books by spicy level and
 * language, and pins a deep-linked or web-to-app book first. Every source is a flow joined with
 * combine, so a change in the profile, collections or recommendations emits a new list.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.abtest.HotBookRecommendationsGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.hot_recommendations.reportOnceHotRecommendationsActivated
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.utils.getUseBooksForNewbies
import com.valdarix.fling.utils.sortBooksLanguage
import com.valdarix.fling.utils.sortBooksUserSpicy
import com.valdarix.fling.utils.trimEndToSize
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SpecialCategoryUseCase @Inject constructor(
    private val userProfileRepo: FlingUserProfileRepo,
    private val flingRepo: FlingBookRepo,
    private val recommendationsRepo: FlingRecommendationsRepo,
    private val appStorage: AppLocalStorage,
    private val localeUseCase: LocaleUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val analytics: SwissKnifeAnalytics,
) {

    /**
     * combine emits only after both flows have emitted once; the group's own fields come from the
     * repository and only its books are swapped.
     */
    fun getCollection(): Flow<BookGroup> = combine(
        getBookList(),
        flingRepo.collectionWithBooks(
            "special_for_you", useBooksForNoobs = getUseBooksForNewbies(appStorage)
        )
    ) { bookList, specColl ->
        specColl.copy(books = bookList)
    }

    /**
     * A deferred deep-link book wins over the web-to-app book; with neither, flowOf(null) still
     * emits once so the combine below is not held back.
     */
    private fun forcedFirstBookFlow() =
        (appStorage.deferredDeepLinkBookId ?: appStorage.web2AppBook)
            ?.let { bookId ->
                flingRepo.loadBook(bookId)
                    .catch<BookWithBookmark?> {
                        // Load errors are recorded and not rethrown downstream; the list goes on
                        // without the forced book.
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception(
                                "Failed to book $bookId",
                                it
                            )
                        )
                        // Emitting null instead of failing lets the combine go on without a pinned
                        // book.
                        emit(null)
                    }
            } ?: flowOf(null)

    private fun getDefaultBookList(): Flow<List<BookWithBookmark>> {
        // Only these three profile fields feed the list, and distinctUntilChanged stops rebuilds
        // when other profile fields change.
        val requiredUserPropsFlow = userProfileRepo.userProfileFlow
            .map {
                RequiredUserProperties(
                    it.favouriteCategories,
                    it.storyStyles,
                    it.isPremium
                )
            }
            .distinctUntilChanged()
        val topCollFlow = flingRepo.collectionWithBooks(
            "top", useBooksForNoobs = getUseBooksForNewbies(appStorage)
        )
        val allCollsFlow = flingRepo.categoriesWithBooks(
            useBooksForNoobs = getUseBooksForNewbies(appStorage)
        )
        return combine(
            requiredUserPropsFlow,
            topCollFlow,
            allCollsFlow
        ) { reqUserProps, topColl, allColls ->
            var filtered = buildSpecialCategory(
                reqUserProps.favCatIds,
                reqUserProps.storyStyles,
                topColl,
                allColls,
                SPECIAL_CATEGORY_DESIRED_BOOK_SIZE
            )
            // Premium books are removed after the list is built, so a non-premium user can get
            // fewer than the desired size.
            if (reqUserProps.isPremium.not()) {
                filtered = filtered.filter { !it.isPremium }
            }
            filtered
        }
    }

    fun getBookList(): Flow<List<BookWithBookmark>> {
        // The test group is read once, when this is called; the returned flow keeps that branch.
        return if (remoteConfig.abTests.hotBookRecommendationsAb.groupValue == HotBookRecommendationsGroup.ImplicitV1) {
            // flatMapLatest cancels the previous inner flow whenever new recommendations arrive; a
            // null or empty result falls back to the default list.
            recommendationsRepo.hotRecommendations
                .flatMapLatest { pdo ->
                    val hotBooks = pdo?.books ?: emptyList()
                    if (hotBooks.isEmpty()) {
                        getDefaultBookListWithForcedBooks()
                    } else {
                        analytics.reportOnceHotRecommendationsActivated()
                        // Only completed books are dropped on this path; there is no premium
                        // filter and no size cap.
                        flingRepo.loadBooks(hotBooks)
                            .map { list -> list.filterNot { it.isCompleted } }
                    }
                }
        } else {
            getDefaultBookListWithForcedBooks()
        }
    }

    private fun getDefaultBookListWithForcedBooks() = combine(
        forcedFirstBookFlow(),
        getDefaultBookList(),
        userProfileRepo.userSpicyLevelFlow
    ) { forcedLastBook, internalList, spicyCategories ->
        val list = internalList
            .sortBooksUserSpicy(spicyCategories)
            .sortBooksLanguage(localeUseCase.languageCode)
            .toMutableList()
        // The pinned book is first removed wherever it already sits so it appears once, then put
        // at index 0, and the list is trimmed from the end to the desired size.
        forcedLastBook?.let {
            list.removeAll { it.id == forcedLastBook.id }
            list.add(0, forcedLastBook)
            list.trimEndToSize(SPECIAL_CATEGORY_DESIRED_BOOK_SIZE)
        }
        list
    }

    /**
     * Data-class equality over these fields is what distinctUntilChanged compares.
     */
    private data class RequiredUserProperties(
        val favCatIds: List<String>,
        val storyStyles: List<String>,
        val isPremium: Boolean
    )

    companion object {

        const val SPECIAL_CATEGORY_DESIRED_BOOK_SIZE = 15

        fun buildSpecialCategory(
            favCatIds: List<String>,
            favStoryStyles: List<String>,
            topCollection: BookGroup?,
            allCats: List<BookGroup>,
            desiredSize: Int
        ): List<BookWithBookmark> {
            // A category counts as a favourite when its id is in favCatIds; the order of allCats
            // is kept in both parts.
            val (favCats, otherCats) = allCats.partition { favCatIds.contains(it.id) }

            val topCollectionBooks = topCollection?.books ?: emptyList()
            // With no favourite categories, favCats is empty, so a non-empty top collection seeds
            // the list instead; if top is empty too, the seed is empty and only other categories
            // fill it.
            val favStoryStyleBooks = if (favCatIds.isEmpty() && topCollectionBooks.isNotEmpty()) {
                topCollectionBooks.filter { filterByStyle(it, favStoryStyles) }
            } else {
                // feed first from user fav categories with user fav style filter
                iterateCats(favCats, desiredSize, storyStyles = favStoryStyles)
            }

            // E.g. 20 seed books with desiredSize 15 gives the first 15; 6 seed books gives those
            // 6 followed by up to 9 from the other categories.
            if (favStoryStyleBooks.size >= desiredSize) return favStoryStyleBooks.take(desiredSize)

            // else fill the list from the other categories
            return iterateCats(otherCats, desiredSize, favStoryStyleBooks, favStoryStyles)
                .take(desiredSize)
        }

        /**
         * Whether the book comes in a format of the user's story styles (the onboarding's "audio"
         * and "text" answers, as lowercase texts); no style, or none naming a format, keeps it.
         */
        private fun filterByStyle(book: BookWithBookmark, styles: List<String>): Boolean {
            // Matching is by substring and case-sensitive, so "audiobook" counts as audio and a
            // style naming both formats keeps books with either.
            val wantsAudio = styles.any { "audio" in it || "listen" in it }
            val wantsText = styles.any { "text" in it || "read" in it }
            if (!wantsAudio && !wantsText) return true
            return (wantsAudio && book.hasAudio) || (wantsText && book.hasText)
        }

        // Takes one new matching book from each category per round until the list is full
        private fun iterateCats(
            cats: List<BookGroup>,
            desiredSize: Int,
            currentBooks: List<BookWithBookmark>? = null,
            storyStyles: List<String>
        ): List<BookWithBookmark> {
            // currentBooks is returned as it is when there are no categories to draw from.
            if (cats.isEmpty()) return currentBooks ?: emptyList()
            val books = currentBooks?.toMutableList() ?: mutableListOf()
            // There are as many rounds as the largest category has books. E.g. A=[a1,a2] and
            // B=[b1] give [a1,b1,a2]. The size is checked only at the start of each round, so a
            // round can overshoot, and callers take(desiredSize).
            for (i in 0 until cats.maxOf { it.books.size }) {
                if (books.size >= desiredSize) break
                for (cat in cats) {
                    val firstNotDuplicated =
                        cat.books.firstOrNull { book -> books.contains(book).not() && filterByStyle(book, storyStyles) }
                    firstNotDuplicated?.let { books.add(it) }
                }
            }
            return books
        }
    }
}
