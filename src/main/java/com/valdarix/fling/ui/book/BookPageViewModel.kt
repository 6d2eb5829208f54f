/*
 * Turns the repository and use-case flows for one book into LiveData for the book page. The init
 * block starts three coroutines in viewModelScope. The first combines the book with its page model
 * and stores the book in `book`, which the buy button, theme chips and review reward read
 * afterwards. The second reads the book once and follows the download state of each of its
 * chapters. The third parses the first chapter's text for the preview. The page's actions on
 * likes, reviews, downloads and unlocks go straight to the use cases and repositories.
 */
package com.valdarix.fling.ui.book

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookCategoryTagModel
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryTitle
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.usecase.BaseBookUseCase
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase
import com.valdarix.fling.domain.usecase.EpisodeProgress
import com.valdarix.fling.domain.usecase.EpisodeProgressUseCase
import com.valdarix.fling.domain.usecase.HideBannerUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.RelatedBooksUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.text_books.TextContentParser
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.ui.catchAndReport
import com.valdarix.fling.ui.data.BaseBookUi
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.review.usecase.LoadUserReviewUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of one book page (the book id comes from the page's arguments): the book with its top
 * reviews, likes, authors and related books, the user's own rating and review, the episodes'
 * download state and the opening text of the first chapter.
 */
@HiltViewModel
class BookPageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val flingRepo: FlingBookRepo,
    authorRepo: FlingAuthorRepo,
    private val reviewRepo: FlingReviewRepo,
    @ApplicationContext private val context: Context,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val bookLikeUseCase: BookLikeUseCase,
    relatedBooksUseCase: RelatedBooksUseCase,
    private val hideBannerUseCase: HideBannerUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val episodeDownloadUseCase: EpisodeDownloadUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    episodeProgressUseCase: EpisodeProgressUseCase,
    private val chapterUnlockUseCase: ChapterUnlockUseCase,
    loadUserReviewUseCase: LoadUserReviewUseCase,
    private val userRewardUseCase: UserRewardUseCase,
    private val discountUseCase: DiscountUseCase,
    baseBookUseCase: BaseBookUseCase,
    private val contentUriResolver: ContentUriResolver,
    val contentUnlocker: ContentUnlocker,
) : ViewModel() {

    /**
     * Review-writing states. reviewState starts at NoReview and changes only through
     * setReviewState.
     */
    enum class ReviewState { NoReview, WritingReview, ReviewDone }

    /**
     * A missing "bookId" argument becomes "unknown". Every load below then runs with that id
     * instead of failing.
     */
    private val bookId: String = savedStateHandle.get<String>("bookId") ?: "unknown"

    /**
     * Stays null until the first combined emission. Until then isVisibleButtonBuyBook returns
     * false, createBookCategoryWithTags returns an empty list, and setReviewRewardIfPossible
     * treats the book as not bought.
     */
    private var book: BookWithBookmark? = null
    private var autoScrollToFlingSeries = true

    var wasTextViewedSent = false

    /**
     * asLiveData collects only while the LiveData is observed, so its value is null until
     * something observes it and the flow emits. isVisibleButtonBuyBook treats null as no premium.
     */
    val canPlayPremiumBooks = premiumFlowUseCase().asLiveData()
    val bookModel = MutableLiveData<BaseBookUi?>()
    val bookLikeStatus = MutableLiveData<Boolean>()
    /**
     * Loads the authors separately from the init block's combine, which asks the repository again.
     * A failure shows no authors rather than ending the LiveData.
     */
    val authorsForBook: LiveData<List<AuthorPdo>> = authorRepo.loadAuthorsForBook(bookId)
        .catch { emit(emptyList()) }
        .asLiveData()
    val relatedBooks: LiveData<List<BookTileUi>> = relatedBooksUseCase.getBookTiles(bookId)
        .catch { emit(emptyList()) }
        .asLiveData()
    /**
     * A failure yields null, the same value the page receives when no progress exists.
     */
    val episodeProgress: LiveData<EpisodeProgress?> = episodeProgressUseCase.getEpisodeProgress(bookId)
        .catch { emit(null) }
        .asLiveData()
    /**
     * Null emissions are dropped. If the user has no review, the LiveData keeps its previous
     * review, or never gets a value at all.
     */
    val userReview: LiveData<ReviewPdo> = loadUserReviewUseCase.getReview(bookId = bookId)
        .filterNotNull()
        .asLiveData()
    val chaptersDownloadState = MutableLiveData<List<DownloadState>>()
    val resultItemsList = MutableLiveData<List<Any>>()
    val pendingReward = MutableLiveData<RewardType>()

    /**
     * Writable only inside the view model; the page observes reviewState.
     */
    private val _reviewState = MutableLiveData(ReviewState.NoReview)
    val reviewState: LiveData<ReviewState> = _reviewState
    private val _reviewRate = MutableLiveData<Int?>()
    val reviewRate: LiveData<Int?> = _reviewRate

    val timeBalance: Balance
        get() = timeBalanceTransactionUseCase.balance

    /**
     * All three coroutines start as soon as the view model is built and end with viewModelScope.
     */
    init {
        viewModelScope.launch {
            // combine waits for both flows to emit once and then re-emits whenever either one
            // does. The book is stored before the model is returned, so `book` is already current
            // when bookModel changes.
            combine(
                flingRepo.loadBook(bookId),
                baseBookUseCase.getBaseBook(bookId, chapterUnlockUseCase, authorRepo.loadAuthorsForBook(bookId)),
            ) { book, model ->
                this@BookPageViewModel.book = book
                model
            }.catchAndReport("BookPageViewModel.loadBook")
                .collect { model ->
                    bookModel.value = model
                    // On each emission the like state is read again from the stored book,
                    // replacing any value set earlier by onBookLikedToggle.
                    bookLikeStatus.value = book?.isLiked == true
                }
        }
        viewModelScope.launch {
            // Only the first emission is used, so the set of tracked chapters is fixed at load
            // time. If the load fails, download state is never published.
            val book = runCatching { flingRepo.loadBook(bookId).first() }.getOrNull() ?: return@launch
            // One EpisodeId per chapter index. For example, a book with 3 chapters is tracked as
            // EpisodeId(id, 0), (id, 1) and (id, 2).
            downloadStateUseCase.getDownloadState(book.chapters.indices.map { EpisodeId(book.id, it) })
                .catch { }
                .collect { chaptersDownloadState.value = it }
        }
        loadTextPreview()
    }

    /** The first sections of the first chapter, for the text preview. */
    private fun loadTextPreview() {
        viewModelScope.launch {
            // Reads a single emission of the book, as the download coroutine does. The preview is
            // not rebuilt if the book changes later.
            val book = runCatching { flingRepo.loadBook(bookId).first() }.getOrNull() ?: return@launch
            val chapter = book.chapters.firstOrNull() ?: return@launch
            // The preview needs a book with text and a non-empty text URL in its first chapter.
            // Otherwise resultItemsList never gets a value.
            if (!book.hasText || chapter.contentTextUrlJson.isEmpty()) return@launch
            // Parsing runs on the IO dispatcher. runCatching turns any failure into null, which is
            // published as an empty list.
            val sections = withContext(Dispatchers.IO) {
                runCatching {
                    TextContentParser(contentUriResolver, context.resources).parse(
                        contentTextUri = chapter.contentTextUrlJson,
                        chapterName = chapter.chapterName,
                        chapterIndex = 0,
                        jsonFile = episodeDownloadUseCase.getDownloadedTextFile(chapter.contentTextUrlJson)
                    )
                }.getOrNull()
            }
            // For example, 20 parsed sections of which 2 are null leave 18, and only the first 12
            // are kept.
            resultItemsList.value = sections.orEmpty().filterNotNull().take(PREVIEW_SECTIONS)
        }
    }

    fun onBookLikedToggle(): Boolean {
        // A missing status counts as not liked, so a toggle before the book loads sets liked to
        // true. The new state is returned to the caller.
        val newState = bookLikeStatus.value != true
        bookLikeStatus.value = newState
        bookLikeUseCase.setLikeStatus(bookId, newState)
        return newState
    }

    /**
     * Changes the like of another book, such as a related one, without touching this page's
     * bookLikeStatus.
     */
    fun updateOtherBookLikeStatus(bookId: String, liked: Boolean) {
        bookLikeUseCase.setLikeStatus(bookId, liked)
    }

    /**
     * A negative index is treated as chapter 0, so -1 checks the first chapter. An index past the
     * list, or a state not yet loaded, gives false.
     */
    fun checkEpisodeDownloaded(episodeId: EpisodeId): Boolean =
        chaptersDownloadState.value?.getOrNull(episodeId.episodeIndex.coerceAtLeast(0))?.isDownloaded == true

    fun downloadEpisode(episodeId: EpisodeId) {
        viewModelScope.launch {
            // The bookmark is set first; the download starts only after setBookmark returns in the
            // same coroutine.
            bookmarkUseCase.setBookmark(episodeId.bookId)
            episodeDownloadUseCase.startDownload(episodeId)
        }
    }

    fun unlockEpisode(episodeId: EpisodeId) {
        // Every unlock from this page passes "book" as its source.
        contentUnlocker.unlockEpisode(id = episodeId, source = "book")
    }

    fun unlockJourneyImage(id: JourneyImageId) {
        contentUnlocker.unlockJourneyImage(id, "book")
    }

    fun unlockAllEpisodes() {
        contentUnlocker.unlockAllEpisodes(bookId, "book")
    }

    fun setReviewState(state: ReviewState) {
        _reviewState.value = state
    }

    fun setReviewRate(rate: Int) {
        _reviewRate.value = rate
    }

    /** [rate] is the zero-based index of the chosen star. */
    fun sendReview(bookId: String, rate: Int, name: String, text: String) {
        // Uses the bookId parameter, not the page's own id, for both the review id and the book
        // id. The zero-based rate becomes a star count: a rate of 0 gives 1 star and 4 gives 5.
        viewModelScope.launch {
            reviewRepo.saveReview(
                ReviewPdo(
                    id = bookId,
                    bookId = bookId,
                    author = name,
                    stars = rate + 1,
                    text = text,
                    date = com.google.firebase.Timestamp.now(),
                )
            )
        }
    }

    /** Offers the review reward once per user, unless the book was bought. */
    fun setReviewRewardIfPossible() {
        viewModelScope.launch {
            // Both checks run inside the coroutine because hasReward is called from it. While the
            // book is not yet loaded, it counts as not bought.
            if (book?.isBought != true && !userRewardUseCase.hasReward(RewardType.ReviewBook)) {
                pendingReward.value = RewardType.ReviewBook
            }
        }
    }

    fun resetPendingReward() {
        // Sets None rather than null, so observers receive an explicit cleared value.
        pendingReward.value = RewardType.None
    }

    /** The buy button shows for a book that is sold, not bought, to a user without premium. */
    fun isVisibleButtonBuyBook(): Boolean {
        val book = book ?: return false
        // For example, a bookPrice of null (a book not for sale) gives false. A premium state that
        // is still unknown counts as no premium.
        return !book.isBought && book.bookPrice != null && canPlayPremiumBooks.value != true
    }

    /** The book's categories first, then its tags, as the theme chips of the page. */
    fun createBookCategoryWithTags(): List<BookCategoryTagModel> {
        val book = book ?: return emptyList()
        // The result lists categories first, then tags. Each tag becomes a chip whose id and title
        // are both the tag text.
        val categories = book.bookCats.map { BookCategoryTagModel(bookCategory = it, tags = null) }
        val tags = book.localizedTags.map { tag ->
            BookCategoryTagModel(bookCategory = null, tags = object : CategoryTitle {
                override val id: String = tag
                override val title: String = tag
            })
        }
        return categories + tags
    }

    fun hideBanner(bannerId: String) {
        hideBannerUseCase(bannerId)
    }

    fun isDiscount(): Boolean = discountUseCase.isDiscountActive()

    fun disableAutoScrollToFlingSeriesBlock() {
        autoScrollToFlingSeries = false
    }

    private companion object {
        /**
         * The most sections the text preview shows.
         */
        const val PREVIEW_SECTIONS = 12
    }
}
