/*
 * Backs a text reader screen: it loads a book, parses the current chapter and its neighbours from
 * downloaded text files, and builds the flat item list the screen renders. Each emission of the
 * book flow in loadBook sets bookModel and chapters; on the first emission it also sets
 * currentChapter and startingProgress. getSectionsFromUri then caches parsed sections in
 * allChaptersWithText, and prepareTextList turns them into resultItemsList. Chapter navigation
 * changes currentChapter, re-parses, rebuilds the list and saves a bookmark when the position
 * moved enough. The screen drives reading timers by calling addTimeSpent and addTimeWithoutScroll,
 * which can pause consumption. Download state, episode completion, unlocks, rewards, the
 * time-is-up block and paywall routing read the same shared state, so loadBook has to run before
 * most other calls.
 */
package com.valdarix.fling.feature.text_books

import android.content.Context
import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.PurchaseStatus
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.BaseBookUseCase
import com.valdarix.fling.domain.usecase.BookSeriesNextUseCase
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.domain.usecase.CompleteEpisodeUseCase
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase
import com.valdarix.fling.domain.usecase.JourneyImagesUseCase
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.feature.ConsumingUseCase
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.purplePaywall.usecase.flexibleIfAllowedMode
import com.valdarix.fling.feature.text_books.data.TextEpisodeUi
import com.valdarix.fling.feature.text_books.usecase.SaveTextBookmarkUseCase
import com.valdarix.fling.feature.text_books.usecase.TextTimeIsUpUseCase
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.ui.catchAndReport
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.ui.review.usecase.LoadUserReviewUseCase

import java.util.Collections

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes its state as LiveData and StateFlow for the screen to observe; plain vars such as
 * timeSpent and the lastSaved* fields are read and written directly by callers on the main thread.
 */
