/*
 * Drives the audio player screen by wrapping AudioPlayerManager and mirroring its state into
 * LiveData and StateFlow fields for book data, buttons, timeline, sleep timer, download states and
 * the lock state. playBook starts playback and the once-a-second polling loop, then launches the
 * book load, which in turn starts download-state collection and the recommendation lookup.
 * playBook also starts the review load, and when a playback check applies it may post a buy dialog
 * over EventBus. The shared unlock price (null or 1) is recomputed on each poll, on each
 * time-balance emission and after unlocks, and isLockedPlayer is derived from it. The view model
 * registers itself as a manager listener in init, reacts to episode start and completion, and
 * unregisters in onCleared.
 */
package com.valdarix.fling.ui.audio

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.AudioManagerListener
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase
import com.valdarix.fling.domain.usecase.SplashRecommendationUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.domain.usecase.VoiceSelectUseCase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.appreview.AppReviewManager
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.catchAndReport
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.ui.review.usecase.LoadUserReviewUseCase
import com.valdarix.fling.utils.CheckPointProfiler
import com.valdarix.fling.utils.showSingle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt
import kotlin.time.Duration

/**
 * Owns no playback itself: every control goes to audioPlayerManager, and the remaining
 * dependencies supply balances, premium state, downloads, reviews and analytics.
 */
