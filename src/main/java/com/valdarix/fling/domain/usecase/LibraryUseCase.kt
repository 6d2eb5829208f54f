/*
 * Turns the user's bookmarked books and their reviews into the ordered sections of a library
 * screen, plus a flow of related book tiles. The sections flow combines a bookmarks flow, created
 * once per instance, with the review flow, and on every emission of either it rebuilds all seven
 * sections from scratch. Most sections are filters over the same bookmark list, with each book's
 * star rating attached by createLibraryBooks. The downloads section instead suspends to read each
 * book's episodes and their download states before grouping the downloaded chapters by book.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookChapterModel
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LibraryUseCase @Inject constructor(
    flingRepo: FlingBookRepo,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val episodeVoicesIseCase: EpisodeVoicesIseCase,
    private val reviewRepo: FlingReviewRepo,
    private val filteredBooksUseCase: FilteredBooksUseCase,
) {
    /**
     * Created once at construction, so every access to libraryBooksSections combines this same
     * flow instance.
     */
    private val bookmarksFlow: Flow<List<BookWithBookmark>> = flingRepo.allBookmarksWithBooks()

    /**
     * Each access builds a new combined flow; flowOn(Dispatchers.IO) moves the builder, including
     * the suspending episode and download lookups, onto the IO dispatcher.
     */
    val libraryBooksSections: Flow<List<CollectionLibraryBooks>>
        get() = combine(
            bookmarksFlow,
            reviewRepo.getAllUserReviews(),
        ) { bookmarks, reviews ->
            buildList {
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.AdFree,
                        createLibraryBooks(
                            bookmarks.filter { it.isBought },
                            reviews
                        )
                    )
                )
                // A book that was started but has isCompleted set appears only under Finished, not
                // here.
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.InProgress,
                        createLibraryBooks(
                            bookmarks.filter {
                                ((it.isPlayStarted || it.isReadStarted)
                                        && !it.isCompleted)
                            },
                            reviews
                        ))
                )
                // Soon books are left out here; liked Soon books appear under Soon, which checks
                // bookmark.liked rather than isLiked.
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.Favorites,
                        createLibraryBooks(
                            bookmarks.filter { it.isLiked && ! it.isSoon },
                            reviews
                        )
                    )
                )
                // Download entries are built without reviews, so their rating stays at the default
                // of -1.
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.Downloads,
                        getDownloadedBooks(bookmarks)
                    )
                )
                // Every bookmark not marked soon, in the order the bookmarks flow emits them.
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.Recently,
                        createLibraryBooks(bookmarks.filter { ! it.isSoon }, reviews)
                    )
                )
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.Soon,
                        createLibraryBooks(
                            bookmarks.filter { it.isSoon && it.bookmark.liked },
                            reviews
                        )
                    )
                )
                add(
                    CollectionLibraryBooks(
                        SectionTypeLibrary.Finished,
                        createLibraryBooks(bookmarks.filter { it.isCompleted }, reviews)
                    )
                )
            }
        }.flowOn(Dispatchers.IO)


    /**
     * Takes only the first emission of each book's episodes, one book after another, then one list
     * of download states for all chapters together. For chapters [A1, A2, B1] with states
     * [downloaded, not, not], only book A is returned, carrying [A1]. Books with no downloaded
     * chapter are dropped.
     */
    private suspend fun getDownloadedBooks(bookmarks: List<BookWithBookmark>): List<LibraryBooks> {
        val chapters = mutableListOf<BookChapterModel>()

        bookmarks.forEach { book ->
            val episodes = episodeVoicesIseCase.getEpisodesFlow(book.id)
            chapters.addAll(episodes.first())
        }

        val bookChaptersStateDownloads = downloadStateUseCase.getDownloadStateBookChapters(chapters).first()

        // Download states are matched to chapters by position
        val downloadedChapters = chapters
            .filterIndexed { index, _ -> bookChaptersStateDownloads[index].isDownloaded }

        // Holds one id per downloaded chapter, so a book id can repeat; it is used only for
        // membership checks.
        val listDownloadedBooks = downloadedChapters.map { it.id.bookId }

        return bookmarks
            .filter { book -> listDownloadedBooks.contains(book.id) }
            .map { book -> LibraryBooks(
                book, downloadedChapters
                    .filter { chapter -> chapter.id.bookId == book.id }
            ) }
    }

    /**
     * Category lists are concatenated without removing repeats, then passed with the ids of these
     * books and a count of 10 to filteredBooksUseCase; each result is mapped to a tile.
     */
    fun getRelatedBooks(bookmarks: List<BookWithBookmark>): Flow<List<BookTileUi>> {
        val allCategories: MutableList<String> = mutableListOf()
        bookmarks.forEach { book ->
            allCategories.addAll(book.categories)
        }
        val booksIds = bookmarks.map { it.id }
        return filteredBooksUseCase.invoke(allCategories, booksIds, 10)
            .map { books -> books.map { bookmark -> bookmark.toBookTile() } }
    }

    /**
     * Uses the stars of the first review whose bookId matches. With no reviews, a null list, or no
     * match, the rating is -1.
     */
    private fun createLibraryBooks(
        books: List<BookWithBookmark>,
        reviews: List<ReviewPdo>?
    ) = books.map { book ->
        LibraryBooks(
            book,
            rating = reviews?.firstOrNull { it.bookId == book.id }?.stars ?: -1
        )
    }

    data class CollectionLibraryBooks(
        val type: SectionTypeLibrary,
        val books: List<LibraryBooks>
    )

    /**
     * A rating of -1 means no review matched; downloadedChapters is filled only for the downloads
     * section.
     */
    data class LibraryBooks(
        val book: BookWithBookmark,
        val downloadedChapters: List<BookChapterModel> = emptyList(),
        val rating: Int = -1
    )
}