class TextBookViewModel @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val appLocalStorage: AppLocalStorage,
    crystalFlowUseCase: CrystalFlowUseCase,
    private val baseBookUseCase: BaseBookUseCase,
    val premiumFlowUseCase: PremiumFlowUseCase,
    private val saveTextBookmarkUseCase: SaveTextBookmarkUseCase,
    private val continueListeningUseCase: ContinueListeningUseCase,
    private val journeyImagesUseCase: JourneyImagesUseCase,
    private val userRewardUseCase: UserRewardUseCase,
    private val loadUserReviewUseCase: LoadUserReviewUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    val contentUnlocker: ContentUnlocker,
    private val episodeDownloadUseCase: EpisodeDownloadUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val bookSeriesUseCase: BookSeriesNextUseCase,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val completeEpisodeUseCase: CompleteEpisodeUseCase,
    private val oneSignalTopicTagsUseCase: OneSignalTopicTagsUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val removeAdsBannerUseCase: RemoveAdsBannerUseCase,
    private val localStorage: AppLocalStorage,
    private val discountUseCase: DiscountUseCase,
    val textTimeIsUpUseCase: TextTimeIsUpUseCase,
    val consumingUseCase: ConsumingUseCase,
    private val contentUriResolver: ContentUriResolver
) : ViewModel() {

    // Replaced on every emission of flingRepo.loadBook; visibleRewardsBalance recomputes whenever
    // it changes.
    val bookModel: MutableLiveData<BookWithBookmark> = MutableLiveData()
    // Mixed item list: null spacers, ChapterButton, ChapterSeparator, parsed sections, episode
    // images, the next-series block and UtilSectionBlock.EndSpacer, in the order prepareTextList
    // builds them.
    val resultItemsList: MutableLiveData<List<Any?>> = MutableLiveData()
    val crystalCounter = crystalFlowUseCase().asLiveData()
    val secondsListenedToday = localStorage.secondsListenedTodayFlow.asLiveData()

    // Indexed by chapter position, in the same order as chapters.
    val chaptersDownloadState = MutableLiveData<List<DownloadState>>()

    // Being a StateFlow, it does not re-emit a message equal to the current one, so two identical
    // errors in a row notify collectors once.
    val errorMessage = MutableStateFlow("")
    val chapters = MutableLiveData<List<TextEpisodeUi>>()
    val images = MutableLiveData<List<JourneyImageUi>>()
    // Guards the one-time setup in loadBook, so later emissions (for example after a purchase)
    // keep the reader's chapter and starting progress.
    var wasChaptersCreated = false

    // A chapter of -1 is never stored here. Progress can be -1f when loadBook was asked to start
    // from the beginning without a saved progress.
    val startingProgress = MutableLiveData<Pair</*text Index*/Int, /*progress from 0 to 1*/Float>>()
    val currentChapter = MutableLiveData<Int>()

    val pendingReward = MutableLiveData<RewardType>()
    val showReview = MutableLiveData<Boolean>()

    // Starts as running; changeTimerRunning and addTimeWithoutScroll switch it.
    val isTimerRunning = MutableLiveData(true)

    // Counts calls to addTimeSpent, so its unit is whatever tick the caller uses; only
    // resetTimeSpent sets it back to 0.
    var timeSpent =  0
        private set
    // Counts ticks since the last scroll; addTimeWithoutScroll pauses reading once it passes 60.
    val timeWithoutScrolling = MutableLiveData(0)
    var startedEventLogged = false
    val bookEnded= MutableLiveData(false)
    var progressWasOpened = false
    val canPlayPremiumBooks = premiumFlowUseCase().asLiveData()
    // -1 means no position was recorded yet; checkProgressAndSaveBookmark and saveTextBookmark
    // skip saving in that case.
    var lastSavedChapter = -1
    var lastSavedProgress = 0f
    var lastSavedBookCompleted = false
    // Keyed by chapter index. It is written from IO coroutines in getSectionsFromUri and read on
    // the main thread, hence the synchronized map. getSectionsFromUri never overwrites an existing
    // entry, while updateTexts does.
    val allChaptersWithText: MutableMap<Int, List<Any?>> = Collections.synchronizedMap(mutableMapOf<Int, List<Any?>>())
    // 0 while an unlock is in progress, 1 on failure, 2 on success (see unlockNextEpisode).
    val initialEpisodeUnlockCode = MutableLiveData<Int>()
    val nextBookSeries = MutableLiveData<BookSeriesUi>()
    // Holds chapter indexes. It is filled from the use case in updateCompleteEpisodes and grown
    // locally in updateLocalCompleteEpisodes.
    val completedEpisodes = MutableStateFlow<List<Int>>(emptyList())
    val chapterIsDownloaded = MutableStateFlow(false)
    private var downloadStateJob: Job? = null
    private var loadingContentStateJob: Job? = null
    val loadingContentState = MutableLiveData(false)
    val removeBanner = removeAdsBannerUseCase.removeBanner.asLiveData()
    // Recomputed whenever either the book or the premium flag emits, so it reflects the latest of
    // both.
    val visibleRewardsBalance =  MediatorLiveData<Boolean>().apply {
        addSource(bookModel) {
            updateVisibleRewardBalance()
        }
        addSource(canPlayPremiumBooks) {
            updateVisibleRewardBalance()
        }
    }

    // Pair of chapter index and whether that chapter's end is visible; (-1, false) means nothing
    // reported yet.
    private val visibleEndChapter =  MutableStateFlow<Pair<Int, Boolean>>(Pair(-1, false))

    // Parses at most three chapters: the current one and its two neighbours. For example, with
    // currentChapter 0 it tries -1 (skipped by getOrNull), 0 and 1. Chapters already cached are
    // skipped. A failed parse shows the internet error and leaves the chapter uncached, so the
    // next call retries it. The list is rebuilt afterwards even when currentChapter is null.
    fun getSectionsFromUri(episodeList: List<TextEpisodeUi>, context: Context) {
        val sectionBlockFactory = TextContentParser(
            contentUriResolver,
            context.resources
        )
        // Runs on IO because it reads downloaded files and parses them.
        viewModelScope.launch(Dispatchers.IO) {
            val currentChapterIndex = currentChapter.value
            if (currentChapterIndex != null) {
                for (i in (currentChapterIndex - 1)..(currentChapterIndex + 1)) {
                    val chapter = episodeList.getOrNull(i) ?: continue
                    if (allChaptersWithText[i] != null) {
                        continue
                    }

                    val jsonFile = episodeDownloadUseCase.getDownloadedTextFile(chapter.contentTextUri)
                    val sections = sectionBlockFactory.parse(
                        contentTextUri = chapter.contentTextUri,
                        chapterName = chapter.title,
                        chapterIndex= i,
                        jsonFile= jsonFile
                    )
                    if (sections != null) {
                        allChaptersWithText[i] = sections
                    } else {
                        errorMessage.emit(context.getString(R.string.snack_check_internet))
                    }
                }
            }

            // Runs after the loop so neighbouring chapters are already cached and the next-chapter
            // preview can be included.
            prepareTextList(episodeList)
        }
    }

    fun saveNewFontSize(value: Int) {
        appLocalStorage.fontSize = value
    }

    fun saveInstructionClosed(value: Boolean) {
        appLocalStorage.instructionClosed = value
    }

    val instructionClosed: Boolean get() = appLocalStorage.instructionClosed

    fun addTimeSpent() {
        timeSpent += 1
    }


    fun resetTimeSpent() {
        timeSpent = 0
    }

    // The LiveData is only written on a real change to avoid re-notifying observers.
    // onReadingStarted still runs on every call with true.
    fun changeTimerRunning(value: Boolean) {
        if (isTimerRunning.value != value) {
            isTimerRunning.value = value
        }
        if (value) {
            onReadingStarted()
        }
    }

    // Each call adds 1. From the 61st call without a reset, every call pauses the timer and
    // consumption again until resetTimeWithoutScroll is called.
    fun addTimeWithoutScroll() {
        timeWithoutScrolling.value = timeWithoutScrolling.value?.plus(1)
        if ((timeWithoutScrolling.value ?: 0) > 60) {
            // pause timer
            isTimerRunning.value = false
            onReadingPaused()
        }
    }

    fun resetTimeWithoutScroll() {
        timeWithoutScrolling.value = 0
    }

    fun saveNewTheme(isLightMode: Boolean) {
        appLocalStorage.textTheme = isLightMode
    }

    val newFontSize: Int get() = appLocalStorage.fontSize
    val newTheme: Boolean get() = appLocalStorage.textTheme
    val timeBalance: Balance get() = timeBalanceTransactionUseCase.balance

    // Runs sequentially inside one coroutine, so the bookmark is set before the download starts.
    fun downloadEpisode(episodeId: EpisodeId) {
        viewModelScope.launch {
            bookmarkUseCase.setBookmark(episodeId.bookId)
            episodeDownloadUseCase.startDownload(episodeId)
        }
    }

    fun changeShowReview(value: Boolean) {
        showReview.value = value
    }

    fun changeBookEnded(value: Boolean) {
        bookEnded.value = value
    }

    // Collects the book flow for the lifetime of viewModelScope, and each emission re-derives
    // chapters and download state. A chapter is locked when the book is not bought and the chapter
    // is not free. numberChapter of -1 means "use the bookmark".
    fun loadBook(
        bookId: String,
        numberChapter: Int,
        context: Context,
        fromStart: Boolean,
        chapterIsDownload: Boolean,
        chapterProgress: Float
    ) {
        viewModelScope.launch {
            flingRepo.loadBook(bookId).onEach { book ->
                val oldIsBought = bookModel.value?.isBought
                bookModel.value = book

                val chapterList = book.chapters.map { chapter ->
                    TextEpisodeUi(
                        id = chapter.getId(book.id),
                        contentTextUri = chapter.contentTextUrlJson,
                        title = chapter.chapterName,
                        isLocked = !book.isBought && !chapter.isFree,
                        contentUri = chapter.contentUrl,
                        unlockCrystalPrice = 0,
                        canUnlock = true,
                        isLockedByPremium = false
                    )
                }
                chapters.value = chapterList

                // Fires only on a false-to-true change. On the first emission oldIsBought is null,
                // so opening an already bought book does not unlock anything.
                if (oldIsBought == false && book.isBought) {
                    // With no explicit chapter it targets the last one; chaptersCount 5 gives
                    // index 4, and chaptersCount 0 is clamped to 0.
                    val numberChapterIndex = (if (numberChapter == -1) {
                        (book.chaptersCount - 1).coerceAtLeast(0)
                    } else {
                        numberChapter
                    })
                    unlockNextEpisode(
                        episodeId = EpisodeId(book.id, numberChapterIndex)
                    )
                }

                episodeDownloadUseCase.setChapterList(book, context)

                if (!wasChaptersCreated) {
                    startingProgress.value = getStartingProgress(
                        numberChapter = numberChapter,
                        fromStart = fromStart,
                        currentBaseProgress = startingProgress.value,
                        chapterProgress = chapterProgress
                    )

                    currentChapter.value = if (numberChapter == -1) {
                        book.bookmark.chapter
                    } else {
                        numberChapter
                    }
                    updateCompleteEpisodes(
                        bookId = book.id
                    )
                }

                // Takes only the first snapshot here; collectDownloadState keeps the state updated
                // afterwards.
                val downloadStateList = downloadStateUseCase.getDownloadState(chapterList.map { it.id }).first()
                chaptersDownloadState.value = downloadStateList
                // Elvis binds tighter than &&. A negative numberChapter gives false; otherwise the
                // stored state is used, falling back to the passed chapterIsDownload when the
                // index has no entry.
                chapterIsDownloaded.value = numberChapter >= 0 && downloadStateList.getOrNull(numberChapter)?.isDownloaded ?: chapterIsDownload
                when (val currentProgress = startingProgress.value) {
                    null -> {
                        getSectionsFromUri(chapterList, context)
                    }
                    else -> {
                        getSectionsFromUri(chapterList, context)
                    }
                }
                if (!wasChaptersCreated) {
                    wasChaptersCreated = true
                }
            }.catch {
                errorMessage.value = context.getString(R.string.snack_check_internet)
            }.collect()
        }
        // Launched separately, so the next series can arrive before or after the book;
        // prepareTextList only shows it if it is already known.
        loadNextBookSeries(bookId)
    }

    // lastRead is passed on as bookContainsText; the only caller here uses the default true.
    private fun loadNextBookSeries(prevBookId: String, lastRead: Boolean = true) {
        viewModelScope.launch {
            val flow = bookSeriesUseCase.getNextBookSeries(prevBookId, bookContainsText = lastRead)
            // Errors are swallowed, and no next book keeps the previous next series.
            flow.onEach { book ->
                nextBookSeries.value = book
            }.catch {  }.collect()
        }
    }

    // An explicit chapter together with a known progress or fromStart gives a new pair; anything
    // else keeps currentBaseProgress. For example, (3, false, _, 0.4f) gives (3, 0.4); (3, true,
    // _, -1f) gives (3, -1f); (-1, true, base, 0.4f) returns base.
    fun getStartingProgress(
        numberChapter: Int,
        fromStart: Boolean,
        currentBaseProgress: Pair<Int, Float>?,
        chapterProgress: Float
    ): Pair<Int, Float>? {
        return if ((chapterProgress != -1f && numberChapter != -1) || (numberChapter != -1 && fromStart)) {
            Pair(numberChapter, chapterProgress)
        } else {
            currentBaseProgress
        }
    }

    fun loadReviews(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loadUserReviewUseCase.getReview(id)
                .onEach {
                }.collect()
        }
    }

    // Replaces the images on each emission. The text list only picks them up the next time
    // prepareTextList runs.
    fun loadImages(bookId: String) {
        viewModelScope.launch {
            journeyImagesUseCase.getImageList(bookId)
                .onEach {  list ->
                    images.value = list.map { it.format() }
                }.collect()
        }
    }

    // Cancels the previous collection so only one runs at a time. If chapters is not loaded yet,
    // the job ends at once.
    fun collectDownloadState() {
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            chapters.value?.let { chapterIds ->
                downloadStateUseCase.getDownloadState(chapterIds.map {
                    it.id
                }).catchAndReport("TextBookViewModel.collectDownloadState")
                    .onEach { chapterDownloadList ->
                        chaptersDownloadState.value = chapterDownloadList
                        checkEpisodeDownloaded(chapterDownloadList)
                    }.collect()
            }
        }
    }

    // With no current chapter it checks index -1, which completedEpisodes normally does not
    // contain.
    fun checkCompleteChapter(): Boolean {
        val currentChapterIndex = currentChapter.value ?: -1
        return checkCompletedEpisode(
            currentChapterIndex
        )
    }

    // Only queues the FirstEpisodeRead reward: the user lacks premium, the free-gifts group is not
    // Default, the reward is not yet owned and the book is not bought. Nothing is marked completed
    // here.
    fun checkAndCompleteFirstEpisode() {
        viewModelScope.launch {
            val canShowReward = canPlayPremiumBooks.value != true && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value
            if (canShowReward && !userRewardUseCase.hasReward(RewardType.FirstEpisodeRead) && bookModel.value?.isBought != true) {
                pendingReward.value = RewardType.FirstEpisodeRead
            }
        }
    }

    // Only records the position and saves the continue-listening book id. The bookmark itself is
    // written later by checkProgressAndSaveBookmark, which falls back to these values.
    fun saveProgress(chapter: Int, chapterProgress: Float, completed: Boolean = false) {
        lastSavedProgress = chapterProgress
        lastSavedChapter = chapter
        lastSavedBookCompleted = completed
        saveContinueListening(chapter)
    }

    // Layout for current chapter 2 of 5: null, PREV button, separator for 2, chapter 2 sections,
    // its images if any, separator for 3, the first two items of chapter 3, NEXT button, null. On
    // the last chapter the NEXT part is replaced by the next-series block (when known) and an
    // EndSpacer. withNextChapter false leaves out everything after the images.
    private suspend fun prepareTextList(chapters: List<TextEpisodeUi>?, withNextChapter: Boolean = true) {
        val result = mutableListOf<Any?>()
        val currentText = allChaptersWithText[currentChapter.value ?: 0]

        // A chapter that is missing or empty shows only the no-connection layout.
        if (currentText.isNullOrEmpty()) {
            result += ErrorLayout.NO_CONNECTION
        } else {
            val imagesForChapter = images.value
                ?.filter { it.id.chapterIndex == (currentChapter.value ?: 0) }

            if ((currentChapter.value ?: 0) > 0) {
                val previousChapter = chapters?.getOrNull((currentChapter.value ?: 1) - 1)
                if (previousChapter != null) {
                    result.addAll(listOf(
                        null,
                        ChapterButton.PREV_CHAPTER_BUTTON,
                        ChapterSeparator(0, currentChapter.value ?: 0)
                    ))
                }
            } else {
                result += null
            }

            allChaptersWithText[currentChapter.value ?: 0]?.let {
                result.addAll(it)
            }

            if (imagesForChapter?.isNotEmpty() == true) {
                result += TextSectionsAdapter.EpisodeImagesData(images = imagesForChapter)
            }

            if (withNextChapter) {
                val nextChapterText = allChaptersWithText[(currentChapter.value ?: 0) + 1]
                if (nextChapterText != null) {
                    result += ChapterSeparator(
                        0,
                        (currentChapter.value ?: 0) + 1
                    )
                    // Only a preview of the next chapter is shown: its first two items, which
                    // usually include its heading.
                    nextChapterText.getOrNull(0)?.let {
                        result += it
                    }

                    nextChapterText.getOrNull(1)?.let {
                        result += it
                    }
                }

                val nextChapter = chapters?.getOrNull((currentChapter.value ?: 1) + 1)

                if (nextChapter == null) {
                    if ((chapters?.size ?: 0) - 1 > (currentChapter.value ?: 0)) {
                        result.addAll(listOf(
                            ChapterButton.NEXT_CHAPTER_BUTTON,
                            null
                        ))
                    } else {
                        nextBookSeries.value?.let { nextBookSeries ->
                            result += ChapterSeparator(0, null)
                            result += TextSectionsAdapter.EpisodeBookSeries(nextBookSeries)
                        }
                        result += UtilSectionBlock.EndSpacer
                    }
                } else if ((chapters?.size ?: 0) - 1 > (currentChapter.value ?: 0)) {
                    result.addAll(listOf(
                        ChapterButton.NEXT_CHAPTER_BUTTON,
                        null
                    ))
                } else {
                    result += UtilSectionBlock.EndSpacer
                }
            }
        }
        // Skips identical lists so the adapter is not refreshed for nothing. The write is switched
        // to Main because callers run on IO.
        if (resultItemsList.value != result) {
            withContext(Dispatchers.Main) {
                resultItemsList.value = result
            }
        }
    }

    // Decrements the index without a bounds check, then parses around the new chapter and saves a
    // bookmark at its start (progress 0).
    fun goToPrevChapter(context: Context) {
        chapters.value?.let { list ->
            var currentIndex = currentChapter.value ?: 0
            currentIndex -= 1
            currentChapter.value = currentIndex
            getSectionsFromUri(list, context)
            checkProgressAndSaveBookmark(currentIndex, 0f)
        }
    }

    // Increments the index without a bounds check, then parses around the new chapter and saves a
    // bookmark at its start (progress 0).
    fun goToNextChapter(context: Context) {
        chapters.value?.let { list ->
            var currentIndex = currentChapter.value ?: 0
            currentIndex += 1
            currentChapter.value = currentIndex
            getSectionsFromUri(list, context)
            checkProgressAndSaveBookmark(currentIndex, 0f)
        }
    }

    // Restores the starting progress only when it belongs to the chosen chapter. With
    // startingProgress (3, 0.6), goToChapter(3) saves 0.6 and goToChapter(2) saves 0.
    fun goToChapter(chapter: Int, context: Context) {
        chapters.value?.let { list ->
            val startingProgressForChapter = startingProgress.value
            val progressForChapter = startingProgressForChapter ?: Pair(0, 0f)
            val progress = if (progressForChapter.first == chapter) {
                progressForChapter.second
            } else {
                0f
            }

            currentChapter.value = chapter
            getSectionsFromUri(list, context)
            checkProgressAndSaveBookmark(chapter, progress)
        }
    }

    // The code is set to 0 synchronously, before the unlocker calls back. Any status other than
    // Success maps to 1.
    fun unlockNextEpisode(episodeId: EpisodeId) {
        // 0 = in progress, 1 = error, 2 = success
        initialEpisodeUnlockCode.value = 0
        contentUnlocker.unlockTextEpisode(
            episodeId, source = "reader"
        ) {
            initialEpisodeUnlockCode.value = when(it) {
                is PurchaseStatus.Success -> 2
                else -> 1
            }
        }
    }

    // Saves when the chapter changed, progress moved by more than 0.1, or the last bookmark did
    // not come from "text". With a bookmark of (2, 0.30, "text"), (2, 0.38) is skipped, (2, 0.45)
    // is saved and (3, 0) is saved. Null arguments fall back to the lastSaved* values.
    fun checkProgressAndSaveBookmark(chapter: Int? = null, progress: Float? = null) {
        val isBookLoaded = bookModel.value
        val lastKnownChapter = isBookLoaded?.bookmark?.chapter ?: 0
        val lastKnownProgress = isBookLoaded?.bookmark?.progress ?: 0f
        val lastKnownLaunchedFrom = isBookLoaded?.bookmark?.lastActiveFrom ?: ""
        val newChapter = chapter ?: lastSavedChapter
        val newProgress = progress ?: lastSavedProgress

        when {
            newChapter == -1 -> {
                return
            }
            (newChapter != lastKnownChapter) || (abs(newProgress - lastKnownProgress) > 0.1f) || lastKnownLaunchedFrom != "text" -> {
                saveTextBookmark(newChapter, newProgress)
            }
        }
    }

    // Marks the last chapter (index size - 1) as fully read and completed. The call is made on the
    // calling thread, not in a coroutine.
    fun saveBookEndedBookmark() {
        bookModel.value?.let { book ->
            val episodeId = EpisodeId(book.id, book.chapters.size - 1)
            saveTextBookmarkUseCase.saveProgress(episodeId, 1f, isCompleted = true)
        }
    }

    // The completed flag is sticky: a book already completed stays completed whatever
    // lastSavedBookCompleted says. Nothing is saved without a loaded book or when the chapter
    // resolves to -1.
    private fun saveTextBookmark(chapter: Int? = null, progress: Float? = null) {
        bookModel.value?.let { book ->
            book.id?.let {
                val newChapter = chapter ?: lastSavedChapter
                if (newChapter == -1) { return@let }
                val episodeId = EpisodeId(it, newChapter)
                val newProgress = progress ?: lastSavedProgress
                val newIsCompleted = if (bookModel.value?.isCompleted == true) {
                    true
                } else {
                    lastSavedBookCompleted
                }
                viewModelScope.launch(Dispatchers.IO) {
                    saveTextBookmarkUseCase.saveProgress(episodeId, newProgress, isCompleted = newIsCompleted)
                }
            }
        }
    }

    // Only the book id reaches the use case; the chapter just forms the EpisodeId.
    private fun saveContinueListening(chapter: Int) {
        bookModel.value?.let { book ->
            book.id?.let {
                val episodeId = EpisodeId(it, chapter)
                continueListeningUseCase.saveBookId(episodeId.bookId)
            }
        }
    }

    fun unlockActiveJourneyImage(image: JourneyImageUi) {
        contentUnlocker.unlockJourneyImage(
            image.id, source = "reader"
        )
    }

    fun resetPendingReward() {
        pendingReward.value = RewardType.None
    }

    // Maps a scroll fraction to a block index, where block i starts at i/size. A binary search
    // returns the largest i with i/size <= valueToSearch. For example, with size 10 and value 0.47
    // it visits 5, 3, 4 and 5, then returns 4.
    fun findNearestBlock(size: Int, valueToSearch: Float): Int {
        if (size <= 1) {
            return 0
        } else if (valueToSearch >= 1.0f) {
            return size - 1
        }

        var distance = 1.0f
        var end = size
        var start = 0
        var current = end / 2
        var closestIndex = 0

        var found = false
        while (!found) {
            val scrollValueForBlock = current.toFloat() / size
            val delta = valueToSearch - scrollValueForBlock
            val canUpdateClosestIndex = (scrollValueForBlock <= valueToSearch) && (delta < distance)

            if (canUpdateClosestIndex) {
                distance = delta
                closestIndex = current

                // move towards the end of the range
                val newCurrent = end - (end - current) / 2
                if (newCurrent <= start) {
                    found = true
                } else {
                    start = current
                    current = newCurrent
                }
            } else if (end - (end - current) / 2 == current) {
                found = true
            } else {
                // move towards the start of the range
                val newCurrent = current - (current - start) / 2
                end = current
                current = newCurrent
            }
        }

        return closestIndex
    }

    // Returns the current chapter's UI model, not just its id; it is null when chapters are not
    // loaded or the index is out of range.
    private fun getCurrentEpisodeId(): TextEpisodeUi? =
        chapters.value?.getOrNull(currentChapter.value ?: 0)

    // Uses the episode's own index into the state list; no current chapter or no entry counts as
    // not downloaded.
    private fun checkEpisodeDownloaded(downloadState: List<DownloadState>) {
        val isDownloaded = getCurrentEpisodeId()?.id?.let { episodeId ->
            downloadState.getOrNull(episodeId.episodeIndex)?.isDownloaded
        } ?: false
        chapterIsDownloaded.value = isDownloaded
    }

    // Prefers the per-chapter state and falls back to the last known flag for the current chapter
    // when there is no entry.
    fun checkEpisodeDownloaded(
        numberChapter: Int,
    ): Boolean {
        if (chaptersDownloadState.value != null) {
            val chapterDownloadState = chaptersDownloadState.value?.getOrNull(numberChapter)
            if (chapterDownloadState != null) {
                return chapterDownloadState.isDownloaded
            }
        }
        return chapterIsDownloaded.value
    }

    // Reads only the first emission. The local list is replaced only when the stored one is
    // longer, so local additions are not lost to a shorter stale list; local [0, 1, 2] is kept
    // over stored [0, 1].
    suspend fun updateCompleteEpisodes(bookId: String) {
        val currentCompletedEpisodes = completedEpisodes.value
        val actualCompleteEpisodes = completeEpisodeUseCase.getCompleteEpisodes(bookId).first()
        if (currentCompletedEpisodes.size < actualCompleteEpisodes.size) {
            completedEpisodes.value = actualCompleteEpisodes
        }
    }

    fun checkCompletedEpisode(chapterIndex: Int): Boolean {
        return completedEpisodes.value.contains(chapterIndex)
    }

    // Updates the local list first, so checkCompletedEpisode returns true at once while the save
    // runs in the background.
    fun saveCompleteEpisode(episodeId: EpisodeId) {
        updateLocalCompleteEpisodes(episodeId.episodeIndex)
        viewModelScope.launch {
            completeEpisodeUseCase.setCompleteEpisode(episodeId = episodeId)
        }
    }

    fun updateOneSignalTags(episodeId: EpisodeId) {
        viewModelScope.launch {
            oneSignalTopicTagsUseCase.invoke(episodeId)
        }
    }

    // distinct keeps repeated completions of the same chapter from adding duplicates.
    private fun updateLocalCompleteEpisodes(chapterIndex: Int) {
        val mutCompletedEpisodesList = completedEpisodes.value.toMutableList()
        mutCompletedEpisodesList.add(chapterIndex)
        completedEpisodes.value = mutCompletedEpisodesList.distinct()
    }

    // True only on the last chapter. Without a loaded book it compares against -1, so it is false.
    fun checkChangeBookEnded(): Boolean =
        (currentChapter.value ?: 0) == ((bookModel.value?.chaptersCount ?: 0) - 1)

    // Cancelling the previous job means that, of several quick calls, only the latest one can
    // still post its value.
    fun changeLoadingState(startLoading: Boolean) {
        loadingContentStateJob?.cancel()
        loadingContentStateJob = viewModelScope.launch(Dispatchers.IO) {
            loadingContentState.postValue(startLoading)
        }
    }

    fun updateBalanceNow() {
        userProfileUseCase.updateBalanceNow()
    }

    // A null argument is derived from the loaded book; with no book loaded it counts as not
    // bought.
    fun updateBuyBookForRemoveBanner(isBought: Boolean?) {
        val realIsBought = isBought
            ?: ((bookModel.value != null) && bookModel.value?.isBought == true)
        removeAdsBannerUseCase.updateBuyBook(realIsBought)
    }

    fun isWheelDiscountEnableForOffer(): Boolean {
        return discountUseCase.isDiscountActive()
    }

    // Same conditions as the reward check in checkAndCompleteFirstEpisode, minus the owned-reward
    // check. Null values count as not bought and not premium.
    private fun updateVisibleRewardBalance() {
        visibleRewardsBalance.value = bookModel.value?.isBought != true &&
                canPlayPremiumBooks.value != true &&
                FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value
    }

    // The stored visibility only counts when it was reported for the current chapter; any other
    // chapter gives false.
    fun checkEndCurrentChapterWasVisible(): Boolean {
        val current = currentChapter.value ?: -1
        val currentEndChapter = visibleEndChapter.value.first
        return if (current != -1 && current == currentEndChapter) {
            visibleEndChapter.value.second
        } else {
            false
        }
    }

    fun updateVisibleEndChapter(chapter: Int, visible: Boolean) {
        visibleEndChapter.value = Pair(chapter, visible)
    }

    fun nextBookIsBought(): Boolean {
        return nextBookSeries.value?.isBought ?: false
    }

    // Does nothing unless the pause-reader test is enabled. Each call starts another collection.
    fun checkTimeIsUp(bookId: String) {
        viewModelScope.launch {
            if (isEnablePauseReader()) {
                // Collects for as long as viewModelScope lives. With no time left the out-of-time
                // block goes after the last paragraph read; once time is back it is taken out.
                textTimeIsUpUseCase.checkTimeIsUp(bookId).collect { lastVisibleText ->
                    val chapter = currentChapter.value ?: 0
                    val texts = allChaptersWithText[chapter]?.filterNotNull()
                    if (lastVisibleText != null) {
                        updateTexts(textTimeIsUpUseCase.getTextsWithEndTime(chapter, texts, lastVisibleText), withNextChapter = false)
                    } else if (textTimeIsUpUseCase.isContainsEndTime(texts)) {
                        updateTexts(textTimeIsUpUseCase.getTextsWithoutEndTime(texts), withNextChapter = true)
                    }
                }
            }
        }
    }

    // Replaces the cached sections for the current chapter, then rebuilds the list. A null list or
    // unloaded chapters make it a no-op.
    suspend fun updateTexts(updatedTexts: List<Any>?, withNextChapter: Boolean) {
        val currentIndex = currentChapter.value ?: 0
        val episodeList = chapters.value
        if (updatedTexts == null || episodeList == null) return

        allChaptersWithText[currentIndex] = updatedTexts
        prepareTextList(episodeList, withNextChapter)
    }

    fun setLastVisibleItem(position: Int, view: View?) {
        textTimeIsUpUseCase.setLastVisibleItem(position, view)
    }

    fun isEnablePauseReader(): Boolean {
        return textTimeIsUpUseCase.isEnableABTest()
    }

    fun getFormattedList(currentTexts: List<Any?>): List<Any?> {
        return textTimeIsUpUseCase.getFormattedList(currentTexts)
    }

    // Null when the configured group is not a FreeSubGroup, which routes onClickGoAdFree to the
    // universal paywall.
    fun getAbPaywallVersion(): FreeSubGroup? {
        val group = remoteConfig.abTests.freeSubGroup.value as? FreeSubGroup
        return group
    }

    // Opens exactly one paywall, chosen by the subscription test group. The book id falls back to
    // "unknown" when no book is loaded, and a null or unlisted group uses the universal paywall.
    fun onClickGoAdFree(
        openPaywallBlackFriday: (startTrigger: String, eventOfferMode: EventOfferMode, bookId: String) -> Unit,
        openPaywallChristmas: (startTrigger: String, eventOfferMode: EventOfferMode, bookId: String) -> Unit,
        openPaywallBuyBook: (startTrigger: String, from: String?, entryPoint: String?, buyBookPage: BuyBookPage?, bookId: String, isWheelDiscountEnable: Boolean) -> Unit,
        openPaywallYearlyOrQuarterly: (productId: Int, isQuarterlyDiscount: Boolean, startTrigger: String) -> Unit,
        openPaywallPurple: (startTrigger: String, selectedOfferMode: PurplePaywallOfferMode, bookId: String?) -> Unit,
        openUniversalPaywall: (startTrigger: String, isWheelDiscountEnable: Boolean, titleRes: Int) -> Unit
    ) {
        val subGroup = getAbPaywallVersion()
        val bookId = bookModel.value?.id ?: "unknown"
        val discountEnable = isWheelDiscountEnableForOffer()

        when (subGroup) {
            FreeSubGroup.WeeklySellBooksBlackFriday -> {
                openPaywallBlackFriday(
                    "no_time_left",
                    EventOfferMode.BlackFridayWithBook,
                    bookId
                )
            }
            FreeSubGroup.WeeklySellBooksChristmas -> {
                openPaywallChristmas(
                    "no_time_left",
                    EventOfferMode.ChristmasWithBook,
                    bookId
                )
            }
            FreeSubGroup.WeeklyDiscountSellbooks -> {
                openPaywallBuyBook(
                    "reader",
                    "reader",
                    "no_time_left",
                    BuyBookPage.ChooseOption,
                    bookId,
                    discountEnable
                )
            }
            FreeSubGroup.WeeklyYearlySubV1,
            FreeSubGroup.WeeklyDiscountQuarterly -> {
                openPaywallYearlyOrQuarterly(1, discountEnable, "no_time_left")
            }
            FreeSubGroup.WeeklyV2purple,
            FreeSubGroup.WeeklyDiscountSellBooksV2purple -> {
                openPaywallPurple(
                    "no_time_left",
                    flexibleIfAllowedMode(subGroup),
                    bookId
                )
            }
            else -> {
                openUniversalPaywall(
                    "buy_books",
                    discountEnable,
                    R.string.title_buy_book_or_subs
                )
            }
        }
    }


    // Consumption is not started while the current chapter contains the out-of-time block, so
    // reading with no time left does not use up time.
    fun onReadingStarted() {
        if (!textTimeIsUpUseCase.isContainsEndTime(allChaptersWithText[currentChapter.value ?: 0])) {
            consumingUseCase.start()
        }
    }

    fun onReadingPaused() {
        consumingUseCase.pause()
    }

    // The use case is cleared before the ViewModel's own cleanup, which cancels viewModelScope.
    override fun onCleared() {
        textTimeIsUpUseCase.clear()
        super.onCleared()
    }
}