class AudioPlaybackViewModel @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val localStorage: AppLocalStorage,
    private val appReviewManager: AppReviewManager,
    internal val analytics: SwissKnifeAnalytics,
    private val marketingActivationAnalytics: MarketingActivationAnalytics,
    private val audioPlayerManager: AudioPlayerManager,
    private val userRewardUseCase: UserRewardUseCase,
    private val premiumFlowUseCase: PremiumFlowUseCase,
    private val crystalFlowUseCase: CrystalFlowUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val timeBalanceFlowUseCase: TimeBalanceFlowUseCase,
    private val loadUserReviewUseCase: LoadUserReviewUseCase,
    private val remoteConfig: FlingRemoteConfig,
    val contentUnlocker: ContentUnlocker,
    private val voiceSelectUseCase: VoiceSelectUseCase,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val billing: FlingBillingService,
    private val splashRecommendationUseCase: SplashRecommendationUseCase,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val removeAdsBannerUseCase: RemoveAdsBannerUseCase,
    private val adsPlusManager: AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase,
    internal val profiler: CheckPointProfiler,
) : ViewModel(), AudioManagerListener {

    /**
     * Non-null while the polling loop runs. assureUpdateJobRunning treats it as a started flag, so
     * stop must reset it to null or the loop could never be restarted.
     */
    private var updateJob: Job? = null
    /**
     * Holds the latest recommendation assignment; loadRecommendationBook cancels it before
     * launching a new one.
     */
    private var bookBindJob: Job? = null
    /**
     * Replaced on every playBook after cancelling the previous job, so only the latest book's flow
     * writes into book.
     */
    private var bookLoadJob: Job? = null
    private var bookLoadReviewsJob: Job? = null
    private var downloadStateJob: Job? = null

    /**
     * Null until the first load emits and again after shutDown; isBookBought reads null as not
     * bought, and doActionIfNoTimeBalance returns early on null.
     */
    val book = MutableLiveData<PlayingBookModel?>()
    val userReview = MutableLiveData<ReviewPdo?>()
    val isPremium = premiumFlowUseCase().asLiveData()
    /**
     * Null means the episode may play freely and 1 means it is locked. The polling loop writes
     * this every second, so the public view filters out repeats.
     */
    private val _activeUnlockCrystalPrice = MutableLiveData<Int?>(null)
    val activeUnlockCrystalPrice = _activeUnlockCrystalPrice.distinctUntilChanged()

    /**
     * Every time-balance emission recomputes the price, from the emitted balance, and resets the
     * unlock state. asLiveData collects only while this LiveData has an active observer.
     */
    val timeCount = timeBalanceFlowUseCase().onEach {
        updateActiveUnlockPrice(it)
        audioPlayerManager.resetUnlock()
    }.asLiveData()

    /**
     * Speed times 100, so 100 is 1.0x and 150 is 1.5x; setPlaybackSpeed passes the value unchanged
     * to the manager.
     */
    val playSpeedX100 = MutableLiveData(100)
    /**
     * Starts from the stored preference, and toggleAutoplayMode writes both copies, so they stay
     * equal.
     */
    val autoplayMode = MutableLiveData(localStorage.autoplayEnabled)
    val uiState = MutableLiveData<UiState>()
    val buttonsState = MutableLiveData<ButtonsState>()
    val timelineState = MutableLiveData<TimelineState>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * Set at book end by onEpisodeCompleted and cleared by clearStateShowDialogs at each playBook.
     * Being StateFlows, they keep their value for a re-created screen.
     */
    val showReview = MutableStateFlow(false)
    val showRecommendations = MutableStateFlow(false)
    val continueModeActive = MutableLiveData(false)
    val chaptersDownloadState = MutableLiveData<List<DownloadState>>()
    val pendingReward = MutableLiveData<RewardType?>()
    val premiumProduct = billing.premiumFreeSub.asLiveData()
    val secondsListenedToday = localStorage.secondsListenedTodayFlow.asLiveData()
    val recommendationBook = MutableLiveData<BookWithBookmark?>()
    /**
     * A null isPlaying from the manager counts as not playing; updateButtonsState refreshes this
     * on every poll.
     */
    val isPlayingState = MutableLiveData(audioPlayerManager.isPlaying() ?: false)
    val fullPlayerUiState = MutableLiveData(false)

    /**
     * Recomputed only when book or isPremium emits. It reads the free-gifts test group at those
     * moments but does not observe it.
     */
    val visibleRewardsBalance = MediatorLiveData<Boolean>().apply {
        addSource(book) { updateVisibleRewardBalance() }
        addSource(isPremium) { updateVisibleRewardBalance() }
    }

    /**
     * A remaining time of 0 means no timer. Any other value is wrapped with its milliseconds, so
     * 90000 becomes Active(90000).
     */
    val sleepTime = audioPlayerManager.observeSleepTime().asLiveData().map {
        if (it == 0L) {
            SleepTimerState.Idle
        } else {
            SleepTimerState.Active(it)
        }
    }

    /**
     * Recomputed when premium or the unlock price changes; isPlaying is read only at those moments
     * and is not observed.
     */
    val isLockedPlayer = MediatorLiveData<Boolean?>().apply {
        addSource(isPremium) { updatePlayerLocked() }
        addSource(_activeUnlockCrystalPrice) { updatePlayerLocked() }
    }

    /**
     * Kept in a field so onCleared can remove the same instance. observeForever has no lifecycle
     * to end it.
     */
    private val observer: Observer<Boolean?> = Observer<Boolean?> { updateActiveUnlockPrice() }

    /**
     * Registers for manager callbacks and unlock changes, then fills the state fields once so they
     * hold values before any polling starts.
     */
    init {
        audioPlayerManager.externalListeners.add(this)
        audioPlayerManager.unlockRequired.observeForever(observer)
        updateState()
    }

    /**
     * Read from the manager's playing book, which can differ from book.value while a new book is
     * still loading.
     */
    val bookId: String?
        get() = audioPlayerManager.playingBook.value?.id

    fun getCrystalCount(): Int {
        return crystalFlowUseCase.getCrystalBalanceNowOr0()
    }

    /**
     * prev negates its offset, so prev(15000) seeks 15 s back. seekTo takes a percentage, so 50
     * becomes fraction 0.5.
     */
    val controls = object : PlayerControls {
        override fun play() {
            audioPlayerManager.play()
        }

        override fun pause() {
            audioPlayerManager.pause()
        }

        override fun prev(offsetMs: Int) {
            audioPlayerManager.seekRelative(-offsetMs)
        }

        override fun next(offsetMs: Int) {
            audioPlayerManager.seekRelative(offsetMs)
        }

        override fun seekTo(progress: Int) {
            audioPlayerManager.seekFraction(progress / 100f)
        }

        override fun stop() {
            audioPlayerManager.stop()
        }
    }

    /**
     * Uses the same lock rule as updateActiveUnlockPrice, with two differences: it reads the
     * balance from the transaction use case instead of timeCount, and it does not treat ongoing
     * playback as unlocked. Afterwards it resets the manager's unlock state.
     */
    fun changeLockAfterPremiumChanged() {
        _activeUnlockCrystalPrice.value =
            if (timeBalanceTransactionUseCase.balance.toTime() <= 0 &&
                isPremium.value != true &&
                !checkActiveEpisodeDownloaded() &&
                !isBookBought()
            ) 1
            else null
        audioPlayerManager.resetUnlock()
    }

    fun getOfferPrice(): String {
        // Looks for the weekly localized base-plan offer and joins its currency label and amount.
        // Returns an empty string when there is no product or no matching offer.
        return premiumProduct.value?.adjustableFreeOffers()?.firstOrNull { it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId }?.let { "${it.currencyLabel}${it.amountFromPrice}" }
            ?: ""
    }

    fun resetPendingReward() {
        // Stores RewardType.None rather than null, so observers get an explicit no-reward value.
        pendingReward.value = RewardType.None
    }

    /**
     * Calling it again while the loop runs does nothing. The loop refreshes state, waits 1 s and
     * repeats until stop cancels it or viewModelScope ends.
     */
    private fun assureUpdateJobRunning() {
        if (updateJob != null) return
        updateJob = viewModelScope.launch {
            val bookId = audioPlayerManager.playingBook.value?.id
            while (true) {
                updateState()
                delay(1000)
            }
        }
    }

    /**
     * Undoes both registrations made in init. The polling job needs no manual cancel here because
     * it lives in viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        audioPlayerManager.unlockRequired.removeObserver(observer)
        audioPlayerManager.externalListeners.remove(this)
    }

    /**
     * appReviewManager decides whether a prompt is due. If it is, a FragmentCommandEvent carrying
     * a lambda that builds the review dialog for this book and episode is posted on the default
     * EventBus.
     */
    override fun onEpisodeStarted(episodeId: EpisodeId) {
        val promptType = appReviewManager.onEpisodePlayStarted(episodeId)
        if (promptType != null) {
            EventBus.getDefault().post(FragmentCommandEvent {
                AppReviewDialog.newInstance(
                    promptType,
                    episodeId.bookId,
                    episodeId.episodeIndex
                ).showSingle(it, "App Review")
            })
        }
    }

    /**
     * The reward check runs in a coroutine, while autoplay, analytics and the book-end prompts run
     * synchronously. Example: with chaptersCount 5, completing index 4 gives hasMoreEpisodes
     * false, so this is the book end.
     */
    override fun onEpisodeCompleted(episodeId: EpisodeId) {
        viewModelScope.launch {
            // A pending FirstEpisode reward requires all of these: not premium, a free-gifts group
            // other than Default, the reward not yet held, and the book not bought.
            if (isPremium.value == true) return@launch
            if (FreeGiftsGroup.Default == remoteConfig.abTests.freeGiftsGroup.value) {
                return@launch
            }
            if (!userRewardUseCase.hasReward(RewardType.FirstEpisode) && !isBookBought()) {
                pendingReward.value = RewardType.FirstEpisode
            }
        }
        val playingBook = book.value ?: return
        val episodeIndex = episodeId.episodeIndex
        val hasMoreEpisodes = episodeIndex + 1 < playingBook.chaptersCount
        // With autoplay on, the next episode is unlocked through contentUnlocker, which may charge
        // for it; the last episode triggers nothing.
        if (hasMoreEpisodes && autoplayMode.value == true) {
            unlockEpisode(id = episodeId.next())
        }
        marketingActivationAnalytics.onAudioEpisodeFinished(episodeId)
        analytics.logMany {
            createFinishedEvents(
                analytics = this,
                bookId = playingBook.id,
                completedEpisodeIndex = episodeIndex,
                hasModeEpisodes = hasMoreEpisodes
            )
        }
        // At book end, show the review prompt when the loaded review is not for this book;
        // otherwise show recommendations.
        if (!hasMoreEpisodes) {
            if (playingBook.id != userReview.value?.id) {
                showReview.value = true
            } else {
                showRecommendations.value = true
            }
        }
    }

    /**
     * Always builds one PlayerEpisodeFinished event. At book end it adds PlayerEpisodeStopped with
     * reason book_finished and BookFinished, so three events are logged.
     */
    private suspend fun createFinishedEvents(
        analytics: SwissKnifeAnalytics,
        bookId: String,
        completedEpisodeIndex: Int,
        hasModeEpisodes: Boolean,
    ): List<AnalyticsEvent> {
        val meta = analytics.bookMeta(bookId)
        val isShortStories = remoteConfig.abTests.shortStoriesGroup.value == ShortStoriesGroup.Enabled

        val finished = AnalyticsEvent.PlayerEpisodeFinished(
            meta = meta,
            episodeIndex = completedEpisodeIndex,
            hasNext = hasModeEpisodes,
            selectedVoice = meta.voice,
            isVoiceRecommended = analytics.isAlternativeVoice(bookId),
            isShortStories = isShortStories
        )
        return mutableListOf<AnalyticsEvent>(finished).apply {
            if (!hasModeEpisodes) {
                add(
                    AnalyticsEvent.PlayerEpisodeStopped(
                        reason = "book_finished",
                        book = meta,
                        episodeIndex = completedEpisodeIndex
                    )
                )
                add(AnalyticsEvent.BookFinished(meta = meta))
            }
        }
    }

    /**
     * Clears both book-end prompts; playBook calls this so a new book starts with neither showing.
     */
    fun clearStateShowDialogs() {
        showRecommendations.value = false
        showReview.value = false
    }

    /** Whether the book-end review prompt may still show. */
    fun showAgainShowReview(show: Boolean) {
        showReview.value = show
    }

    /** The book-end prompt was answered, so a re-created player shows neither prompt again. */
    fun finishedReviewResponse(finished: Boolean) {
        if (finished) clearStateShowDialogs()
    }

    /**
     * The price is null if any reason to play freely holds, otherwise 1. No balance (a timeCount
     * with no value yet) counts as no time left.
     */
    internal fun updateActiveUnlockPrice(balance: Balance? = timeCount.value) {
        // A balance whose time is 0 or less counts as no time.
        val hasTime = balance?.toTime()?.let { it > 0 } ?: false
        val instantlyInfinityTimer = (isPremium.value == true)
        // Ongoing playback counts as unlocked, so an episode already playing is not locked
        // mid-play.
        val isPlaying = audioPlayerManager.isPlaying() ?: false
        val price = if (hasTime || instantlyInfinityTimer || checkActiveEpisodeDownloaded() || isBookBought() || isPlaying) {
            null
        } else {
            1
        }
        _activeUnlockCrystalPrice.value = price
    }
    val timeBalance: Balance
        get() = timeBalanceTransactionUseCase.balance
    /**
     * Locked only when all three hold: not premium, a price above 0, and not playing. A null price
     * becomes 0 and never locks.
     */
    private fun updatePlayerLocked() {
        val instantlyInfinityTimer = (isPremium.value == true)
        val lockedByFreeUser = (_activeUnlockCrystalPrice.value ?: 0) > 0
        val isPlaying = audioPlayerManager.isPlaying() ?: false
        isLockedPlayer.value = !instantlyInfinityTimer && lockedByFreeUser && !isPlaying
    }

    /**
     * Order matters. The loop is started and the prompts cleared before playback; the analytics
     * source is set before the manager starts, so its events carry it. Then the book and review
     * loads are launched, and finally the buy-dialog check may run.
     */
    fun playBook(
        source: String,
        id: String,
        chapterIndex: Int = -1,
        continueMode: Boolean = false,
        autoStart: Boolean = true,
        fromStart: Boolean = true,
        isChapterDownloaded: Boolean? = null,
        chapterProgress: Float? = null,
    ) {
        assureUpdateJobRunning()
        clearStateShowDialogs()
        continueModeActive.value = continueMode
        audioPlayerManager.analyticsSource = source
        audioPlayerManager.playBook(
            bookId = id,
            chapterIndex = chapterIndex,
            startNow = autoStart,
            autoStart = autoStart,
            fromStart = fromStart,
            chapterProgress = chapterProgress
        )
        bookLoadJob?.cancel()
        bookLoadJob = viewModelScope.launch {
            // Each emission rebuilds the book model, restarts download-state collection for
            // chapters 0 until chaptersCount, and reloads the recommendation excluding this book.
            // Errors end the flow and surface their message in errorMessage.
            flingRepo.loadBook(bookId = id)
                .onEach { loadedBook ->
                    book.value = loadedBook.toPlayingBook()
                    collectDownloadState((0 until loadedBook.chaptersCount).map { EpisodeId(loadedBook.id, it) })
                    loadRecommendationBook(loadedBook.id)
                }
                .catch { errorMessage.value = it.localizedMessage ?: it.toString() }
                .collect()
        }
        bookLoadReviewsJob?.cancel()
        bookLoadReviewsJob = viewModelScope.launch {
            loadUserReviewUseCase.getReview(bookId = id)
                .onEach { userReview.value = it }
                .collect()
        }
        // Skipped only when resuming from the miniplayer in continue mode without autostart; for
        // example, source miniplayer, continueMode true and autoStart false skips the check.
        if (autoStart || !continueMode || source != "miniplayer") {
            doActionIfNoTimeBalance(
                source = source,
                chapterIndex = chapterIndex,
                isChapterDownloaded = isChapterDownloaded
            )
        }
    }

    /**
     * A chapterIndex of -1 means the manager's current item, falling back to episode 0. A passed
     * isChapterDownloaded overrides the download lookup.
     */
    private fun doActionIfNoTimeBalance(
        source: String,
        chapterIndex: Int,
        isChapterDownloaded: Boolean?
    ) {
        val episodeIndex = if (chapterIndex >= 0) {
            chapterIndex
        } else {
            audioPlayerManager.getPlayingItemIndex()?.episodeIndex ?: 0
        }
        val isDownloaded = if (isChapterDownloaded != null) {
            isChapterDownloaded
        } else {
            checkActiveEpisodeDownloaded(chapterIndex = episodeIndex)
        }

        val plBook = book.value ?: return
        val book = plBook.isBought
        // Needs isPremium to be exactly false, so a premium value not yet emitted (null) shows no
        // dialog.
        val isTimeFinishedUnlockDialog = timeBalance is Balance.NoTimeLeft && isPremium.value == false && !isDownloaded && !book
        if (isTimeFinishedUnlockDialog) {
            EventBus.getDefault().post(MainActivityCommandEvent {
                BuyBookBottomSheetDialog.newInstance(
                    sourcePurchase = "book",
                    sourceDialog = "book",
                    offerType = "no_time_left",
                    initPage = BuyBookPage.Start,
                    wasDiscountEnabled = isDiscount(),
                    bookId = bookId
                ).showSingle(it.supportFragmentManager, "BuyBookDialog")
            })
        }
    }

    /**
     * The emitted list is indexed by episode index, which checkActiveEpisodeDownloaded relies on.
     * A newer call cancels the earlier collection.
     */
    internal fun collectDownloadState(episodes: List<EpisodeId>) {
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            downloadStateUseCase.getDownloadState(episodes = episodes)
                .catchAndReport("AudioPlaybackViewModel.collectDownloadState")
                .onEach {
                    chaptersDownloadState.value = it
                }.collect()
        }
    }

    /**
     * With an index, it checks that episode of the loaded book; otherwise it checks the manager's
     * playing item, and returns false if there is none. An index missing from the state list also
     * gives false.
     */
    fun checkActiveEpisodeDownloaded(chapterIndex: Int? = null): Boolean {
        val episode = chapterIndex?.let { EpisodeId(bookId = book.value?.id ?: "unknown", episodeIndex = it) } ?: audioPlayerManager.getPlayingItemIndex() ?: return false
        return chaptersDownloadState.value?.getOrNull(episode.episodeIndex)?.isDownloaded == true
    }

    /**
     * Nulls updateJob after cancelling so the next playBook restarts polling.
     */
    fun stop() {
        updateJob?.cancel()
        updateJob = null
        audioPlayerManager.stop()
    }

    /**
     * Clearing book also makes isBookBought and isLoadedBookCompleted false until a new book
     * loads.
     */
    fun shutDown() {
        stop()
        book.value = null
        audioPlayerManager.shutDown()
    }

    fun isAutoUnlockPopupEnabled(): Boolean {
        return localStorage.autoUnlockShow
    }

    fun changeAutoUnlockPopupEnabled(value: Boolean) {
        localStorage.autoUnlockShow = value
    }

    /**
     * Creating the timer runs inside viewModelScope, so it ends with the view model.
     */
    fun startSleepTimer(duration: Duration) {
        viewModelScope.launch {
            audioPlayerManager.createSleepTimer(duration)
        }
    }

    fun resetSleepTimer() {
        audioPlayerManager.resetSleepTimer()
    }

    fun isPlaying(): Boolean {
        return audioPlayerManager.isPlaying() == true
    }

    /**
     * Once playback runs, continue mode ends. The unlock price is recomputed last, after the
     * playback-dependent states.
     */
    private fun updateState() {
        if (isPlaying()) {
            continueModeActive.value = false
        }
        updateUiState()
        updateButtonsState()
        updateTimelineState()
        updateActiveUnlockPrice()
    }

    /**
     * The pair holds position and duration in ms. Example: 30000 of 120000 gives 25; a zero
     * duration gives 0 instead of dividing by zero.
     */
    private fun updateTimelineState() {
        val timeLineInfo = audioPlayerManager.getTimeLineInfo() ?: return
        val progress = if (timeLineInfo.second != 0L) {
            (timeLineInfo.first * 100f / timeLineInfo.second).roundToInt().coerceIn(0, 100)
        } else {
            0
        }
        timelineState.postValue(
            TimelineState(
                start = timeLineInfo.first.formatForTimeline(),
                end = timeLineInfo.second.formatForTimeline(),
                progress = progress
            )
        )
    }

    /**
     * Writes only when the episode or title changed, so the one-second loop does not re-emit equal
     * states.
     */
    private fun updateUiState() {
        var episodeId = audioPlayerManager.getPlayingItemIndex()
        val episodeDescription = audioPlayerManager.getPlayingItemTitle()
        val uiState = UiState(
            episodeId = episodeId,
            episodeDescription = episodeDescription
        )
        if (this@AudioPlaybackViewModel.uiState.value != uiState) {
            this@AudioPlaybackViewModel.uiState.value = uiState
        }
    }

    /**
     * Prev and next are always shown; pause and loading follow the manager, and a null from it
     * counts as false.
     */
    private fun updateButtonsState() {
        val buttonState = ButtonsState(
            showPrevButton = true,
            showNextButton = true,
            showPauseButton = audioPlayerManager.isPlaying() == true,
            showLoadingProgress = audioPlayerManager.isLoading() == true
        )
        buttonsState.postValue(buttonState)
        isPlayingState.postValue(audioPlayerManager.isPlaying() == true)
    }

    /**
     * The result callback re-enters viewModelScope, then clears the manager's unlock state and
     * recomputes the price.
     */
    fun unlockEpisode(id: EpisodeId, source: String = "player") {
        contentUnlocker.unlockEpisode(
            id = id,
            source = source,
            onResult = {
                viewModelScope.launch {
                    audioPlayerManager.resetUnlock()
                    updateActiveUnlockPrice()
                }
            },
        )
    }

    fun setAnalyticSource(source: String) {
        audioPlayerManager.analyticsSource = source
    }

    /**
     * Negative input gives an empty string. Example: 3725000 ms is 3725 s, giving 1:02:05. Hours
     * wrap at 24.
     */
    private fun Long.formatForTimeline(): String {
        if (this < 0) return ""
        val seconds = (this / 1000) % 60
        val minutes = (this / 1000 / 60) % 60
        val hours = (this / 1000 / 3600) % 24
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }

    fun setPlaybackSpeed(newSpeedX100: Int) {
        playSpeedX100.value = newSpeedX100
        audioPlayerManager.setPlaySpeed(newSpeedX100)
    }

    /**
     * A null value counts as off, so the first toggle turns autoplay on.
     */
    fun toggleAutoplayMode() {
        val newValue = autoplayMode.value != true
        autoplayMode.value = newValue
        localStorage.autoplayEnabled = newValue
    }

    /**
     * Requires isPlaying to be exactly false; an unknown (null) state reports not completed.
     */
    fun isLoadedBookCompleted(): Boolean {
        return book.value != null &&
            audioPlayerManager.isPlaying() == false &&
            audioPlayerManager.playingBookCompleted
    }

    /**
     * Does nothing without a playing book or when the voice is unchanged; otherwise it rewinds 15
     * s and then stores the new voice.
     */
    fun setSelectedVoice(voice: String) {
        val currentBook = audioPlayerManager.playingBook.value ?: return
        if (currentBook.selectedVoice != voice) {

            audioPlayerManager.seekRelative(-15 * 1000)
            voiceSelectUseCase.setVoice(currentBook.id, voice)
        }
    }

    /**
     * Negative numbers are clamped to episode 0, so -1 checks the first episode of the loaded
     * book.
     */
    fun checkEpisodeDownloaded(numberChapter: Int): Boolean {
        return checkActiveEpisodeDownloaded(numberChapter.takeIf { it >= 0 }
            ?: 0
        )
    }

    val currentProgress: Float?
        get() = audioPlayerManager.getCurrentProgress()

    fun changeAnalyticsSource(isMiniPlayer: Boolean) {
        val newSource = if (isMiniPlayer) "miniplayer" else "player"
        audioPlayerManager.analyticsSource = newSource
    }

    /**
     * Takes only the first emission. It stops when there is no book or when the result is the
     * loaded book itself; otherwise a fresh job replaces any pending assignment.
     */
    internal fun loadRecommendationBook(withoutBookId: String) {
        viewModelScope.launch {
            profiler.start("audio_playback_load_recommendation_book")
            val bookWithMark = splashRecommendationUseCase.getBook(withoutBookId).first()
            if (bookWithMark == null || bookWithMark.id == book.value?.id) {
                return@launch
            }
            bookBindJob?.cancel()
            bookBindJob = viewModelScope.launch {
                recommendationBook.value = bookWithMark
            }
        }
    }

    /**
     * True only in episodes 0 to 4, below 90 % of the current episode, and with a recommendation
     * that has audio. Example: index 2 at progress 45 gives 0.45, which qualifies.
     */
    fun checkShowRecommendation(): Boolean {
        val episodeIndex = uiState.value?.episodeId?.episodeIndex ?: 0
        val progress = (timelineState.value?.progress ?: 0) / 100f
        val recommendationReady = recommendationBook.value?.hasAudio == true
        return episodeIndex in 0..4 && progress < 0.9f && recommendationReady
    }

    /**
     * Whether a locked chapter exists is derived from the chapter list, using unscaled progress.
     */
    internal fun BookWithBookmark.toPlayingBook(): PlayingBookModel {
        return PlayingBookModel(
            id = id,
            chaptersCount = chaptersCount,
            hasLockedChapter = toChapterList(scaleProgressTo1SliderDots = false).firstLockedChapter() != null,
            imageRef = imageRef,
            title = title,
            hasText = hasText,
            isSeries = isSeries,
            hasVoices = hasVoices,
            isBought = isBought
        )
    }

    /**
     * Snapshot of the loaded book held in book; isBought here backs isBookBought.
     */
    data class PlayingBookModel(
        val id: String,
        val chaptersCount: Int,
        val hasLockedChapter: Boolean,
        val imageRef: String?,
        val title: String,
        val hasText: Boolean,
        val isSeries: Boolean,
        val hasVoices: Boolean,
        val isBought: Boolean
    )

    data class UiState(
        val episodeId: EpisodeId?,
        val episodeDescription: String?
    )

    /**
     * Start and end are formatted times; progress is a whole percentage from 0 to 100.
     */
    data class TimelineState(
        val start: String,
        val end: String,
        val progress: Int
    )

    sealed interface SleepTimerState {
        data object Idle : SleepTimerState
        data class Active(val remainingTimeMs: Long) : SleepTimerState
    }

    /**
     * The fields are var, so a posted instance can still be changed after posting;
     * updateButtonsState builds a new one on each poll.
     */
    data class ButtonsState(
        var showPrevButton: Boolean,
        var showNextButton: Boolean,
        var showPauseButton: Boolean,
        var showLoadingProgress: Boolean
    )

    /**
     * Offsets are in milliseconds; seekTo takes a percentage from 0 to 100.
     */
    interface PlayerControls {
        fun play()
        fun pause()
        fun prev(offsetMs: Int)
        fun next(offsetMs: Int)
        fun seekTo(progress: Int)
        fun stop()
    }

    fun isDiscount(): Boolean {
        return discountUseCase.isDiscountActive()
    }

    /**
     * Returns one of two fixed price labels, depending on whether the discount is active.
     */
    fun getPriceWheelDiscount():String{
        return if(isDiscount()) "$6.99" else "$9.99"
    }

    fun updateBalanceNow() {
        userProfileUseCase.updateBalanceNow()
    }

    fun updateStateFullPlayer(isFullPlayer: Boolean) {
        fullPlayerUiState.value = isFullPlayer
    }

    /**
     * Reads the loaded model, while isBookBoughtManager reads the manager's playing book; the two
     * can disagree while a new book loads.
     */
    fun isBookBought() = book.value?.isBought ?: false
    fun isBookBoughtManager() = audioPlayerManager.playingBook.value?.isBought ?: false

    /**
     * Passes the player mode and the purchase state of the loaded book to the remove-ads banner
     * logic.
     */
    fun updatePlayerState(isFullPlayer: Boolean){
        removeAdsBannerUseCase.updateStateFullPlayer(isFullPlayer)
        removeAdsBannerUseCase.updateBuyBook(isBookBought())
    }

    /**
     * Visible only outside the Default free-gifts group, for books not bought, and for users who
     * are not premium.
     */
    private fun updateVisibleRewardBalance() {
        val isBought = book.value?.isBought == true
        val instantlyInfinityTimer = (isPremium.value == true)

        visibleRewardsBalance.value =
            FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value &&
                !isBought &&
                !instantlyInfinityTimer
    }

    fun isAdBreakActive(): Boolean {
        return adsPlusManager.isAdBreakActivate()
    }

    fun getAdBreakedType(): String? {
        return adsPlusManager.getAdsBreakedType()
    }

    fun isAdsPlus(): Boolean {
        return adsPlusFlowUseCase.getCurrentAdsPlus()
    }

    /**
     * Position in whole seconds, truncated, so 1999 ms gives 1. Null when the manager has no
     * timeline.
     */
    val currentSec: Long?
        get() = audioPlayerManager.getTimeLineInfo()?.first?.div(1000)
}
