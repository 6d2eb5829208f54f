/*
 * Drives the expanded and mini audio player screen from the activity-scoped
 * AudioPlaybackViewModel, which it shares with the hosting activity. onCreate registers with
 * EventBus and with the result listeners of the speed, sleep timer, unlock and voice dialogs, so
 * each choice made there goes back into the view model. onCreateView inflates the binding, and
 * setupUi then wires every tap to viewModel.controls, to a dialog or to navigation. subscribeUi
 * mirrors the view model's LiveData and flows into the views. The host reports bottom-sheet
 * changes through onSheetStateChanged. The binding lives only from onCreateView to onDestroyView,
 * while the EventBus registration runs from onCreate to onDestroy.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentAudioPlayerBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.AutoPlayModeChangeEvent
import com.valdarix.fling.event.BookEpisodeFlingSeriesEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.PlayWithEmpyBalanceEvent
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.feedback_content.createFeedbackContentSnackPub
import com.valdarix.fling.feature.feedback_content.reportEvent
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentStartDialog
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.audio.AudioPlaybackViewModel.SleepTimerState
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applyStatusBarsPadding
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.loadImageBlur
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showBuyMissingCrystals
import com.valdarix.fling.utils.showBuyMissingCrystalsWithoutPremium
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class AudioPlayerFragment : Hilt_AudioPlayerFragment() {

    /**
     * Consulted on each listened-seconds update to choose between the plain and the "new" rewards
     * icon.
     */
    @Inject
    lateinit var giftManager: GiftManager
    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    /**
     * Its showImproveQualityTime flag is set to true whenever the review dialog is shown.
     */
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Holds the one-time flags for the two hints; the onShown callbacks set them and the check
     * functions read them.
     */
    @Inject
    lateinit var localStorage: AppLocalStorage
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Built in setupUi for the current binding and null before that; checkSwitchVoicesHint shows
     * or dismisses it.
     */
    internal var hintSwitchVoices: FlingSnackpub? = null
    /**
     * Built alongside hintSwitchVoices; checkFeedbackContentHint shows it after each pause until
     * its flag is stored.
     */
    private var hintFeedbackContent: FlingSnackpub? = null

    /**
     * Started with the "player" tag each time the sheet reaches the expanded state.
     */
    @Inject
    lateinit var adLoadMonitor: AdLoadMonitor

    /**
     * Scoped to the activity, so the same instance and its playback state outlive this fragment's
     * views and are shared with other fragments of the activity.
     */
    internal val viewModel: AudioPlaybackViewModel by activityViewModels()

    private val maiActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Delivered on the main thread while the fragment is registered; any auto-play mode change
     * turns the auto-unlock popup off, and the event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AutoPlayModeChangeEvent) {
        viewModel.changeAutoUnlockPopupEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in onStart, so events still arrive while the view is
        // destroyed or the fragment is stopped; onDestroy undoes this.
        EventBus.getDefault().register(this)

        with(PlaySpeedDialog) {
            // Speed comes back in hundredths, so 150 means 1.5x; the key must match the one
            // PlaySpeedDialog uses to send its result.
            registerSpeedResultListener("PlaySpeedDialog") { speedX100 ->
                viewModel.setPlaybackSpeed(speedX100)
            }
        }
        // The first callback receives a chosen number of minutes and the second one a request to
        // cancel the running timer.
        with(SleepTimerDialog) { registerSleepTimerResultListener(
            "SleepTimerDialog",
            { minutes ->
                val duration = when {
                    // -1 is the value for a timer with no end; any other value, for example 15,
                    // becomes a 15-minute Duration.
                    minutes == -1 -> {
                        analytics.log(sleepTimerInfinite())
                        Duration.INFINITE
                    }
                    else -> {
                        analytics.log(sleepTimerDuration(minutes))
                        minutes.toDuration(DurationUnit.MINUTES)
                    }
                }
                viewModel.startSleepTimer(duration)
            },
            {
                viewModel.resetSleepTimer()
            }
        ) }
        // The bundle's contents are ignored; any result under this key repeats the last unlock
        // attempt without user-facing prompts.
        setFragmentResultListener("unlockResultKey") { _, bundle ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }
        // A null voice means nothing was picked, and the current voice then stays as it is.
        SwitchVoiceDialog.registerVoiceSelectResultListener(this) { promoVoice ->
            if (promoVoice != null) {
                viewModel.setSelectedVoice(promoVoice)
            }
        }
    }

    /**
     * Looked up on every access; requireActivity throws once the fragment is detached, and the
     * cast needs a MainActivity host.
     */
    internal val player: MainActivity.Player get() = (requireActivity() as MainActivity).player

    /**
     * Non-null only between onCreateView and onDestroyView, which is why async callbacks read it
     * through safe calls.
     */
    private var binding: FragmentAudioPlayerBinding? = null

    /**
     * One listener serves the four transport buttons and dispatches on the view id.
     */
    private val audioPlayerButtonsListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.audio_play_button -> {
                showRecommendationBook(false)
                // Play is blocked while an unlock price is pending for a non-premium user, and a
                // null premium value counts as not premium; the buy sheet opens instead of
                // playback.
                if (viewModel.activeUnlockCrystalPrice.value != null && viewModel.isPremium.value != true) {
                    EventBus.getDefault().post(PlayWithEmpyBalanceEvent())
                    handleEpisodeUnlock(true)
                } else {
                    // The analytics source follows the player's current mode at the moment of the
                    // tap.
                    val sourceScreen = if (player.isMiniPlayer()) "miniplayer" else "player"
                    viewModel.setAnalyticSource(sourceScreen)
                    viewModel.controls.play()
                }
                setGlowFeedbackContent(false)
            }
            // Pause first posts a LeaveBookEvent with -1 for episode and progress, then either
            // shows the recommendation card or, for later episodes, posts a second event with the
            // real position.
            R.id.audio_pause_button -> {
                EventBus.getDefault().post(
                    LeaveBookEvent(
                        fromText = false,
                        bookId = viewModel.bookId.orEmpty(),
                        episodeIndex = -1,
                        progress = -1F,
                        bookIsBought = viewModel.book.value?.isBought ?: false
                    )
                )
                if (viewModel.checkShowRecommendation()) {
                    analytics.log(
                        logRecommendationClick(
                            this@AudioPlayerFragment,
                            viewModel.recommendationBook.value?.id.orEmpty()
                        )
                    )
                    showRecommendationBook(true)
                } else {
                    val episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex
                    // Only episode indexes above 4 send the position: with index 5 and timeline
                    // progress 42, progress becomes 0.42f; index 4, a lower index or no episode
                    // sends nothing more.
                    if (episodeIndex != null && episodeIndex > 4) {
                        EventBus.getDefault().post(
                            LeaveBookEvent(
                                fromText = false,
                                bookId = viewModel.bookId.orEmpty(),
                                episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex ?: 0,
                                progress = (viewModel.timelineState.value?.progress ?: 0)
                                    .toFloat() / 100,
                                bookIsBought = viewModel.book.value?.isBought ?: false
                            )
                        )
                    }
                }
                // These steps run on every pause, whichever branch ran above: log the pause, pause
                // playback, maybe show the feedback hint, and start the glow on the feedback
                // button.
                analytics.log(logPauseEpisode(this, viewModel.uiState.value?.episodeId?.episodeIndex ?: 0))
                viewModel.controls.pause()
                checkFeedbackContentHint()
                setGlowFeedbackContent(true)
            }
            R.id.audio_player_forward_button -> viewModel.controls.next(30_000)
            R.id.audio_player_backward_button -> viewModel.controls.prev(30_000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with the fragment's own inflater and without a parent; the binding
        // is also stored in the field for the helpers that run later.
        val binding = FragmentAudioPlayerBinding.inflate(layoutInflater).also { this.binding = it }
        binding.root.applyStatusBarsPadding()
        // setupUi must run before subscribeUi because it creates the hints and the
        // recommendation-height listener that the observers and later calls depend on.
        setupUi(binding)
        subscribeUi(binding)
        return binding.root
    }

    private fun setupUi(b: FragmentAudioPlayerBinding) {
        listOf(
            b.audioPlayButton,
            b.audioPauseButton,
            b.audioPlayerForwardButton,
            b.audioPlayerBackwardButton
        ).forEach {
            it.setOnClickListener(audioPlayerButtonsListener)
        }
        b.audioPlayerUnlockButton.apply {
            setTextColor(0xFF000000.toInt())
            setBackgroundResource(R.drawable.bg_small_play_ads)
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            setPadding(30, 10, 30, 10)
        }
        // consume clicks so they don't reach the views underneath
        b.playerRoot.setOnClickListener {}
        b.audioSeekbar.setOnClickListener {}
        // open playback speed selection
        b.audioPlayerSpeedButton.setOnClickListener {
            viewModel.bookId?.let {
                analytics.log(logSpeedSelect(it))
            }
            // With no speed observed yet, the dialog opens at 100, which is 1x.
            val speedX100 = viewModel.playSpeedX100.value ?: 100
            PlaySpeedDialog.newInstance(speedX100, viewModel.bookId.orEmpty()).showSingle(parentFragmentManager, "speed select")
        }
        // seek within the current audio
        b.audioSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The timelineState observer sets progress from code, and only changes made by the
                // user may seek; without this check each progress update would seek the player
                // back to itself.
                if (fromUser) {
                    viewModel.controls.seekTo(progress)
                    analytics.log(AnalyticsEvent.PlayerChangePositionClicked(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // collapse to the mini player
        b.audioPlayerCollapseButton.setOnClickListener {
            player.show("miniplayer", mini = true)
        }

        // The button starts hidden; subscribeUiBalance shows it only while playback is locked.
        b.audioPlayerUnlockButton.visibility = View.INVISIBLE

        // show chapter selection
        b.audioPlayerChaptersButton.setOnClickListener {
            // With no book loaded yet, the tap does nothing.
            viewModel.book.value?.id?.let {
                analytics.log(logChaptersOpen(it))
                PlaylistFragment.newInstance(it)
                    .showSingle(childFragmentManager, "playlist")
            }
        }

        b.audioPlayerFeedbackContentButton.setOnClickListener {
            viewModel.book.value?.let { book ->
                val episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex ?: -1
                FeedbackContentStartDialog.newInstance(book.id, episodeIndex, "audio", viewModel.currentSec?.toInt())
                    .showSingle(childFragmentManager, "FeedbackContentStart")
            }
        }

        // show sleep timer
        b.audioPlayerSleepTimerButton.setOnClickListener {
            analytics.log(logSleepTimerOpen())
            // The dialog is told whether a timer is already running.
            SleepTimerDialog.newInstance(viewModel.sleepTime.value is AudioPlaybackViewModel.SleepTimerState.Active)
                .showSingle(parentFragmentManager, "sleep timer select")
        }

        // open the text player
        b.audioPlayerSwitchTextButton.setOnClickListener {
            switchToText()
        }

        // show voice selection modal
        b.audioPlayerSwitchVoicesButton.setOnClickListener {
            switchVoices()
        }

        /////////////////////////////////////
        // Recommendation Book
        //////////////////////////////////////

        b.playerRecommendationBook.bookPlayButton.setOnClickListener {
            val bookId = viewModel.recommendationBook.value?.id.orEmpty()
            analytics.log(logRecommendationPlay(this, bookId))
            // Access is granted by a positive time balance, by premium, or by a recommendation
            // that is not known to be unbought; a null recommendation also passes because of the
            // != false test. Example: balance 0, not premium and isBought false opens the buy
            // sheet.
            val isAccessForTime =
                viewModel.timeBalance.toTime() > 0L || viewModel.isPremium.value == true || viewModel.recommendationBook.value?.isBought != false
            if (!isAccessForTime) {
                openDialogBuyBook("player", bookId)
            } else {
                viewModel.playBook(
                    source = "book_recommendation",
                    id = viewModel.recommendationBook.value?.id.orEmpty()
                )
                showRecommendationBook(false)
            }
        }
        b.playerRecommendationBook.root.setOnClickListener {
            // Tapping the card body opens the recommended book's page, or the current book's page
            // when no recommendation is set, and drops to the mini player.
            val bookId = viewModel.recommendationBook.value?.id ?: viewModel.bookId
            findNavController().navigateSafe(R.id.nav_book, bundleOf("bookId" to bookId))
            player.show("miniplayer", mini = true)
        }
        b.playerRecommendationBook.closeButton.setOnClickListener {
            analytics.log(logRecommendationClose(this, viewModel.recommendationBook.value?.id.orEmpty()))
            showRecommendationBook(false)
        }


        // Each hint holds views of this binding, so both are rebuilt every time the view is
        // created.
        hintSwitchVoices = createSwitchVoiceHint(b)
        hintFeedbackContent = createFeedbackContentHint(b)

        // If the card is already measured, its height is read at once; otherwise a one-shot layout
        // listener removes itself on its first call and stores the height. Until then the value
        // stays -1, and updateRecommendationBook is not re-run once the height arrives.
        if (b.playerRecommendationBook.root.isLaidOut && !b.playerRecommendationBook.root.isLayoutRequested) {
            recommendationLayoutHeight = b.playerRecommendationBook.root.measuredHeight.toDp()
        } else {
            b.playerRecommendationBook.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    recommendationLayoutHeight = view.measuredHeight.toDp()
                }
            })
        }

        // The NOIRLIT app type keeps loadImageBlur's default blur, while the other types pass
        // radius 12 and sampling 1.
        if (Clone.appType == AppType.NOIRLIT) {
            b.highlightAnimation.loadImageBlur(
                resourceId = R.drawable.bg_circle_feedback_content
            )
        } else {
            b.highlightAnimation.loadImageBlur(
                resourceId = R.drawable.bg_circle_feedback_content,
                blurRadius = 12,
                blurSampling = 1
            )
        }
    }

    /**
     * Nothing happens without a book. An extra event is logged when playback was running, and
     * playback is paused before the dialog opens; the chosen voice comes back through the listener
     * registered in onCreate.
     */
    private fun switchVoices() {
        val bookId = viewModel.bookId ?: return
        analytics.log(logSwitchVoices(bookId))
        if (viewModel.isPlaying())
            analytics.log(logSwitchVoicesPlaying(bookId, this))
        viewModel.controls.pause()
        val modal = SwitchVoiceDialog.newInstance(bookId)
        modal.showSingle(parentFragmentManager, "SwitchVoices")
    }

    private fun switchToText() {
        val bookId = viewModel.bookId ?: return
        // Falls back to episode 0 of the book when no episode is in the UI state.
        val episodeId = viewModel.uiState.value?.episodeId ?: EpisodeId(bookId, 0)
        analytics.log(logSwitchToText(bookId, episodeId))
        val isEpisodeDownloaded = viewModel.checkEpisodeDownloaded(episodeId.episodeIndex)
        // Text access also counts a downloaded episode or a bought book, on top of the time
        // balance and premium checks that the recommendation button uses.
        val isAccessForTime =
            viewModel.timeBalance.toTime() > 0L || viewModel.isPremium.value == true ||isEpisodeDownloaded || viewModel.isBookBought()

        if (!isAccessForTime) {
            openDialogBuyBook("player", bookId)
        } else {
            if (viewModel.isPlaying())
                analytics.log(logSwitchToTextPlaying(bookId, episodeId))

            // Playback stops before leaving, and the navigation runs inside the callback that is
            // handed to player.hide.
            player.stop()
            val progress = viewModel.currentProgress ?: 0f
            val navArguments =
                makeSwitchToTextNavArg(episodeId, isEpisodeDownloaded, progress)
            player.hide {
                findNavController().navigate(R.id.nav_text_book, navArguments)
            }
        }
    }

    /**
     * The keys must match the text destination's arguments; fromStart is false, so the reader is
     * sent the audio progress to resume from.
     */
    private fun makeSwitchToTextNavArg(
        episodeId: EpisodeId,
        isEpisodeDownloaded: Boolean,
        episodeProgress: Float
    ): Bundle =
        bundleOf(
            "bookId" to episodeId.bookId,
            "numberChapter" to episodeId.episodeIndex,
            "sourceFrom" to "player",
            "fromStart" to false,
            "chapterDownloaded" to isEpisodeDownloaded,
            "progress" to episodeProgress
        )

    private fun openFlingSeries() {
        val bookId = viewModel.bookId
        val episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex ?: 0
        val isOpenFlingSeries = findNavController().currentDestination?.id == R.id.flingSeries
        if (isOpenFlingSeries) {
            EventBus.getDefault().post(BookEpisodeFlingSeriesEvent(bookId.orEmpty(), episodeIndex))
        } else {
            findNavController().navigate(R.id.flingSeries, bundleOf("bookId" to bookId, "episodeIndex" to episodeIndex))
        }
        player.minimize()
    }

    private fun reportOpenFlingSeries() {
        val bookId = viewModel.bookId
        if (bookId != null) {
            val episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex ?: 0
            analytics.log(logOpenFlingSeries(bookId, episodeIndex))
        }
    }

    /**
     * With isUser false the call does nothing; otherwise it opens the same sheet as
     * openDialogBuyBook for the current book, with "player" as the purchase source.
     */
    private fun handleEpisodeUnlock(isUser: Boolean) {
        if (isUser) {
            BuyBookBottomSheetDialog.newInstance(
                sourcePurchase = "player",
                sourceDialog = "player",
                offerType = "no_time_left",
                initPage = BuyBookPage.Start,
                wasDiscountEnabled = viewModel.isDiscount(),
                bookId = viewModel.bookId
            ).showSingle(childFragmentManager, "BuyBookDialog")
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it detaches in onDestroyView and attaches
     * again for the next view.
     */
    private fun subscribeUi(b: FragmentAudioPlayerBinding) {
        viewModel.timeCount.observe(viewLifecycleOwner) {
            // Runs in the fragment's lifecycleScope, not the view's; subscribeUiBalance returns
            // early if the binding is already gone.
            lifecycleScope.launch {
                subscribeUiBalance(it)
            }
        }

        viewModel.premiumProduct.observe(viewLifecycleOwner) {
        }

        // Any premium change makes the view model recompute the lock.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            viewModel.changeLockAfterPremiumChanged()
        }
        // For premium users, each price update hides the unlock button.
        viewModel.activeUnlockCrystalPrice.observe(viewLifecycleOwner) { _ ->
            if (viewModel.isPremium.value == true) {
                b.audioPlayerUnlockButton.visibility = View.INVISIBLE
            }
        }

        // Hundredths become a label: 125 gives "1.25x" and 100 gives "1.0x".
        viewModel.playSpeedX100.observe(viewLifecycleOwner) { speedX100 ->
            b.audioPlayerSpeedButton.text = "${speedX100 / 100f}x"
        }

        // No prompt is shown while the text reader is the current destination; otherwise
        // suggestPremium picks which of the two purchase prompts appears.
        viewModel.contentUnlocker.crystalDemandData.observe(viewLifecycleOwner) { demandData ->
            val currentDestination = findNavController().currentDestination
            if (currentDestination?.id == R.id.nav_text_book) {
                return@observe
            }
            if (demandData?.suggestPremium == true) {
                demandData.showBuyMissingCrystals("player", parentFragmentManager)
            } else if (demandData != null) {
                demandData.showBuyMissingCrystalsWithoutPremium(parentFragmentManager)
            }
        }

        viewModel.pendingReward.observe(viewLifecycleOwner) { type ->
            if (type != RewardType.None) {
                // None and null show nothing; after a dialog is shown the reward is reset, so a
                // later observation does not show it again.
                CrystalRewardDialog.newInstance(type ?: return@observe)
                    .showSingle(childFragmentManager, "Reward")

                viewModel.resetPendingReward()
            }
        }

        viewModel.sleepTime.observe(viewLifecycleOwner) { state ->
            b.audioPlayerSleepTimerButton.apply {
                text = state.toButtonText()
                // lineCount is only known after layout, so it is read in a posted runnable; a
                // count of 0 falls back to one line.
                post { setLines(if (lineCount > 0) lineCount else 1) }
                isActivated = state is SleepTimerState.Active
            }
        }

        // Each true emission sets the remote flag, clears the request, shows the rate dialog with
        // 3000 passed to closeAfter and marks the review response as finished; false is skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showReview.collect { flag ->
                if (!flag) return@collect
                if (flag) {
                    remoteConfig.showImproveQualityTime = true
                    viewModel.showAgainShowReview(false)
                    FlingRateDialog.closeAfter(3000)
                        .showSingle(childFragmentManager, "Review")
                    viewModel.finishedReviewResponse(true)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission marks the review response as finished, even false; only true opens
            // the after-book recommendations.
            viewModel.showRecommendations.collect { show ->
                viewModel.finishedReviewResponse(true)
                if (!show) return@collect
                showRecommendationsAfterBook()
            }
        }

        // A null price, meaning nothing to unlock, hides the unlock button.
        viewModel.activeUnlockCrystalPrice.observe(viewLifecycleOwner) { price ->
            val crystalLeft = getString(R.string.text_ad)!!
            if (price == null) {
                b.audioPlayerUnlockButton.visibility = View.INVISIBLE
            }
        }

        viewModel.book.observe(viewLifecycleOwner) { book ->
            b.playerAudioImage.loadImage(book?.imageRef)
            b.playerAudioTitle.text = book?.title

            b.audioPlayerSleepTimerButton.isVisible = true
            // The voice and text buttons show only when the book reports those formats, so a null
            // book hides both.
            b.audioPlayerSwitchVoicesButton.isVisible = book?.hasVoices == true

            b.audioPlayerSwitchTextButton.isVisible = book?.hasText == true
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            b.playerAudioInfo.text = state.episodeDescription
        }

        // isInvisible keeps the layout space of hidden buttons; while loading, the spinner
        // replaces both play and pause, and otherwise exactly one of the two is visible.
        viewModel.buttonsState.observe(viewLifecycleOwner) { state ->
            b.audioPlayerBackwardButton.isInvisible = !state.showPrevButton
            b.audioPlayerForwardButton.isInvisible = !state.showNextButton
            if (state.showLoadingProgress) {
                b.audioLoadingProgress.isVisible = true
                b.audioPauseButton.isInvisible = true
                b.audioPlayButton.isInvisible = true
            } else {
                b.audioLoadingProgress.isInvisible = true
                b.audioPauseButton.isInvisible = !state.showPauseButton
                b.audioPlayButton.isInvisible = state.showPauseButton
            }
        }

        viewModel.timelineState.observe(viewLifecycleOwner) { state ->
            b.audioSeekbarStart.text = state.start
            b.audioSeekbarEnd.text = state.end
            // This update comes from code, so the seekbar listener sees fromUser false and does
            // not seek.
            b.audioSeekbar.progress = state.progress
        }

        // A null message shows no snackbar.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Snackbar.make(requireView(), message ?: return@observe, Snackbar.LENGTH_LONG).show()
        }

        viewModel.recommendationBook.observe(viewLifecycleOwner, {
            // Recommendations without audio are ignored, so the card keeps whatever it showed
            // before.
            if (it != null && it.hasAudio) {
                updateRecommendationBook(b, it)
            }
        })

        // The card is hidden when playback starts, and the cover takes its place again.
        viewModel.isPlayingState.observe(viewLifecycleOwner) {
            if (it) {
                showRecommendationBook(false)
            }
        }

        // The free balance container is shown only while the current book is not bought; a null
        // book counts as not bought.
        viewModel.fullPlayerUiState.observe(viewLifecycleOwner) { isFullPlayer ->
            updateUiBuyBook(b, viewModel.book.value?.isBought ?: false, isFullPlayer)
        }

        viewModel.secondsListenedToday.observe(viewLifecycleOwner) { listenedSeconds ->
            if (giftManager.checkUnreceivedGift().first > 0) {
                binding?.menuRewards?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards_new))
                b.menuRewards.setOnClickListener {
                    analytics.log(
                        AnalyticsEvent.GiftsProgressBarClicked(
                            isAvailable = true, source = "player"
                        )
                    )
                    RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards")
                }
            } else {
                binding?.menuRewards?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards))
                b.menuRewards.setOnClickListener {
                    analytics.log(
                        AnalyticsEvent.GiftsProgressBarClicked(
                            isAvailable = false, source = "player"
                        )
                    )
                    RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards")
                }
            }
        }

        viewModel.visibleRewardsBalance.observe(viewLifecycleOwner) { visible ->
            b.menuRewards.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The unlock button shows only while the player is locked for a free user with no time left;
     * a tap on it opens the offer to go on listening.
     */
    private fun subscribeUiBalance(balance: Balance) {
        val b = binding ?: return
        // All three conditions must hold: for example, zero time left, a pending price and premium
        // false show the button. The click listener is set only in that case, and the button is
        // hidden otherwise.
        val locked = balance.toTime() <= 0 &&
                viewModel.activeUnlockCrystalPrice.value != null &&
                viewModel.isPremium.value != true
        b.audioPlayerUnlockButton.isVisible = locked
        if (locked) {
            b.audioPlayerUnlockButton.text = getString(R.string.text_ad)
            b.audioPlayerUnlockButton.setOnClickListener { handleEpisodeUnlock(true) }
        }
    }

    /**
     * The dialog is shown on the FragmentManager that the event's handler passes in, not on this
     * fragment's own; without a book nothing is posted.
     */
    internal fun showRecommendationsAfterBook() {
        val bookId = viewModel.book.value?.id ?: return
        EventBus.getDefault().post(FragmentCommandEvent { fm ->
            RecommendationAfterBookDialog.newInstance(bookId = bookId, isReading = false)
                .showSingle(fm, "RecommendationsAfterBook")
        })
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the bus keeps no reference once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed views are not kept alive; callbacks that arrive later find null
        // and skip their work.
        binding = null
    }

    /**
     * Called with BottomSheetBehavior states; only STATE_EXPANDED counts as the full player, and
     * collapsed, dragging or settling all report false.
     */
    fun onSheetStateChanged(newState: Int) {
        val isFullPlayer = newState == BottomSheetBehavior.STATE_EXPANDED
        viewModel.updateStateFullPlayer(isFullPlayer)
        if (isFullPlayer) {
            checkSwitchVoicesHint()
            adLoadMonitor.startMonitor("player")
        }
    }

    private fun checkSwitchVoicesHint() {
        val b = binding ?: return
        // Whether the hint is showing is read before suspending, and withResumed then waits until
        // the fragment is resumed. The hint is shown if it has never been seen and the voices
        // button is visible; otherwise a hint that was showing is dismissed.
        val isShownHint = hintSwitchVoices?.isShown() == true
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (!localStorage.audioPlayerSwitchVoicesHintShown && b.audioPlayerSwitchVoicesButton.isVisible) {
                    hintSwitchVoices?.show()
                } else if (isShownHint) {
                    hintSwitchVoices?.dismiss()
                }
            }
        }
    }

    /**
     * Runs after every pause, and the view event is logged each time the hint is shown, until its
     * onShown callback stores the flag.
     */
    private fun checkFeedbackContentHint() {
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (!localStorage.audioFullPlayerFeedbackContentHintShown) {
                    reportEvent(analytics, "Popup_Leave_Feedback_Viewed")
                    hintFeedbackContent?.show()
                } else {
                    hintFeedbackContent?.dismiss()
                }
            }
        }
    }

    /**
     * The hint is anchored to the voices button, and its onShown callback stores the flag so
     * checkSwitchVoicesHint does not show it again.
     */
    private fun createSwitchVoiceHint(playerView: FragmentAudioPlayerBinding): FlingSnackpub {
        val switchVoicesButton = playerView.audioPlayerSwitchVoicesButton
        return FlingSnackpub.make(
            view = playerView.root,
            colorScheme = FlingSnackpub.ColorScheme.Purple,
            message = getString(R.string.player_screen_snack_switch_voices)
        ).apply {
            setAnchorView(switchVoicesButton)
            onShown {
                localStorage.audioPlayerSwitchVoicesHintShown = true
            }
        }
    }

    /**
     * Built like the voices hint, anchored to the feedback button, with its own stored flag.
     */
    private fun createFeedbackContentHint(playerView: FragmentAudioPlayerBinding): FlingSnackpub {
        return createFeedbackContentSnackPub(requireContext(), playerView.root).apply {
            setAnchorView(playerView.audioPlayerFeedbackContentButton)
            onShown {
                localStorage.audioFullPlayerFeedbackContentHintShown = true
            }
        }
    }

    /**
     * Height of the recommendation card in dp; -1 until the layout code in setupUi measures it.
     */
    private var recommendationLayoutHeight = -1

    private fun updateRecommendationBook(b: FragmentAudioPlayerBinding, recommendation: BookWithBookmark) {
        val recommendationView = b.playerRecommendationBook
        // A card shorter than the threshold shows only the title: 150dp gives the compact form,
        // and 240dp gives the cover, rating, views, spice level and new badge.
        if (recommendationLayoutHeight < RECOMMENDATION_BOOK_LAYOUT_MIN_HEIGHT_IN_DP) {
            recommendationView.ivBookRecommendation.isVisible = false
            recommendationView.containerInfoBook.isVisible = false
            recommendationView.bookNewBadge.isVisible = false
            recommendationView.bookTitle.isVisible = true
            recommendationView.bookTitle.text = recommendation.title
        } else {
            recommendationView.bookTitle.isVisible = false
            recommendationView.ivBookRecommendation.isVisible = true
            recommendationView.containerInfoBook.isVisible = true
            recommendationView.ivBookRecommendation.loadImage(recommendation.imageRef)
            recommendationView.bookRating.text = recommendation.rating.toString()
            recommendationView.bookViews.text = formatShortForm(recommendation.viewCount)
            recommendationView.spicinessLevel.setActiveCountSpicy(recommendation.spiceLevel)
            recommendationView.bookNewBadge.isVisible = recommendation.isBookNew
        }
    }

    /**
     * The recommendation card and the cover image are mutually exclusive.
     */
    private fun showRecommendationBook(isShow: Boolean) {
        binding?.playerRecommendationBook?.root?.isVisible = isShow
        binding?.playerAudioImageContainer?.isVisible = !isShow
    }

    private fun updateUiBuyBook(
        b: FragmentAudioPlayerBinding,
        isBook: Boolean,
        isFullPlayer: Boolean
    ) {
        // The full-player flag goes to the view model before the balance area is updated.
        viewModel.updatePlayerState(isFullPlayer)
        changeVisibilityBalance(b, isBook)
    }

    private fun changeVisibilityBalance(b: FragmentAudioPlayerBinding, isBook: Boolean) {
        b.freeBalanceFragmentContainerView.isVisible = !isBook
    }

    /**
     * Opens the "no_time_left" buy sheet on the start page for the given book; the discount flag
     * is taken from the view model.
     */
    internal fun openDialogBuyBook(sourceFrom: String, bookId: String?) {
        BuyBookBottomSheetDialog.newInstance(
            sourcePurchase = sourceFrom,
            sourceDialog = "player",
            offerType = "no_time_left",
            initPage = BuyBookPage.Start,
            wasDiscountEnabled = viewModel.isDiscount(),
            bookId = bookId
        )
            .showSingle(childFragmentManager, "BuyBookDialog")
    }

    /**
     * An idle timer shows only the title; an active one adds the remaining time, so 125000 ms
     * reads as "title 02:05".
     */
    private fun SleepTimerState.toButtonText(): String = when (this) {
        SleepTimerState.Idle -> getString(R.string.sleep_timer_button_title)
        is SleepTimerState.Active -> "${getString(R.string.sleep_timer_button_title)} ${remainingTimeMs.toTime()}"
    }

    /**
     * Milliseconds become mm:ss with zero-padded parts and no hour field: 125000 gives "02:05" and
     * 3600000 gives "60:00".
     */
    private fun Long.toTime(): String {
        val totalSeconds = this / 1000
        val minutes: Long = totalSeconds / 60
        val text: StringBuilder = StringBuilder()
        if (minutes in 0L..9L) {
            text.append("0$minutes")
        } else {
            text.append(minutes)
        }
        text.append(":")
        val seconds = totalSeconds % 60
        if (seconds in 0L..9L) {
            text.append("0$seconds")
        } else {
            text.append(seconds)
        }
        return text.toString()
    }

    /**
     * On pause, the highlight fades in over 700 and out over 700, then becomes GONE; the button
     * turns activated when the fade starts. On play, only the button state is reset.
     */
    private fun setGlowFeedbackContent(isPause: Boolean) {
        if (isPause) {
            binding?.highlightAnimation?.apply {
                alpha = 0f
                visibility = View.VISIBLE

                animate()
                    .alpha(1f)
                    .setDuration(700)
                    .setInterpolator(AccelerateInterpolator())
                    .withStartAction {
                        changeColorsButtonFeedback(true)
                    }
                    .withEndAction {
                        animate()
                            .alpha(0f)
                            .setDuration(700)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction {
                                visibility = View.GONE
                            }
                            .start()
                    }
                    .start()
            }
        } else {
            changeColorsButtonFeedback(false)
        }

    }

    private fun changeColorsButtonFeedback(isPause: Boolean) {
        // isActivated switches the button to its activated drawable and color states.
        binding?.audioPlayerFeedbackContentButton?.isActivated = isPause
    }

    companion object {
        /**
         * Compared against recommendationLayoutHeight, which is also in dp.
         */
        private const val RECOMMENDATION_BOOK_LAYOUT_MIN_HEIGHT_IN_DP = 200
    }
}
