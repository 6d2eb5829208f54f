/*
 * Shows one book's episodes in a full-screen dialog, where the user can play, read, download or
 * unlock each episode. onCreate reads the book id, builds a download helper that sends start
 * requests back to the view model, and asks the view model to load the book. onCreateView then
 * wires a list adapter with four click callbacks and keeps it in sync through the view model's
 * LiveData. Playing and reading share one gate: with no time balance left, the book not bought, no
 * premium playback and the episode not downloaded, the buy-book sheet opens instead.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentPlaylistBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.book.helper.FreeFmBookDownloadHelper
import com.valdarix.fling.ui.data.toBaseEpisodeUi
import com.valdarix.fling.utils.AdaptiveSpacingItemDecoration
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.showBuyMissingCrystals
import com.valdarix.fling.utils.showBuyMissingCrystalsWithoutPremium
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlaylistFragment : Hilt_PlaylistFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var localStorage: AppLocalStorage

    @Inject
    lateinit var audioManager: AudioPlayerManager

    @Inject
    lateinit var adsManager: FlingPaywallAdsManager

    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are only reachable while the
     * fragment's view exists; the non-null assertions below rely on running inside onCreateView.
     */
    private var binding: FragmentPlaylistBinding? = null
    private val viewModel: PlaylistViewModel by viewModels<PlaylistViewModel>()

    /**
     * Assigned in onCreate from the arguments and used later by navigation, analytics and the buy
     * dialog, so it must be read before any of those run.
     */
    private lateinit var bookId: String
    private lateinit var downloadHelper: FreeFmBookDownloadHelper

    /**
     * Window theme for this dialog, also used by dismissAllowingStateLoss below.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    companion object {
        /**
         * The "bookId" key must match the one onCreate reads back with requireArguments.
         */
        fun newInstance(bookId: String): PlaylistFragment {
            val args = bundleOf("bookId" to bookId)
            val fragment = PlaylistFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = requireArguments().getString("bookId", "")
        // Built in onCreate because it needs the injected managers, which Hilt has set by this
        // point; its start callback hands the episode index back to the view model.
        downloadHelper = FreeFmBookDownloadHelper(
            this, adsManager, localStorage, audioManager, analytics,
            startDownloadListener = { episodeIndex ->
            viewModel.downloadEpisode(episodeIndex)
        }
        )
        viewModel.loadBook(bookId)
        // When a result arrives under "unlockResultKey", the last unlock attempt is repeated
        // without user-facing prompts.
        setFragmentResultListener("unlockResultKey") { s, bundle ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }
        viewModel.setListenerConnectionState(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlaylistBinding.inflate(inflater, container, false)

        val view = binding!!.root
        view.applySystemBarsPaddings()

        binding!!.playlistFragmentCloseButton.setOnClickListener { dismissAllowingStateLoss() }

        val adapter = createPlayListAdapter()

        binding!!.playlistBookChapterList.adapter = adapter
        binding!!.playlistBookChapterList.addItemDecoration(
            AdaptiveSpacingItemDecoration(dpToPxInt(16), false)
        )
        // The scroll listener gets the whole binding rather than a single view.
        binding!!.playlistBookChapterList.addOnScrollListener(PlaylistScrollListener(binding!!))

        subscribeUi(binding!!, adapter)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun createPlayListAdapter() = PlaylistItemAdapter(
        requireContext(),
        ::tryStartPlaying,
        {
            // fromStart is true unless the tapped episode is the one now playing. For example, if
            // episode 3 of this book is playing and episode 3 is tapped, it is false and reading
            // continues from progress; tapping episode 4 or another book's episode gives true.
            val isPlaying = viewModel.bookPlayingState.value
            onStartReading(it, isPlaying == null || it.bookId != isPlaying.bookId || it.episodeIndex != isPlaying.currentEpisode)
        },
        ::onDownloadEpisodeClicked,
        ::unlockChapter,
    )

    private fun subscribeUi(b: FragmentPlaylistBinding, episodeAdapter: PlaylistItemAdapter) {
        // If suggestPremium is true, the missing-crystals sheet offers premium, tagged
        // "book_episodes". If the data is non-null without that flag, it opens without premium.
        // Null data shows nothing.
        viewModel.contentUnlocker.crystalDemandData.observe(viewLifecycleOwner) { data ->
            if (data?.suggestPremium == true)
                data.showBuyMissingCrystals("book_episodes", parentFragmentManager)
            else if (data != null)
                data.showBuyMissingCrystalsWithoutPremium(parentFragmentManager)
        }

        // A null book is skipped, so the header keeps whatever it showed before.
        viewModel.bookModel.observe(viewLifecycleOwner) { bookmark ->
            if (bookmark == null) return@observe
            b.playlistBookImage.loadImage(bookmark.imageRef)
            b.playlistBookTitle.text = bookmark.title

            b.playlistBookImage.loadImage(bookmark.imageRef)
            b.bookInfo.text = bookmark.buildInfoString(context = requireContext())
        }

        // A null chapter list becomes an empty list, which clears the adapter instead of leaving
        // stale rows.
        viewModel.chapters.observe(viewLifecycleOwner) { chapters ->
            episodeAdapter.episodes =
                chapters?.list?.map {
                    it.toBaseEpisodeUi()
                } ?: emptyList()
        }

        viewModel.chaptersDownloadState.observe(viewLifecycleOwner) { downloadState ->
            episodeAdapter.downloadState = downloadState
        }

        viewModel.bookPlayingState.observe(viewLifecycleOwner) { playingState ->
            episodeAdapter.playingInfo = playingState
        }
        viewModel.episodeProgress.observe(viewLifecycleOwner) { progress ->
            episodeAdapter.episodeProgress = progress
        }

        viewModel.canPlayPremiumBooks.observe(viewLifecycleOwner) {

        }

        viewModel.networkConnected.observe(viewLifecycleOwner) { isNetworkConnected ->
            episodeAdapter.networkConnected = isNetworkConnected
        }

    }

    /**
     * Every condition must hold to block playback. For example, zero balance, isBought false, no
     * premium and no download opens the buy sheet. If the book is not loaded, isBought is null, so
     * the gate passes; the player is not shown, but the attempt is still reported.
     */
    fun tryStartPlaying(episodeId: EpisodeId) {
        val balance = viewModel.timeBalance
        val hasDownloadStartPlaying = viewModel.checkEpisodeDownloaded(episodeId)
        if (balance.toTime() <= 0 && viewModel.bookModel.value?.isBought == false && viewModel.canPlayPremiumBooks.value != true && !hasDownloadStartPlaying) {
            openDialogBuyBook()
            return
        }
        viewModel.bookModel.value?.let { book ->
            val activity = requireActivity() as MainActivity
            // Opens the player for this book and episode, keeping it in mini mode if it already
            // is, and says whether the episode is available offline.
            activity.player.show(
                "book_episode",
                true,
                book.id,
                episodeId.episodeIndex,
                activity.player.isMiniPlayer(),
                isChapterDownloaded = hasDownloadStartPlaying,
            )
        }

        reportTryStartPlaying(episodeId)
    }

    private fun reportTryStartPlaying(episodeId: EpisodeId) {
        analytics.log {
            logReportTryStartPlaying(episodeId)
        }
    }

    /**
     * The premium and bought flags passed to the helper count as false while their values are
     * null.
     */
    fun onDownloadEpisodeClicked(episodeId: EpisodeId) {
        downloadHelper.onDownloadEpisodeClicked(
            childFragmentManager,
            episodeId,
            viewModel.canPlayPremiumBooks.value == true,
            viewModel.bookModel.value?.isBought == true,
        )
        // Logged on every click, whatever the helper decides to do.
        analytics.log {
            AnalyticsEvent.BookEpisodeDownloadClicked(
                bookMeta( bookId), episodeIndex = episodeId.episodeIndex)
        }
    }

    private fun onStartReading(episodeId: EpisodeId, fromStart: Boolean) {
        // Uses the same gate as tryStartPlaying, only in a different order. Here a null bought
        // state also lets the user through.
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true && !viewModel.checkEpisodeDownloaded(episodeId)
            && viewModel.bookModel.value?.isBought == false
        ) {
            openDialogBuyBook()
            return
        }

        // Stored progress is scaled by 100 before being passed, so a chapterProgress of 45 becomes
        // 0.45, and missing progress becomes 0.
        findNavController().navigate(
            R.id.nav_text_book,
            bundleOf(
                "bookId" to bookId,
                "numberChapter" to episodeId.episodeIndex,
                "sourceFrom" to "playlist",
                "fromStart" to fromStart,
                "chapterDownloaded" to viewModel.checkEpisodeDownloaded(episodeId),
                "progress" to (viewModel.episodeProgress.value?.chapterProgress ?: 0) / 100f,
            )
        )
        // The playlist closes after navigating, so returning from the reader does not land on this
        // dialog.
        dismissAllowingStateLoss()
        analytics.log {
            AnalyticsEvent.BookEpisodeReadClicked(
                bookMeta( bookId), episodeIndex = episodeId.episodeIndex)
        }
    }

    /**
     * The unlock request is passed to the view model and logged right away. Any follow-up, such as
     * the crystal sheet or a repeated unlock, comes from the observers set up earlier.
     */
    fun unlockChapter(episodeId: EpisodeId) {
        viewModel.unlockEpisode(episodeId)
        analytics.log {
            logUnlockChapter(episodeId)
        }
    }

    /**
     * The sheet opens on the Start page by default and is tagged as a "no_time_left" offer from
     * the playlist, carrying the view model's discount flag and this book's id.
     */
    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start) {
        val buyBookDialog = BuyBookBottomSheetDialog.newInstance(
            sourcePurchase = "playlist",
            sourceDialog = "book",
            offerType = "no_time_left",
            initPage = initPage,
            wasDiscountEnabled = viewModel.isDiscount,
            bookId = bookId
        )
        buyBookDialog.showSingle(childFragmentManager, "BuyBookDialog")
    }
}
