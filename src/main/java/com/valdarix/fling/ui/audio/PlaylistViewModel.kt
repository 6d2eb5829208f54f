/*
 * loadBook drives most of the state. In one cancellable job it follows the episode progress and
 * the book flow, and for each emitted book it sets bookModel, which chapters maps to a chapter
 * list, and restarts the download-state collection for that book's chapter ids. A separate polling
 * job, switched by setListenerConnectionState, writes networkConnected once a second. Premium,
 * crystal and playing state come straight from use-case flows as LiveData, and the download and
 * unlock calls start work that nothing here keeps track of.
 */
package com.valdarix.fling.ui.audio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.NetworkManager
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase
import com.valdarix.fling.domain.usecase.EpisodeProgress
import com.valdarix.fling.domain.usecase.EpisodeProgressUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.ui.catchAndReport
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * State of the episode list of one book: the book and its episodes, which of them are downloaded,
 * which one plays now, where the user stopped, and whether the device is online.
 */
@HiltViewModel
class PlaylistViewModel @Inject constructor(
    private val flingRepo: FlingBookRepo,
    crystalFlowUseCase: CrystalFlowUseCase,
    val contentUnlocker: ContentUnlocker,
    private val audioPlayerManager: AudioPlayerManager,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val episodeDownloadUseCase: EpisodeDownloadUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val episodeProgressUseCase: EpisodeProgressUseCase,
    private val appResources: AppResources,
    private val bookmarkUseCase: BookmarkUseCase,
    private val networkManager: NetworkManager,
    private val discountUseCase: DiscountUseCase,
) : ViewModel() {

    val bookModel = MutableLiveData<BookWithBookmark?>()
    val canPlayPremiumBooks = premiumFlowUseCase().asLiveData()
    val crystalCount = crystalFlowUseCase().asLiveData()
    /**
     * Recomputed only when bookModel changes; premium access is read at that moment and counts as
     * false while still unknown.
     */
    val chapters = bookModel.map {
        it?.toChapterList(scaleProgressTo1SliderDots = false, isPremium = canPlayPremiumBooks.value == true)
    }
    /**
     * One entry per chapter in index order; checkEpisodeDownloaded relies on that alignment.
     */
    val chaptersDownloadState = MutableLiveData<List<DownloadState>>()
    val bookPlayingState = audioPlayerManager.simpleAudioStateFlow().asLiveData()
    val episodeProgress = MutableLiveData<EpisodeProgress?>()
    /**
     * Counts as online until the first poll.
     */
    val networkConnected = MutableLiveData(true)

    private var bookJob: Job? = null
    private var connectionJob: Job? = null

    /**
     * Read from the use case on every access, not cached.
     */
    val timeBalance: Balance
        get() = timeBalanceTransactionUseCase.balance

    val isDiscount: Boolean
        get() = discountUseCase.isDiscountActive()

    fun loadBook(bookId: String) {
        // Cancelling the old job stops both collections of a previously loaded book, so emissions
        // from two books never mix.
        bookJob?.cancel()
        bookJob = viewModelScope.launch {
            // A child job, so progress and book collect side by side; errors in the progress flow
            // are dropped silently.
            launch {
                episodeProgressUseCase.getEpisodeProgress(bookId)
                    .catch { }
                    .collect { episodeProgress.value = it }
            }
            // Each new version of the book restarts the download-state collection for its
            // chapters.
            flingRepo.loadBook(bookId)
                .catchAndReport("PlaylistViewModel.loadBook")
                .collectLatest { book ->
                    bookModel.value = book
                    // collectLatest cancels this inner collect when a new book version arrives; a
                    // book with 3 chapters asks for indices 0, 1 and 2. Errors leave the last
                    // download state in place.
                    downloadStateUseCase.getDownloadState(
                        book.chapters.indices.map { EpisodeId(book.id, it) }
                    ).catch { }.collect { chaptersDownloadState.value = it }
                }
        }
    }

    /** Starts (true) or stops following the network state into [networkConnected]. */
    fun setListenerConnectionState(listen: Boolean) {
        // Any previous poller is stopped first, so calling with true twice never runs two loops.
        connectionJob?.cancel()
        connectionJob = null
        if (!listen) return
        connectionJob = viewModelScope.launch {
            while (true) {
                val connected = networkManager.isNetworkConnected()
                // Written only on change, so observers are not woken every second.
                if (networkConnected.value != connected) networkConnected.value = connected
                // delay is the cancellation point that ends the loop.
                delay(1000)
            }
        }
    }

    fun downloadEpisode(episodeId: EpisodeId) {
        viewModelScope.launch {
            // The bookmark is set before the download starts, in order within one coroutine.
            bookmarkUseCase.setBookmark(episodeId.bookId)
            episodeDownloadUseCase.startDownload(episodeId)
        }
    }

    /**
     * False while states are not loaded or when the index is past the list, for example index 5
     * with 3 states.
     */
    fun checkEpisodeDownloaded(episodeId: EpisodeId): Boolean =
        chaptersDownloadState.value?.getOrNull(episodeId.episodeIndex)?.isDownloaded == true

    fun unlockEpisode(episodeId: EpisodeId) {
        // The callback passes the unlock on to the player manager; when it fires is up to
        // ContentUnlocker.
        contentUnlocker.unlockEpisode(id = episodeId, source = "book_episodes") {
            audioPlayerManager.onChapterUnlocked()
        }
    }
}
