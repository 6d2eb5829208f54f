/*
 * Drives audiobook playback. playBook loads a book, builds a playlist of its unlocked episodes,
 * takes the player from the bound audio service and starts it. The other public methods (play,
 * pause, seek, speed, sleep timer) act on that player and do little until playBook has set it.
 * Listening time is charged against a time balance on each tick of the player's timeline counter,
 * and for non-premium users a position-based player message pauses playback where the remaining
 * balance runs out. A player listener turns item changes, play/pause and errors into bookmarks,
 * analytics, listener callbacks and a CDN switch with a playlist rebuild. The player, the playing
 * book, the pending pause message and several replaceable jobs are shared state, all driven from
 * one main-thread coroutine scope.
 */
package com.valdarix.fling.domain.manager

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.valdarix.fling.R
import com.valdarix.fling.abtest.NoMinutesLeftPlayerGroup
import com.valdarix.fling.analytics.ActiveUserSessionRecorder
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.event.AudioMediaButtonEvent
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.ConsumingUseCase
import com.valdarix.fling.feature.audio.AudioAppService
import com.valdarix.fling.feature.audio.AudioOsService
import com.valdarix.fling.feature.audio.AudioPlayer
import com.valdarix.fling.feature.audio.AudioPlayerListener
import com.valdarix.fling.feature.audio.AudioPlaylist
import com.valdarix.fling.feature.audio.AudioPlaylistItem
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.chat.ChatManager
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.sound.SoundManager
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.catchAndReport
import com.valdarix.fling.ui.showSnackBar
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Singleton
class AudioPlayerManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val audioService: AudioAppService,
    premiumFlowUseCase: PremiumFlowUseCase,
    internal val timeBalanceManager: FlingTimeBalanceManager,
    private val continueListeningUseCase: ContinueListeningUseCase,
    internal val flingRepo: FlingBookRepo,
    private val bookmarkUseCase: BookmarkUseCase,
    val chatManager: ChatManager,
    val giftManager: GiftManager,
    internal val analytics: SwissKnifeAnalytics,
    private val userSessionRecorder: ActiveUserSessionRecorder,
    private val appLocalStorage: AppLocalStorage,
    private val soundManager: SoundManager,
    private val downloadStateUseCase: DownloadStateUseCase,
    private val oneSignalTopicTagsUseCase: OneSignalTopicTagsUseCase,
    private val contentUriResolver: ContentUriResolver,
    private val networkManager: NetworkManager,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val consumingUseCase: ConsumingUseCase,
) {
    /**
     * ExoPlayer delivers this when playback reaches the position set in updateTimelineLimit, and
     * the work is relaunched on the main scope. The bookmark is saved before pausing, so the saved
     * position is where the balance ran out. It waits two seconds only in the Delayed test group,
     * then charges the balance and plays the limit sound. noTimeLeftWithDelay repeats these same
     * steps on the path without a message.
     */
    private val pausePlayerOnTime: PlayerMessage.Target = PlayerMessage.Target { _, _ ->
        scope.launch {
            saveProgress()
            player?.playWhenReady = false
            if (isNoMinutesLeftActive) {
                delay(2000)
            }
            takeTimeIfNecessary()
            soundManager.playClickSound(R.raw.limit_minutes)
        }
    }
    /**
     * Receives the exception message when loading or playback fails, or "Playback error" when the
     * exception carries none.
     */
    val playingErrorMessage: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Set only after a playlist has been handed to the player. The book collection in
     * loadAndBindBook refreshes it, and both a load failure and shutDown clear it.
     */
    val playingBook = MutableLiveData<BookWithBookmark>()
    /**
     * Null until the first successful playBook and again after shutDown; most methods then return
     * early or do nothing.
     */
    internal var player: AudioPlayer? = null
    /**
     * The pending pause-at-position message. updateTimelineLimit replaces it or keeps it by
     * comparing its position with the newly computed target.
     */
    private var message: PlayerMessage? = null
    /**
     * True when the balance is used up for a non-premium user whose episode is neither downloaded
     * nor bought. playBook sets it to null while loading, until resetUnlock decides.
     */
    val unlockRequired = MutableLiveData(false)
    /**
     * Notified synchronously, in list order, when an episode starts or completes.
     */
    var externalListeners: MutableList<AudioManagerListener> = mutableListOf()
    /**
     * Read from remote config on each access, so a changed test group applies to the next
     * computation.
     */
    private val isNoMinutesLeftActive: Boolean
        get() = remoteConfig.abTests.noMinutesLeftPlayerAb.groupValue ==
                NoMinutesLeftPlayerGroup.Delayed
    private var bookBindJob: Job? = null
    var analyticsSource: String = "player"
    private var downloadStateJob: Job? = null
    private var playerLaunchJob: Job? = null
    /**
     * Set by onChapterUnlocked so that the next grown playlist starts at its last item instead of
     * only appending. playBook clears it, and so does its use in checkPlaylistUpdated.
     */
    private var autoPlayUpdatedPlaylist = false
    /**
     * One entry per episode; checkActiveEpisodeDownloaded reads it by episode index.
     */
    val chaptersDownloadState = MutableLiveData<List<DownloadState>>()
    /**
     * True after the last chapter has ended with its bookmark saved as completed. A new item, a
     * play start or a new playBook clears it.
     */
    var playingBookCompleted = false
        private set
    private var timeChangeJob: Job? = null

    private val scope = MainScope()

    /**
     * Runs when the sleep timer ends. The pause is launched on the main scope, while the log is
     * written at once for the book playing at that moment.
     */
    private val sleepTimer: AudioSleepTimer = AudioSleepTimer {
        scope.launch {
            pause()
        }
        playingBook.value?.let {
            analytics.log { logSleepTimerEnded(it, this@AudioPlayerManager) }
        }
    }

    /**
     * Closes a listening interval opened at the track point. Milliseconds are floored to seconds,
     * so 1999 ms logs 1 second and anything under 1000 ms logs nothing.
     */
    private fun reportEpisodeTimeListened(timeTrackPoint: TimeTrackPoint) {
        val episodeIndex = timeTrackPoint.episodeId.episodeIndex
        val secondsListened =
            TimeUnit.MILLISECONDS.toSeconds(timeTrackPoint.intervalTo(System.currentTimeMillis()))
        if (secondsListened > 0L) {
            analytics.log {
                logEpisodeTimeListened(
                    timeTrackPoint,
                    episodeIndex,
                    secondsListened,
                )
            }
        }
    }

    private fun checkForUnlock(episodeId: EpisodeId) {
        resetUnlock()
    }

    /**
     * Starts collecting at once, holding false until the premium flow emits. On becoming premium,
     * resetUnlock recomputes the unlock state and the pause message.
     */
    val isPremium = premiumFlowUseCase()
        .onEach { isPremium ->
            if (isPremium) {
                resetUnlock()
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Highest balance seen so far, in seconds. Starting at -1 lets the first emission through,
     * even a balance of zero.
     */
    private var prevBalance = -1L

    /**
     * prevBalance only grows, so only a higher balance reschedules the pause message from here.
     * Example: with prevBalance 40, a new balance of 25 is skipped, while a rise to 600 updates
     * the limit and stores 600.
     */
    init {
        timeBalanceManager.balanceFlow
            .onEach {
                if (prevBalance < it.toTime()) {
                    updateTimelineLimit(it)
                    prevBalance = it.toTime()
                }
            }
            .launchIn(scope)
    }

    /**
     * Measures how long a new playlist takes to become ready, and with what bandwidth estimate,
     * logging at most one CDN stats event per playBook.
     */
    private val playerAnalyticsListener = object : AnalyticsListener {
        var lastBitrateEstimate: Long? = null
        var newPlaylistSetTime: Long? = null
        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long,
        ) {
            // Only the latest estimate is kept; it is reported at the next ready state.
            lastBitrateEstimate = bitrateEstimate
        }

        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            // playBook sets newPlaylistSetTime just before the playlist is handed over, and it is
            // cleared below, so later transitions to ready log nothing. Example: set at 10000 ms
            // and ready at 12500 ms gives a loading_time of 2.5.
            val loadingStartedAt = newPlaylistSetTime ?: return
            if (state != Player.STATE_READY) return
            analytics.log(
                AnalyticsEvent(
                    "Player_CDN_Stats",
                    mapOf(
                        "loading_time" to (System.currentTimeMillis() - loadingStartedAt) / 1000f,
                        "bandwidth_used" to lastBitrateEstimate,
                        "cdn" to contentUriResolver.getCdnName(),
                        "content_url" to player?.currentPlaylistItem?.uri,
                        "document_id" to player?.currentPlaylistItem?.id?.bookId,
                        "episode_number" to player?.currentPlaylistItem?.id?.episodeIndex,
                    ),
                    false,
                    null,
                    true,
                )
            )
            newPlaylistSetTime = null
        }
    }

    /**
     * Charges one unit of balance per call. Outside the Delayed group the second argument is
     * always false; inside it, takeTimeIfPlayerNotLocked picks the value.
     */
    private fun takeTimeIfNecessary(): Boolean {
        return if (isNoMinutesLeftActive) {
            takeTimeIfPlayerNotLocked()
        } else {
            timeBalanceManager.takeTimeIfAnyCheckHasMore(1L, false)
        }
    }

    /**
     * Passes true only while the player is playing and the balance is Frozen or Available. With
     * NoTimeLeft, a paused player or no player, it passes false.
     */
    private fun takeTimeIfPlayerNotLocked(): Boolean {
        return when (timeBalanceManager.balanceSeconds) {
            is Balance.Frozen -> if (player?.isPlaying == true) {
                timeBalanceManager.takeTimeIfAnyCheckHasMore(1L, true)
            } else {
                timeBalanceManager.takeTimeIfAnyCheckHasMore(1L, false)
            }

            is Balance.NoTimeLeft -> timeBalanceManager.takeTimeIfAnyCheckHasMore(
                1L, false
            )

            is Balance.Available -> if (player?.isPlaying == true) {
                timeBalanceManager.takeTimeIfAnyCheckHasMore(1L, true)
            } else {
                timeBalanceManager.takeTimeIfAnyCheckHasMore(1L, false)
            }
        }
    }

    /**
     * Turns player callbacks into bookmarks, analytics, listener calls and listening-time
     * intervals. playEpisodeStartDate holds the interval that is currently open.
     */
    private val playerListener = object : AudioPlayerListener {

        private var playEpisodeStartDate: TimeTrackPoint? = null

        // Ignores the end of a playlist that belongs to another book. Reaching the last chapter
        // index counts the whole book as complete: with 12 chapters, episode index 11 saves a
        // completed bookmark and clears the continue-listening book.
        override fun onPlaylistEnded() {
            if (player?.loadedPlaylist?.id == null
                || player?.loadedPlaylist?.id != playingBook.value?.id
            ) return

            // Serves only as a guard: an empty playlist returns here.
            val items = player?.loadedPlaylist?.items?.lastOrNull() ?: return
            val mediaItem = player?.currentMediaItem ?: return
            playingBook.value?.chapters?.let {
                if (mediaItem.episodeIndex + 1 == it.size) {
                    playingBookCompleted = true
                    saveProgress(true)
                }
            }
            // The player judges whether the current item played to its end. Only then do listeners
            // get the completion and the unlock state get rechecked.
            if (player?.isMediaItemCompleted == true) {
                callEpisodeCompleted(mediaItem)
                checkForUnlock(mediaItem)
            }
        }

        // Download state is re-collected for the playlist's episode ids, replacing the book-wide
        // collection started in playBook.
        override fun onNextPlaylistItem(index: Int) {
            player?.loadedPlaylist?.items?.let { items ->
                collectDownloadState(items.map { it.id })
            }
            val item = player?.loadedPlaylist?.items?.getOrNull(index)
            if (item != null) {
                val source = if (appLocalStorage.autoplayEnabled) {
                    "autoplay"
                } else {
                    analyticsSource
                }
                // Moving to an item reports the item before it as completed, through
                // EpisodeId.prev.
                callEpisodeStarted(item.id)
                callEpisodeCompleted(item.id.prev())
                checkAndUpdateOneSignalTopic(item.id)
                saveProgress()
                analytics.log { logEpisodeStarted(item.id, source) }

                // Closes the interval of the previous item and opens one for the new item at the
                // current time.
                playEpisodeStartDate?.let(::reportEpisodeTimeListened)
                playEpisodeStartDate = TimeTrackPoint(item.id, System.currentTimeMillis())
            }
            playingBookCompleted = false
        }

        // Each play start opens a listening interval and saves progress. Each stop closes the
        // interval, so a pause logs the time listened since the last start or item change.
        override fun onIsPlaying(isPlaying: Boolean) {
            userSessionRecorder.run { if (isPlaying) onPlaybackStarted() else onPlaybackFinished() }

            if (isPlaying) {
                playingBookCompleted = false
                consumingUseCase.start()
                val mediaItem = player?.currentMediaItem ?: return
                playEpisodeStartDate = TimeTrackPoint(mediaItem, System.currentTimeMillis())
                checkAndUpdateOneSignalTopic(mediaItem)
                saveProgress()
                analytics.log { logPlaybackStarted(mediaItem, this@AudioPlayerManager) }
            } else {
                consumingUseCase.pause()
                playEpisodeStartDate?.let(::reportEpisodeTimeListened)
                playEpisodeStartDate = null
            }
        }

        // Every error is logged and published. Only with a network connection is the CDN switched
        // and the playlist rebuilt, so errors while offline stay on the current source.
        override fun onError(error: PlaybackException) {
            analytics.log { logPlaybackError(this@AudioPlayerManager) }
            playingErrorMessage.value = error.message ?: "Playback error"
            analytics.log(
                AnalyticsEvent(
                    "Player_CDN_Error",
                    mapOf(
                        "error" to error.message,
                        "cdn" to contentUriResolver.getCdnName(),
                        "content_url" to player?.currentPlaylistItem?.uri,
                        "document_id" to player?.currentPlaylistItem?.id?.bookId,
                        "episode_number" to player?.currentPlaylistItem?.id?.episodeIndex,
                    ),
                    false,
                    null,
                    true,
                )
            )
            if (networkManager.isNetworkConnected()) {
                analytics.log(AnalyticsEvent("Player_Failed"))
                contentUriResolver.forceSwitchCdn()
                rebuildAndPlayPlaylistAfterCdnSwitch()
            }
        }

        // Rebuilds the loaded playlist with URIs from the CDN now selected, keeping the current
        // item, the position and play-when-ready. Items not found among the book's episodes for
        // the current premium state are dropped. It returns without change if the player, book,
        // playlist or current item is missing.
        private fun rebuildAndPlayPlaylistAfterCdnSwitch() {
            val player = player ?: return
            val book = playingBook.value ?: return
            val allEpisodes = book.getAllEpisodes(isPremium.value)
            val currentPlaylist = player.loadedPlaylist ?: return
            val activeEpisodeId = player.currentPlaylistItem?.id ?: return

            val updatedItems = currentPlaylist.items.mapNotNull { item ->
                allEpisodes.firstOrNull { it.id == item.id }?.let {
                    AudioPlaylistItem(
                        id = it.id,
                        title = it.title,
                        uri = contentUriResolver.resolveWithCdn(it.contentUri),
                        isBought = book.isBought,
                    )
                }
            }

            val updatedPlaylist = AudioPlaylist(
                id = book.id,
                title = book.title,
                activeEpisodeId = activeEpisodeId,
                hasLastLockedEpisode = currentPlaylist.hasLastLockedEpisode,
                items = updatedItems,
            )

            player.playPlaylist(
                playlist = updatedPlaylist,
                startItem = activeEpisodeId,
                startFrom = player.currentPos,
                startNow = player.playWhenReady,
            )
        }

        override fun onStateChanged(playbackState: Int) { }

        override fun onNewMediaItem(index: Int) { }

        private fun callEpisodeStarted(episodeId: EpisodeId) {
            for (listener in externalListeners) {
                listener.onEpisodeStarted(episodeId)
            }
        }

        private fun callEpisodeCompleted(episodeId: EpisodeId) {
            for (listener in externalListeners) {
                listener.onEpisodeCompleted(episodeId)
            }
        }
    }

    /**
     * The chapter playBook started from, or -1 before any playBook. noTimeLeftWithDelay falls back
     * to it when the player has no current item.
     */
    internal var startChapterIndex = -1

    /**
     * Loads and starts a book, or only resumes when the same book and chapter are already loaded.
     */
    fun playBook(
        bookId: String,
        chapterIndex: Int = -1,
        startNow: Boolean = false,
        autoStart: Boolean = true,
        fromStart: Boolean = true,
        chapterProgress: Float? = null,
    ) {
        // The same book with chapterIndex -1, or with the current chapter, counts as already
        // loaded, unless it was last active as text, which forces a full reload. Resuming then
        // needs autoStart, a player that isn't playing, and either no unlock requirement, premium,
        // or a downloaded or bought episode.
        if (bookId == playingBook.value?.id && (chapterIndex == -1 || chapterIndex == player?.currentMediaItem?.episodeIndex) &&
            playingBook.value?.lastActiveFrom != "text"
        ) {
            if (isPlaying() != true && autoStart && (unlockRequired.value != true ||
                        isPremium.value || canPlayEpisodeWithLockedByTime())
            ) {
                play()
            }
            return
        }
        playingBookCompleted = false
        // A newer call cancels an earlier load that is still running, so only the latest book
        // reaches the player.
        playerLaunchJob?.cancel()
        playerLaunchJob = scope.launch {
            runCatching {
                val book = loadAndBindBook(bookId)
                collectDownloadState(book.chapters.indices.map { EpisodeId(book.id, it) })

                // When offline, wait for the first download state before starting playback
                runCatching {
                    if (!networkManager.isNetworkConnected()) {
                        downloadStateUseCase.getDownloadState(book.chapters.indices.map {
                            EpisodeId(book.id, it)
                        }).first()
                    }
                }

                // chapterProgress, when given, overrides the bookmark progress. The converted time
                // is in milliseconds.
                var realProgress = chapterProgress ?: book.bookmark.progress
                //prepare progress for open by player
                startChapterIndex = book.bookmark.chapter
                var timeMs = book.getTimeFromProgress(realProgress).toLong() * 1000L
                // An explicit chapter replaces the bookmark chapter. Example: with the bookmark at
                // chapter 2, a call with chapterIndex 5 and fromStart true starts episode 5 at 0
                // ms; with fromStart false, the bookmark time is applied to episode 5.
                if (chapterIndex != -1) {
                    startChapterIndex = chapterIndex
                    if (fromStart) timeMs = 0
                }

                val startEpisodeId = EpisodeId(bookId, startChapterIndex)

                autoPlayUpdatedPlaylist = false
                // Null marks the state as undecided while loading; resetUnlock below sets it to
                // true or false.
                unlockRequired.value = null

                // Registration is needed for media button events in onEvent. stop unregisters, so
                // each later playBook registers again.
                if (!EventBus.getDefault().isRegistered(this@AudioPlayerManager)) {
                    EventBus.getDefault().register(this@AudioPlayerManager)
                }

                resetUnlock()

                // The service binder is cast to the OS service binder. A failing cast ends in
                // onFailure like any other load error.
                val player = (audioService.getBinder() as AudioOsService.AudioBinder).player
                timeChangeJob?.cancel()
                // Replaces the tick collection of an earlier load. Each tick adds listened seconds
                // for gifts, charges the balance and moves the pause message.
                timeChangeJob = player.timeLineCounter.counterFlow.onEach {
                    giftManager.increaseListenedSeconds(isPremium.value)
                    takeTimeIfNecessary()
                    updateTimelineLimit(timeBalanceManager.balanceSeconds)
                }.launchIn(scope)

                val currentBalance = timeBalanceManager.balanceSeconds
                updateTimelineLimit(currentBalance)

                player.setListener(playerListener)

                with(player.exoPlayer) {
                    // Removing the listener first keeps it attached only once when playBook runs
                    // again on the same player. The load clock starts just before the playlist is
                    // set.
                    removeAnalyticsListener(playerAnalyticsListener)
                    addAnalyticsListener(playerAnalyticsListener)
                    playerAnalyticsListener.newPlaylistSetTime = System.currentTimeMillis()
                }

                // Built for the current premium value, so the locked episodes are cut out as
                // buildAudioPlaylist describes.
                val playlist = buildAudioPlaylist(book, startEpisodeId, isPremium.value)
                player.playPlaylist(
                        playlist = playlist,
                        startItem = startEpisodeId,
                        startFrom = timeMs,
                        startNow = startNow
                )

                // The player and book are published only after the playlist has been handed over.
                this@AudioPlayerManager.player = player
                playingBook.value = book
            }.onFailure { exception ->
                // A newer playBook cancelled this launch; it is not an error.
                if (exception is CancellationException) return@onFailure
                // Other failures are reported, the playing book is cleared and the message is
                // shown to the user.
                FirebaseCrashlytics.getInstance().recordException(exception)
                analytics.log { logPlayBookFailure(exception, bookId, this@AudioPlayerManager) }
                playingBook.value = null
                playingErrorMessage.value = exception.message ?: "Playback error"
                showSnackBar(exception)
            }
        }
    }

    /**
     * Schedules the pause message at the position where the balance runs out; nothing happens for
     * premium users or while not playing. Example: at 60000 ms with 30 seconds left, outside the
     * Delayed group, the target is 90000 ms, and an existing message at 90050 ms is within 100 ms
     * and is kept.
     */
    private fun updateTimelineLimit(balanceSeconds: Balance) {
        if (isPremium.value) return
        if (player?.isPlaying != true) return

        val limit = getTimelineLimit(balanceSeconds)

        // A zero limit pauses through noTimeLeftWithDelay without scheduling anything.
        if (limit == 0L) {
            scope.launch {
                noTimeLeftWithDelay()
            }
            return
        }

        val targetPosition = (player?.currentPos ?: 0) + limit
        val currentTarget = message?.positionMs
        // With no message yet, the delta of 1000 always passes the 100 ms check.
        val delta = currentTarget?.let { it - targetPosition } ?: 1000L

        if (abs(delta) <= 100) return

        // A Frozen balance pauses right away instead of scheduling, but only once the delta check
        // above has passed.
        if (balanceSeconds is Balance.Frozen) {
            scope.launch { noTimeLeftWithDelay() }
            return
        }

        // The old message is cancelled first so only the new target stays pending;
        // deleteAfterDelivery drops it once it has fired.
        message?.cancel()
        message = player?.exoPlayer
            ?.createMessage(pausePlayerOnTime)
            ?.setPosition(targetPosition)
            ?.setPayload(targetPosition)
            ?.setDeleteAfterDelivery(true)
            ?.send()
    }

    /**
     * Pauses when the balance is gone. It returns early while not playing, and playback continues
     * if the active episode is downloaded or the book is bought. The remaining steps match
     * pausePlayerOnTime.
     */
    internal suspend fun noTimeLeftWithDelay() {
        if (player?.isPlaying != true) return
        val activeChapter = getPlayingItemIndex()?.episodeIndex ?: startChapterIndex
        if (
            checkActiveEpisodeDownloaded(activeChapter)
            || checkBookBought()
        ) {
            return
        }

        saveProgress()
        player?.playWhenReady = false
        if (isNoMinutesLeftActive) {
            delay(2000)
        }
        takeTimeIfNecessary()

        soundManager.playClickSound(R.raw.limit_minutes)
    }

    //If there is ads on current track - limit listening to ads Timeline position
    private fun getTimelineLimit(balanceSeconds: Balance): Long {
        // Balance seconds become milliseconds; outside the Delayed group that value is the limit
        // itself.
        if (!isNoMinutesLeftActive) return balanceSeconds.toTime() * 1000
        return getTimelineLimitForDelayedStop(balanceSeconds.toTime() * 1000)
    }

    /**
     * In the Delayed group the stop is moved to an ads marker. Markers are in seconds and
     * positions in milliseconds. Example: with a raw limit of 30000, speed 1, position 100000 and
     * markers [110, 150], marker 110 is only 10000 ms ahead while 150 is 50000 ms ahead, so the
     * limit becomes max(30000, 50000) = 50000.
     */
    private fun getTimelineLimitForDelayedStop(rawLimit: Long): Long {
        fun calculateNewLimit(): Long? {
            val mediaItem = player?.currentMediaItem ?: return null
            val chapterPosition = mediaItem.episodeIndex
            var newLimit: Long? = null
            if (player?.isPlaying == true) {
                player?.let { player ->
                    val timelinePos = player.currentPos

                    val adsMarkers =
                        playingBook.value?.chapters?.get(chapterPosition)?.ads_audio_markers
                    val speed = this.player?.speed ?: 1f
                    adsMarkers?.let { list ->
                        val nextBackAdsThenReadyForListenPosition =
                            list.firstOrNull { (it * 1000 - timelinePos) >= rawLimit * speed }
                        // Picks the first marker at least rawLimit times speed milliseconds ahead;
                        // with none, the raw limit stays. The result is never below rawLimit.
                        val timeLimitDueNextAdsPos =
                            (nextBackAdsThenReadyForListenPosition?.let { (it * 1000).toLong() } ?: rawLimit)

                        newLimit = rawLimit.coerceAtLeast(timeLimitDueNextAdsPos - timelinePos)
                    }
                }
            } else {
                // When paused, and when there is no current item (null here, replaced below), the
                // raw limit is used.
                newLimit = rawLimit
            }
            return newLimit
        }
        // Any exception, such as a chapter index outside the book's chapters, is reported with
        // book and item keys, and the raw limit is used instead.
        return kotlin.runCatching {
            calculateNewLimit()
        }.getOrElse { error ->
            val data = playingBook.value?.id
            val chapters = playingBook.value?.chapters?.size
            val mediaItemId = this.player?.currentMediaItem?.bookId
            val episodeIndex = this.player?.currentMediaItem?.episodeIndex
            val customKeys = CustomKeysAndValues.Builder()
                .putString("book_id", data ?: "unknown")
                .putInt("chapters_count", chapters ?: -1)
                .putString("current_media_item", mediaItemId ?: "unknown")
                .putInt("episode_index", episodeIndex ?: -1)
                .build()
            FirebaseCrashlytics.getInstance().recordException(error, customKeys)
            rawLimit
        } ?: rawLimit
    }

    /**
     * Returns the first emission of the book, then keeps collecting later emissions to refresh
     * playingBook and the playlist. The previous binding is cancelled first. Updates are skipped
     * while no book is playing or while another book is.
     */
    private suspend fun loadAndBindBook(bookId: String): BookWithBookmark {
        val book = flingRepo.loadBook(bookId).first()
        bookBindJob?.cancel()

        bookBindJob = scope.launch {
            flingRepo.loadBook(bookId).collect { updatedBook ->
                val currentBook = playingBook.value ?: return@collect
                if (currentBook.id != updatedBook.id) return@collect
                // A change in purchase status forces a full playlist reload in
                // checkPlaylistUpdated.
                val buyStatusChanged = currentBook.isBought != updatedBook.isBought
                playingBook.value = updatedBook
                checkPlaylistUpdated(updatedBook, buyStatusChanged)
            }
        }
        return book
    }

    /**
     * Only one download-state collection runs at a time; each call replaces the previous one.
     */
    private fun collectDownloadState(episodes: List<EpisodeId>) {
        downloadStateJob?.cancel()
        downloadStateJob = scope.launch {
            downloadStateUseCase.getDownloadState(episodes)
                .catchAndReport("collectDownloadState")
                .onEach {
                    chaptersDownloadState.value = it
                }
                .collect()
        }
    }

    /**
     * A lock caused by the time balance is overridden by a downloaded active episode or a bought
     * book.
     */
    private fun canPlayEpisodeWithLockedByTime(
        chapterIndexOpt: Int? = null
    ): Boolean {
        return checkActiveEpisodeDownloaded(chapterIndexOpt)
                || checkBookBought()
    }

    /**
     * With an explicit chapter index it checks that chapter of the playing book; otherwise it
     * checks the playlist's active episode. With no book, no playlist or no download state it
     * returns false.
     */
    internal fun checkActiveEpisodeDownloaded(chapterIndexOpt: Int? = null): Boolean {
        val activeEpisodeId = chapterIndexOpt?.let {
            EpisodeId(
                playingBook.value?.id ?: return false,
                it
            )
        } ?: player?.loadedPlaylist?.activeEpisodeId

        return chaptersDownloadState.value
            ?.getOrNull(activeEpisodeId?.episodeIndex ?: return false)
            ?.isDownloaded == true
    }

    fun checkBookBought(): Boolean {
        return playingBook.value?.isBought == true
    }

    /**
     * Applies a changed book to the loaded playlist, and does nothing before the player has media
     * items. If the CDN host differs between the first loaded item and the first new item, or the
     * purchase status changed, it reloads at the current item and position. Otherwise a longer
     * playlist either starts at its new last item (after onChapterUnlocked) or has the new items
     * appended.
     */
    internal suspend fun checkPlaylistUpdated(book: BookWithBookmark, buyStatusChanged: Boolean) {
        val activeEpisodeId = player?.loadedPlaylist?.activeEpisodeId ?: EpisodeId(book.id, 0)
        val playlist = buildAudioPlaylist(book, activeEpisodeId, isPremium.value)
        if (player?.exoPlayer?.mediaItemCount ?: 0 > 0) {
            val mediaItemUri = player?.exoPlayer?.getMediaItemAt(0)?.localConfiguration?.uri
            val mediaItemHost = player?.formattedUri(mediaItemUri.toString())
            val playlistHost = player?.formattedUri(playlist.items.firstOrNull()?.uri)
            val hasChangedHost = mediaItemHost != playlistHost
            if (mediaItemUri != null && (hasChangedHost || buyStatusChanged)) {
                val currentMediaItem = player?.currentMediaItem
                    ?: playlist.items.first().id
                val currentTime = player?.currentPos ?: 0
                player?.playPlaylist(
                    playlist = playlist,
                    startItem = currentMediaItem,
                    startFrom = currentTime
                )
            } else {
                // Items are appended from the current count onward, so existing items and their
                // playback stay untouched.
                var currentIndex = player?.exoPlayer?.mediaItemCount ?: 0
                if (playlist.items.size > currentIndex) {
                    if (autoPlayUpdatedPlaylist) {
                        player?.playPlaylist(
                            playlist = playlist,
                            startItem = playlist.items.last().id
                        )
                        autoPlayUpdatedPlaylist = false
                    } else {
                        while (currentIndex < playlist.items.size) {
                            player?.addMediaItem(playlist.items[currentIndex])
                            currentIndex++
                        }
                    }

                    resetUnlock()
                }
            }
        }
    }

    /**
     * Walks the episodes in order. A locked episode before the active one discards every item
     * collected so far, and the first locked episode at or after it ends the list and sets
     * hasLastLockedEpisode. Example: with 0 open, 1 locked, 2 open, 3 open, 4 locked and episode 2
     * active, the items are [2, 3] and the flag is true.
     */
    private suspend fun buildAudioPlaylist(
        book: BookWithBookmark,
        activeEpisodeId: EpisodeId,
        isPremium: Boolean
    ): AudioPlaylist {
        return with(book) {
            var hasLastLockedEpisode = false
            val items = mutableListOf<AudioPlaylistItem>()
            for (episode in getAllEpisodes(isPremium)) {
                if (!episode.isLocked) {
                    items.add(
                        AudioPlaylistItem(
                                id = episode.id,
                                title = episode.title,
                                uri = contentUriResolver.resolveWithCdn(episode.contentUri),
                                isBought = isBought,
                        )
                    )
                } else if (episode.id.episodeIndex < activeEpisodeId.episodeIndex) {
                    // A locked episode before the active one drops everything collected so far
                    items.clear()
                } else {
                    hasLastLockedEpisode = true
                    break
                }
            }

            AudioPlaylist(
                    id = book.id,
                    title = book.title,
                    activeEpisodeId = activeEpisodeId,
                    hasLastLockedEpisode = hasLastLockedEpisode,
                    items = items,
            )
        }
    }

    /**
     * Sets the flag that checkPlaylistUpdated reads when the book update with the unlocked chapter
     * arrives.
     */
    fun onChapterUnlocked() {
        resetUnlock()
        autoPlayUpdatedPlaylist = true
    }

    /**
     * An idle player must be prepared before playWhenReady can start it. After that, the player
     * may move past an item that has already completed.
     */
    fun play() {
        analytics.log(AnalyticsEvent.PlayerPlayClicked())
        resetUnlock()
        val player = player ?: return
        if (player.exoPlayer.playbackState == Player.STATE_IDLE) {
            player.exoPlayer.prepare()
        }

        player.playWhenReady = true
        player.moveNextItemIfThisCompleted()
    }

    fun pause() {
        // Progress is saved unless playback is already paused. With no player the condition holds,
        // but saveProgress then writes nothing.
        if (player?.playWhenReady != false) saveProgress()
        resetUnlock()
        player?.playWhenReady = false
    }

    fun createSleepTimer(duration: Duration) {
        sleepTimer.createTimer(duration, true)
    }

    fun resetSleepTimer() {
        sleepTimer.reset()
    }

    fun observeSleepTime() = sleepTimer.time

    fun seekRelative(diff: Int) {
        resetUnlock()
        player?.let {
            // Clamped to the track: seeking -10000 from 5000 ms goes to 0.
            it.seekTo((it.currentPos + diff).coerceIn(0, it.duration))
        }
    }

    fun seekFraction(fraction: Float) {
        resetUnlock()
        player?.let {
            // The fraction is not clamped; 0.5 on a 600000 ms track seeks to 300000.
            it.seekTo((it.duration * fraction).toLong())
        }
    }

    fun setPlaySpeed(valueX100: Int) {
        // Converts percent to a factor: 150 gives 1.5x speed.
        player?.speed = valueX100 / 100f
    }

    fun getTimeLineInfo(): Pair<Long, Long>? {
        return player?.let {
            it.currentPos to it.duration
        }
    }

    /**
     * Stops background work and releases the player, but keeps the player reference and the book;
     * shutDown clears those.
     */
    fun release() {
        resetUnlock()
        pause()
        bookBindJob?.cancel()
        downloadStateJob?.cancel()
        player?.release()
        sleepTimer.reset()
    }

    fun getPlayingItemIndex(): EpisodeId? {
        return player?.currentMediaItem
    }

    fun getPlayingItemTitle(): String? {
        val player = player ?: return null
        val mediaIndex = player.currentMediaIndex
        return player.loadedPlaylist?.items?.getOrNull(mediaIndex)?.title
    }

    fun isPlaying(): Boolean? {
        return player?.isPlaying
    }

    fun isLoading(): Boolean? {
        return player?.isLoading
    }

    /**
     * Null when there is no player or the duration is still 0, so callers can tell an unknown
     * state from zero progress.
     */
    fun getCurrentProgress(): Float? {
        val position = player?.currentPos ?: 0L
        val duration = player?.duration ?: 0L
        return if (duration == 0L) {
            null
        } else {
            position.toFloat() / duration.toFloat()
        }
    }

    /**
     * With no balance left, a non-premium user with no downloaded episode or bought book is marked
     * as needing an unlock, and no pause message is scheduled. Otherwise the pause message is
     * refreshed and the flag cleared.
     */
    fun resetUnlock() {
        val balanceSeconds = timeBalanceManager.balanceSeconds
        if (balanceSeconds.toTime() <= 0) {
            if (!isPremium.value && !canPlayEpisodeWithLockedByTime()) {
                unlockRequired.value = true
                return
            }
        }
        updateTimelineLimit(balanceSeconds)
        unlockRequired.value = false
    }

    /**
     * Writes the bookmark position in seconds plus the fraction of the track; nothing is written
     * without a current item. A completed save clears the continue-listening book instead of
     * storing it.
     */
    fun saveProgress(completed: Boolean = false) {
        val player = player
        val mediaItem = player?.currentMediaItem
        val timeMs = player?.currentPos
        var realProgress = getCurrentProgress() ?: 0f
        if (mediaItem != null && timeMs != null) {
            if (completed) {
                continueListeningUseCase.clearBookId()
            } else {
                continueListeningUseCase.saveBookId(mediaItem.bookId)
            }
            bookmarkUseCase.setBookmark(
                    episodeId = mediaItem,
                    completed = completed,
                    progress = timeMs / 1000f,
                    source = "audio",
                realProgress = realProgress
            )
        }
    }

    /**
     * Unregisters from EventBus; playBook registers again.
     */
    fun stop() {
        pause()
        player?.stop()
        sleepTimer.reset()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A player is needed for the last steps: only then is the service disconnected and a command
     * posted that calls shutDown on the activity's player.
     */
    fun shutDown() {
        stop()
        release()
        playingBook.value = null
        if (player != null) {
            player = null
            audioService.disconnect()
            EventBus.getDefault().post(
                MainActivityCommandEvent { it.player.shutDown() }
            )
        }
    }

    /**
     * Called on the main thread for media notification buttons, and ignored while no book is
     * playing. Pause saves progress, pause and play move the consuming tracking, and every action
     * is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioMediaButtonEvent) {
        val bookId = playingBook.value?.id ?: return
        val episodeIndex = player?.currentMediaItem?.episodeIndex ?: 0
        val action = event.action
        if (action == "androidx.media3.ui.notification.pause") {
            consumingUseCase.pause()
            saveProgress()
        } else if (action == "androidx.media3.ui.notification.play") {
            consumingUseCase.start()
        }
        analytics.log { logMediaButton(bookId, action, episodeIndex) }
    }

    /**
     * Polls once a second while collected, and distinctUntilChanged drops repeats, so a paused
     * player emits only when something changes. The duration is coerced to at least 1, so an
     * unknown duration still gives a finite progress.
     */
    fun simpleAudioStateFlow(): Flow<SimpleState> {
        return flow {
            while (true) {
                val bookId = playingBook.value?.id ?: ""

                emit(
                    SimpleState(
                        bookId = bookId,
                        currentEpisode = player?.currentMediaItem?.episodeIndex ?: -1,
                        episodeProgress = (player?.currentPos
                            ?: 0).toFloat() / (player?.duration ?: 0).coerceAtLeast(1),
                        isPlaying = player?.isPlaying ?: false
                    )
                )

                delay(1000)
            }
        }.distinctUntilChanged()
    }

    /**
     * Fire-and-forget on the main scope; the caller does not wait for the tag update.
     */
    private fun checkAndUpdateOneSignalTopic(episodeId: EpisodeId) {
        scope.launch {
            oneSignalTopicTagsUseCase(episodeId)
        }
    }
}
