/*
 * Shows a compact playback bar backed by an activity-scoped AudioPlaybackViewModel, and switches
 * between a normal player layout and a locked layout. Data comes in through the LiveData observers
 * set up in subscribeUi and is written into the binding. Clicks go back out as view-model control
 * calls, EventBus events, analytics events or dialogs. The binding exists only between
 * onCreateView and onDestroyView, and every observer is tied to viewLifecycleOwner. Two sources
 * decide which layout is visible, the unlock price (also re-checked when the book changes) and
 * isLockedPlayer, so whichever emits last wins.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.valdarix.fling.FlingParams
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentMiniAudioPlayerContainerBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.PlayWithEmpyBalanceEvent
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentStartDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.setDebouncedClickListener
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.TimeBalanceView
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class MiniAudioPlayerFragment : Hilt_MiniAudioPlayerFragment() {
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var audioManager: AudioPlayerManager

    /**
     * Scoped to the hosting activity, so any other fragment of that activity asking for
     * AudioPlaybackViewModel gets this same instance and its state.
     */
    private val viewModel: AudioPlaybackViewModel by activityViewModels()

    /**
     * Nullable so the view hierarchy is not retained after onDestroyView; checkFeedbackContentHint
     * reads it with safe calls and passes null once the view is gone.
     */
    private var binding: FragmentMiniAudioPlayerContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listener outlives view
        // recreation; the result key and bundle contents are ignored and any result simply repeats
        // the last unlock silently.
        setFragmentResultListener("unlockResultKey") { _, _ ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentMiniAudioPlayerContainerBinding.inflate(inflater, container, false)
        binding = b
        // setupUi runs before subscribeUi because observers of LiveData that already holds a value
        // fire as soon as the view lifecycle starts, and they then touch views the listeners were
        // just attached to.
        setupUi(b)
        subscribeUi(b)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupUi(b: FragmentMiniAudioPlayerContainerBinding) {
        b.miniPlayerRoot.miniPlayerLayout.setOnClickListener {
            showFullPlayer()
        }
        // Play, pause and back buttons share one listener that branches on the clicked view's id.
        listOf(
            b.miniPlayerRoot.audioPlayButton,
            b.miniPlayerRoot.audioPauseButton,
            b.miniPlayerRoot.miniPlayerBackwardButton
        )
            .forEach {
                it.setOnClickListener(audioPlayerButtonsListener)
            }

        // Only the MOONLIT app type tints the controls; every other type keeps the layout's own
        // colors.
        when (Clone.appType) {
            AppType.MOONLIT -> {
                b.miniPlayerRoot.audioPlayButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
                b.miniPlayerRoot.audioPauseButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
                b.miniPlayerRoot.audioLoadingProgress.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
            }

            else -> {}
        }

        // The mini player's seekbar only displays progress and ignores touches
        b.miniPlayerRoot.audioSeekbar.setOnTouchListener { _, _ -> true }

        b.miniPlayerRoot.miniPlayerFeedbackContentButton.setOnClickListener {
            openFeedbackContent()
        }
        // Tapping the locked bar opens the full player, while its unlock button has its own
        // handler below.
        b.miniPlayerLockedRoot.root.setOnClickListener {
            showFullPlayer()
        }
        b.miniPlayerLockedRoot.miniPlayerUnlockButton.root.setDebouncedClickListener {
            onUnlockedClicked()
        }

        b.miniPlayerLockedRoot.miniPlayerFeedbackContentButton.setOnClickListener {
            openFeedbackContent()
        }
    }

    /**
     * Does nothing if the host is not MainActivity or its player is null.
     */
    private fun showFullPlayer() {
        // open the full player
        (activity as? MainActivity)?.player?.show("player")
    }

    /**
     * Kept as a property so one instance serves all three buttons; the view model is read only
     * when a click happens, after the fragment is attached.
     */
    private val audioPlayerButtonsListener = View.OnClickListener {
        val viewModel = viewModel
        when (it.id) {
            R.id.audio_play_button -> {
                reportPlayerClickAnalytics(it.id)
                // Playback starts when no unlock price is active or the user is premium; a null
                // premium value counts as not premium, in which case an event is posted instead of
                // playing.
                if (viewModel.activeUnlockCrystalPrice.value == null || viewModel.isPremium.value == true) {
                    viewModel.controls.play()
                } else {
                    EventBus.getDefault().post(PlayWithEmpyBalanceEvent())
                }
            }

            R.id.audio_pause_button -> {
                reportPlayerClickAnalytics(it.id)
                // The event is posted before pausing, with defaults when state is missing: empty
                // book id, episode 0, progress 0; a progress of 42 becomes 0.42.
                EventBus.getDefault().post(
                    LeaveBookEvent(
                        false,
                        viewModel.bookId.orEmpty(),
                        viewModel.uiState.value?.episodeId?.episodeIndex ?: 0,
                        (viewModel.timelineState.value?.progress ?: 0).toFloat() / 100,
                        viewModel.book.value?.isBought == true
                    )
                )
                viewModel.controls.pause()
                // Runs after pause so the hint is anchored to the feedback button of the unlocked
                // bar.
                checkFeedbackContentHint()
            }

            R.id.mini_player_backward_button -> {
                reportPlayerClickAnalytics(it.id)
                viewModel.controls.prev(10000)
            }
        }
    }

    private fun openFeedbackContent() {
        val bookId = viewModel.bookId
        // Uses episode -1 when no UI state exists and a null position when currentSec is null;
        // without a book id no dialog opens.
        val episode = viewModel.uiState.value?.episodeId?.episodeIndex ?: -1
        val positionSeconds = viewModel.currentSec?.toInt()

        if(bookId != null) {
            FeedbackContentStartDialog.newInstance(bookId, episode, "audio", positionSeconds)
                .showSingle(childFragmentManager, "FeedbackContentStart")
        }
    }

    private fun checkFeedbackContentHint() {
        (activity as? MainActivity)?.checkFeedbackContentHint(
            binding?.miniPlayerRoot?.miniPlayerFeedbackContentButton
        )
    }

    /**
     * Non-premium users get the buy-book dialog. Premium users unlock the next episode: with
     * current index 3 the continue event logs 3 and the unlock event and unlock call use 4.
     * Without a book id nothing happens.
     */
    private fun onUnlockedClicked() {
        if (viewModel.isPremium.value != true) {
            openDialogBuyBook()
        } else {
            val bookId = viewModel.bookId
            if (bookId != null) {
                val episodeId = viewModel.uiState.value?.episodeId?.episodeIndex ?: 0
                val episodeIndex = episodeId + 1
                analytics.logMany {
                    val book = bookMeta(bookId)
                    listOf(
                        AnalyticsEvent.MiniplayerContinueClicked(
                            book,
                            episodeId
                        ),
                        AnalyticsEvent.BookEpisodeUnlockClicked(
                            "miniplayer",
                            book,
                            episodeIndex,
                            hasEnoughCrystals(FlingParams.chapterUnlockPriceCrystals)
                        )
                    )
                }
                viewModel.unlockEpisode(EpisodeId(bookId, episodeIndex), "miniplayer")
            }
        }
    }

    private fun reportPlayerClickAnalytics(buttonId: Int) {
        // The analytic source is set even when no book id exists and so no event is logged.
        viewModel.setAnalyticSource("miniplayer")
        val episodeIndex = viewModel.uiState.value?.episodeId?.episodeIndex ?: 0
        viewModel.bookId?.let { bookId ->
            analytics.log {
                val book = bookMeta(bookId)
                when (buttonId) {
                    R.id.audio_pause_button ->
                        AnalyticsEvent.PlayerEpisodePaused("miniplayer", episodeIndex, book)

                    R.id.audio_play_button ->
                        AnalyticsEvent.MiniplayerContinueClicked(book, episodeIndex)

                    R.id.mini_player_backward_button ->
                        AnalyticsEvent.MiniplayerBack10SecClicked(book, episodeIndex)

                    else -> null
                }
            }
        }
    }

    private fun subscribeUi(b: FragmentMiniAudioPlayerContainerBinding) {
        viewModel.continueModeActive.observe(viewLifecycleOwner) {
            b.miniPlayerRoot.miniPlayerContinueListening.isVisible = it
        }

        viewModel.activeUnlockCrystalPrice.observe(viewLifecycleOwner) {
            onUnlockPriceChanged(b, it)
        }

        viewModel.premiumProduct.observe(viewLifecycleOwner) { }

        // The emitted value is unused; any premium change just asks the view model to re-evaluate
        // the lock.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            viewModel.changeLockAfterPremiumChanged()
        }
        // A null lock state is treated as unlocked.
        viewModel.isLockedPlayer.observe(viewLifecycleOwner) { isLocked ->
            updateLockedPlayer(b, isLocked == true)
        }

        viewModel.book.observe(viewLifecycleOwner) { book ->
            b.miniPlayerRoot.run {
                miniPlayerImage.loadImage(book?.imageRef)
                miniPlayerTitle.text = book?.title
            }
            // Re-applies the price handling because updateLockedUi skips filling the locked bar
            // until the book is loaded.
            onUnlockPriceChanged(b, viewModel.activeUnlockCrystalPrice.value)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            b.miniPlayerRoot.miniPlayerInfo.text = state.episodeDescription
        }

        // While loading, both play and pause are hidden; otherwise exactly one of them is visible,
        // chosen by showPauseButton.
        viewModel.buttonsState.observe(viewLifecycleOwner) { state ->
            if (state.showLoadingProgress) {
                b.miniPlayerRoot.audioLoadingProgress.visibility = View.VISIBLE
                b.miniPlayerRoot.audioPauseButton.visibility = View.INVISIBLE
                b.miniPlayerRoot.audioPlayButton.visibility = View.INVISIBLE
            } else {
                b.miniPlayerRoot.audioLoadingProgress.visibility = View.INVISIBLE
                b.miniPlayerRoot.audioPauseButton.visibility =
                    if (state.showPauseButton) View.VISIBLE else View.INVISIBLE
                b.miniPlayerRoot.audioPlayButton.visibility =
                    if (state.showPauseButton) View.INVISIBLE else View.VISIBLE
            }
        }

        // Progress is only displayed here, since the seekbar swallows touches.
        viewModel.timelineState.observe(viewLifecycleOwner) { state ->
            b.miniPlayerRoot.audioSeekbar.progress = state.progress
        }

        // A null message shows no snackbar.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Snackbar.make(requireView(), message ?: return@observe, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A non-null price means the current episode is locked, so the locked bar is filled and shown
     * and the normal bar hidden; a null price reverses this.
     */
    private fun onUnlockPriceChanged(
        b: FragmentMiniAudioPlayerContainerBinding,
        crystalUnlockPrice: Int?
    ) {
        if (crystalUnlockPrice != null) {
            updateLockedUi(b, crystalUnlockPrice)
            b.miniPlayerRoot.root.isVisible = false
            b.miniPlayerLockedRoot.root.isVisible = true
        } else {
            b.miniPlayerRoot.root.isVisible = true
            b.miniPlayerLockedRoot.root.isVisible = false
        }
    }

    private fun updateLockedUi(
        b: FragmentMiniAudioPlayerContainerBinding,
        unlockPrice: Int
    ) {
        // Returns before filling views when no book is loaded, but the caller still toggles
        // visibility, so the locked bar can appear with stale or empty content.
        val bookState = viewModel.book.value ?: return
        b.miniPlayerLockedRoot.run {
            miniPlayerImage.loadImage(bookState.imageRef)
            miniPlayerTitle.text = bookState.title
            miniPlayerInfo.text = viewModel.uiState.value?.episodeDescription
        }

        (b.miniPlayerLockedRoot.miniPlayerUnlockButton.root as? TimeBalanceView)?.setBalance(0)
    }

    /**
     * Keeps exactly one of the two bars visible.
     */
    private fun updateLockedPlayer(
        b: FragmentMiniAudioPlayerContainerBinding,
        isLocked: Boolean
    ) {
        b.miniPlayerRoot.root.isVisible = !isLocked
        b.miniPlayerLockedRoot.root.isVisible = isLocked
    }

    /**
     * Opens on the Start page unless another page is given, passing the current discount state and
     * book id.
     */
    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start) {
        val dialog = BuyBookBottomSheetDialog.newInstance(
            "miniplayer",
            "mini_player",
            "no_time_left",
            initPage = initPage,
            wasDiscountEnabled = viewModel.isDiscount(),
            bookId = viewModel.bookId
        )
        dialog.showSingle(childFragmentManager, "BuyBookDialog")
    }
}
