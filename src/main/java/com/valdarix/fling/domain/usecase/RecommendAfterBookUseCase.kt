/*
 * Builds a list of up to three books to recommend after a given book, returned as a Flow that
 * re-emits when its sources change. When the remote-config A/B group is ImplicitV1, the hot
 * recommendations stream drives the result: the next book of the series comes first, then hot
 * books that match the consumed format and are not completed. An empty hot list falls back to the
 * default path. The default path combines all public books, the "top" collection, the author's
 * books and the user profile, gathers candidates for each reason and merges them in
 * buildRecommendationBooks, which drops duplicates by id.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.abtest.HotBookRecommendationsGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.hot_recommendations.reportOnceHotRecommendationsActivated
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo
import com.valdarix.fling.feature.recommendations_after_book.models.ReasonBook
import com.valdarix.fling.feature.recommendations_after_book.models.RecommendationBook
import com.valdarix.fling.repository.BooksStatus
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase
import com.valdarix.fling.utils.sortBooksLanguage
import com.valdarix.fling.utils.sortBooksUserSpicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class RecommendAfterBookUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val flingUserProfileRepo: FlingUserProfileRepo,
    private val authorsForBookUseCase: AuthorsForBookUseCase,
    private val localeUseCase: LocaleUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val recommendationsRepo: FlingRecommendationsRepo,
    private val analytics: SwissKnifeAnalytics,
) {

    /**
     * isReading chooses the format that must be present: text when true, audio when false. The A/B
     * group is read once per call, so a returned flow keeps the path it started on.
     */
    operator fun invoke(
        bookId: String,
        isReading: Boolean,
    ): Flow<List<RecommendationBook>> {
        val isABOn = remoteConfig.abTests.hotBookRecommendationsAb.groupValue == HotBookRecommendationsGroup.ImplicitV1
        return if (isABOn) {
            // transformLatest cancels the inner collection for an older hot list when a new one
            // arrives, including a running default or loadBooks flow, so only the latest list is
            // reflected.
            recommendationsRepo.hotRecommendations.transformLatest {
                val hotRecommendations = it?.books ?: emptyList()
                // Without hot recommendations fall back to the default ones
                if (hotRecommendations.isEmpty()) {
                    emitAll(getDefaultRecommendations(bookId, isReading))
                    return@transformLatest
                }
                analytics.reportOnceHotRecommendationsActivated()
                // A failure while loading the current book or its series successor is recorded and
                // treated as having no series book, so the hot books are still shown.
                val nextBook = try {
                    getNextBookOfSeries(flingRepo.loadBook(bookId).first())
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
                // The series book is put at the head, filterNotNull drops it when absent, and take
                // keeps three; e.g. a series book plus five matching hot books yields the series
                // book and the first two hot books.
                flingRepo.loadBooks(hotRecommendations).map { books ->
                    (
                        listOf(nextBook) + books.filter {
                            // The current book, the series book and completed books are excluded,
                            // and only books with the format being consumed are kept.
                            it.id != bookId &&
                                it.id != nextBook?.book?.id &&
                                it.containsBookFormat(isReading) &&
                                !it.isCompleted
                        }.map {
                            RecommendationBook(it, ReasonBook.HOT)
                        }
                        ).filterNotNull().take(REQUIRED_BOOK_COUNT)
                }.let { emitAll(it) }
            }
        } else {
            getDefaultRecommendations(bookId, isReading)
        }
    }

    private fun getDefaultRecommendations(
        bookId: String,
        isReading: Boolean,
    ): Flow<List<RecommendationBook>> {
        // combine runs its lambda only after each of the four flows has emitted once, then again
        // on every later emission from any of them.
        val allBooksFlow = flingRepo.allBooksWithBookmarks(BooksStatus.Public)
        val booksTopFlow = flingRepo.loadCollection("top").map { collection -> collection.books }
        val booksOfAuthor = authorsForBookUseCase.getBooksAuthor(bookId)
        val userProfileFlow = flingUserProfileRepo.userProfileFlow
        // If the current book is not in the public books map, the lambda returns an empty list and
        // nothing else is computed.
        return combine(
            allBooksFlow,
            booksTopFlow,
            booksOfAuthor,
            userProfileFlow,
        ) { books, topBooksIds, authorPair, userProfile ->
            val book = books[bookId] ?: return@combine emptyList()
            val favouriteCategories = userProfile.favouriteCategories
            val userSpiciness = userProfile.spicyLevel
            val isUserPremium = userProfile.isPremium
            val author = authorPair.first
            // Author book ids with no entry in the public books map are dropped.
            val booksAuthor = authorPair.second.mapNotNull { id ->
                books[id]
            }

            val bookOfSeries = getNextBookOfSeries(book = book)
            val booksOfAuthor = getNextBookOfAuthor(
                booksAuthor = booksAuthor,
                userPremium = isUserPremium,
                userSpiciness = userSpiciness,
                userLastRead = isReading,
                authorName = author?.name,
            )
            // Each category is loaded with first() inside the combine lambda, so every
            // recomputation loads all of the book's categories again, one after another.
            val booksOfCats = getNextBookOfCategories(
                bookCats = book.categories,
                userPremium = isUserPremium,
                userSpiciness = userSpiciness,
                userLastRead = isReading,
            )
            val booksOfFavsCats = getNextBookOfFavoriteCats(
                userFavCats = favouriteCategories,
                userPremium = isUserPremium,
                userSpiciness = userSpiciness,
                userLastRead = isReading,
            )

            // Take all 'Top' ids and sort the books by spiciness and language
            val unsortedBooksTop = topBooksIds.mapNotNull { id -> books[id] }
            val booksTop = unsortedBooksTop.sortBooksUserSpicy(userSpiciness).sortBooksLanguage(localeUseCase.languageCode)
            // Sorting happens before filtering; filter keeps the relative order, so the top list
            // stays ranked for the user.
            val sortedBooksTop = booksTop.filter { checkBookCondition(it, isUserPremium, isReading) }
            // This pool is only used for random picks, so the map's iteration order does not
            // matter.
            val allBooksNotStarted =
                books.values.filter { checkBookCondition(it, isUserPremium, isReading) }

            buildRecommendationBooks(
                bookOfSeries,
                booksOfAuthor,
                booksOfCats,
                booksOfFavsCats,
                sortedBooksTop,
                allBooksNotStarted,
            )
        }
    }

    /**
     * True only when neither reading nor listening has started, the user is premium or the book is
     * not premium, and the book has the wanted format; e.g. a premium book for a non-premium user
     * is rejected.
     */
    fun checkBookCondition(
        book: BookWithBookmark,
        userPremium: Boolean,
        userLastRead: Boolean,
    ): Boolean = book.hasFormatNotStarted() &&
        checkPremiumBookAndUser(book, userPremium) &&
        book.containsBookFormat(userLastRead)

    private fun BookWithBookmark.hasFormatNotStarted() = !this.isReadStarted && !this.isPlayStarted

    private fun checkPremiumBookAndUser(
        book: BookWithBookmark,
        userPremium: Boolean,
    ) = userPremium || !book.isPremium

    /**
     * true checks hasText, false checks hasAudio.
     */
    private fun BookWithBookmark.containsBookFormat(lastRead: Boolean) =
        if (lastRead) this.hasText else this.hasAudio

    /**
     * A null author list gives an empty result, and a null author name gives an empty reason text.
     */
    fun getNextBookOfAuthor(
        booksAuthor: List<BookWithBookmark>?,
        userPremium: Boolean,
        userSpiciness: List<Int>,
        authorName: String?,
        userLastRead: Boolean,
    ): List<RecommendationBook> = booksAuthor?.filter { book ->
        checkBookCondition(book, userPremium, userLastRead)
    }?.sortBooksUserSpicy(userSpiciness)
        ?.sortBooksLanguage(localeUseCase.languageCode)
        ?.map { book -> RecommendationBook(book, ReasonBook.AUTHOR, authorName.orEmpty()) }.orEmpty()

    /**
     * Categories are taken in the order of bookCats. A book in several categories appears once for
     * each of them; buildRecommendationBooks removes repeats.
     */
    suspend fun getNextBookOfCategories(
        bookCats: List<String>,
        userPremium: Boolean,
        userSpiciness: List<Int>,
        userLastRead: Boolean,
    ): List<RecommendationBook> = bookCats.flatMap { catId ->
        val catWithBooks = flingRepo.categoryWithBooks(catId).first()
        catWithBooks.books
            .filter { book ->
                checkBookCondition(book, userPremium, userLastRead)
            }
            .sortBooksUserSpicy(userSpiciness)
            .sortBooksLanguage(localeUseCase.languageCode)
            .map { book ->
                RecommendationBook(book, ReasonBook.CATEGORY, catWithBooks.title)
            }
    }

    /**
     * Works the same way as getNextBookOfCategories but over the user's favourite categories, and
     * the results are also tagged CATEGORY.
     */
    suspend fun getNextBookOfFavoriteCats(
        userFavCats: List<String>,
        userPremium: Boolean,
        userSpiciness: List<Int>,
        userLastRead: Boolean,
    ): List<RecommendationBook> = userFavCats.flatMap { catId ->
        val catWithBooks = flingRepo.categoryWithBooks(catId).first()
        catWithBooks.books
            .filter { book ->
                checkBookCondition(book, userPremium, userLastRead)
            }
            .sortBooksUserSpicy(userSpiciness)
            .sortBooksLanguage(localeUseCase.languageCode)
            .map { book ->
                RecommendationBook(book, ReasonBook.CATEGORY, catWithBooks.title)
            }
    }

    /**
     * Returns the series entry right after this book's id, loaded from the repo, without applying
     * checkBookCondition to it.
     */
    suspend fun getNextBookOfSeries(
        book: BookWithBookmark,
    ): RecommendationBook? {
        if (book.bookSeries.isEmpty()) {
            return null
        }
        // When the book is last in the series, getOrNull gives null; when its id is absent,
        // indexOf gives -1, so index 0 is used.
        val bookIdIndex = book.bookSeries.books.indexOf(book.id) + 1
        val nextBookId = book.bookSeries.books.getOrNull(bookIdIndex) ?: return null
        val nextBook = flingRepo.loadBook(nextBookId).first()
        return RecommendationBook(nextBook, ReasonBook.SERIES)
    }

    companion object {
        /**
         * Limits the size of both the hot and the default results.
         */
        const val REQUIRED_BOOK_COUNT = 3

        @Suppress("LongParameterList")
        fun buildRecommendationBooks(
            bookOfSeries: RecommendationBook?,
            booksOfAuthor: List<RecommendationBook>,
            booksOfCats: List<RecommendationBook>,
            booksOfFavsCats: List<RecommendationBook>,
            sortedBooksTop: List<BookWithBookmark>,
            allBooksNotStarted: List<BookWithBookmark>,
        ): List<RecommendationBook> = buildList {
            // The order of priority is series book, then the first new author book, category book
            // and favourite-category book, each skipped if it is already in the list.
            bookOfSeries?.let { book -> if (!checkBookContains(this, book.book)) add(book) }
            // find takes the first candidate not yet added; e.g. author books [S, A] after series
            // book S adds A.
            booksOfAuthor.find { book -> !checkBookContains(this, book.book) }?.let(::add)
            booksOfCats.find { book -> !checkBookContains(this, book.book) }?.let(::add)
            booksOfFavsCats.find { book -> !checkBookContains(this, book.book) }?.let(::add)
            // With four picks already added the count is -1, so repeat runs zero times and the
            // final take(3) drops the favourite-category book; with one pick it runs twice.
            repeat(REQUIRED_BOOK_COUNT - this.size) {
                val bookTop = sortedBooksTop.find { book -> !checkBookContains(this, book) }
                // Top books are labelled CATEGORY with their first category title, or an empty
                // title when they have no category.
                if (bookTop != null) {
                    add(
                        RecommendationBook(
                            bookTop,
                            ReasonBook.CATEGORY,
                            bookTop.bookCats.firstOrNull()?.title.orEmpty(),
                        ),
                    )
                } else {
                    // A random eligible book not yet in the list; none left leaves the list short.
                    allBooksNotStarted.filterNot { book -> checkBookContains(this, book) }.randomOrNull()?.let { bookFromBooks ->
                        add(
                            RecommendationBook(
                                bookFromBooks,
                                ReasonBook.CATEGORY,
                                bookFromBooks.bookCats.firstOrNull()?.title.orEmpty(),
                            ),
                        )
                    }
                }
            }
        }.take(REQUIRED_BOOK_COUNT)

        /**
         * Entries are matched by book id, so the same book in different RecommendationBook
         * wrappers counts as already present.
         */
        private fun checkBookContains(
            listBooks: List<RecommendationBook>,
            book: BookWithBookmark?,
        ): Boolean = listBooks.any { it.book.id == book?.id }
    }
}
