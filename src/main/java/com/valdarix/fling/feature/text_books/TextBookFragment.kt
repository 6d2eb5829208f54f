package com.valdarix.fling.feature.text_books

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.valdarix.fling.R
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.appreview.AppReviewManager
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.book.helper.FreeFmBookDownloadHelper
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.utils.SafeRenderScriptBlur
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TextBookFragment : ViewBindingFragment<FragmentTextBookBinding>(),
    OnSectionClickListener,
    OnBuyChapterClickListener,
    OnGoToChapterClickListener,
    OnImageClickListener,
    OnGoToBookClickListener, OnTextBookEpisodeClickListener,
    TextEpisodeListParent, OnGoToEndTimeClickListener {

    companion object {
        private const val FRAGMENT_KEY_DESTROY_GIFTS_DIALOG = "DestroyGiftsDialogKey"
        private const val FRAGMENT_KEY_UNLOCK_RETRY = "unlockResultKey"
    }

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var adsManager: FlingPaywallAdsManager

    @Inject
    lateinit var appReviewManager: AppReviewManager

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var canClickAdsButtonUseCase: CanClickAdsButtonUseCase

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var marketingActivationAnalytics: MarketingActivationAnalytics

    @Inject
    lateinit var adLoadMonitor: AdLoadMonitor

    private var binging: FragmentTextBookBinding? = null

    private val args: TextBookFragmentArgs by navArgs()

    private var timeChangeJob: Job? = null

    internal val bookId: String
        get() = args.bookId
    private val initialEpisodeNumber: Int
        get() = args.numberChapter
    private val chapterIsDownloaded: Boolean
        get() = args.chapterDownloaded
    private val chapterProgress: Float
        get() = args.progress
    private val initialFromStart: Boolean
        get() = args.fromStart

    private lateinit var freeFmDownloadHelper: FreeFmBookDownloadHelper

    internal val viewModel: TextBookViewModel by viewModels()
    private val activityViewModel: MainActivityViewModel by activityViewModels()

    private lateinit var adapter: TextSectionsAdapter
    private lateinit var episodesAdapter: TextEpisodesAdapter

    private var scrolledToInitProgress = false
    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null
    /**
     * Returns null while no view binding exists.
     */
    override fun getToolbar(): Toolbar? {
        return binging?.toolbar
    }

    private val scope = MainScope()

    private val listPanelHandler = Handler()
    private val scrollHandler = Handler()

    /**
     * Logs a close only on the hidden state, and only once a book model is loaded. A missing
     * current chapter is reported as 0.
     */
    val sideSheetCallback: SideSheetCallback = object : SideSheetCallback() {
        override fun onStateChanged(sideSheet: View, newState: Int) {
            if (newState == SideSheetBehavior.STATE_HIDDEN) {
                viewModel.bookModel.value?.let { book ->
                    val chapter = viewModel.currentChapter.value ?: 0
                    analytics.log(chapterListClosedLog(book, chapter))
                }
            }
        }

        override fun onSlide(sideSheet: View, slideOffset: Float) {
        }
    }

    private val backClickHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A visible tap instruction is closed first instead of leaving the book
            if (binging?.tapInstruction?.visibility == View.VISIBLE) {
                closeTapInstruction()
                return
            }
            // The back stack is popped before the leave event is posted. The event falls back to
            // chapter 0 and not bought when those values are null, and its progress is read from
            // the recycler's layout manager, which is null if the view is gone.
            findNavController().popBackStack()
            EventBus.getDefault().post(
                LeaveBookEvent(
                    true,
                    bookId,
                    viewModel.currentChapter.value ?: 0,
                    getProgress(binging?.textRecycler?.layoutManager),
                    viewModel.bookModel.value?.isBought ?: false
                )
            )
            // The popups are handled after the leave event has been posted.
            handleBookLeavePopups()
        }
    }

    /**
     * Failures inside this listener are swallowed by runCatching. Reading counts as started only
     * while the window has focus and the fragment is visible; any other combination pauses it.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        runCatching {
            if (hasFocus && isVisibleToUser()) {
                viewModel.onReadingStarted()
            } else {
                viewModel.onReadingPaused()
            }
        }
    }

    /**
     * Hiding the sheet here goes through sideSheetCallback, so it also logs the chapter list as
     * closed.
     */
    private val moveListPanelAction = Runnable {
        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
    }

    /**
     * If either the starting progress or the item list is still null, this returns without setting
     * scrolledToInitProgress, so the initial scroll counts as not yet done.
     */
    private val initScrollAction = Runnable {
        val startingProgress = viewModel.startingProgress.value ?: return@Runnable
        val items = viewModel.resultItemsList.value ?: return@Runnable
        binging?.textRecycler?.scrollToPosition(
            viewModel.findNearestBlock(items.size, startingProgress.second)
        )
        scrolledToInitProgress = true
    }

    /**
     * These loads run in onCreate, so they run once per fragment instance and not again when only
     * the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadImages(bookId)
        viewModel.loadBook(
            bookId,
            initialEpisodeNumber, requireContext(), initialFromStart, chapterIsDownloaded, chapterProgress
        )
        viewModel.loadReviews(bookId)

        viewModel.checkTimeIsUp(bookId)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTextBookBinding.inflate(inflater, container, false)
        // The binding is stored before the back callback is registered, because that callback
        // reads it to check the tap instruction.
        binging = binding
        createOnBackPressedDispatcher()
        // The sheet is hidden before the callback is added, so this first hide does not log a
        // chapter-list-closed event.
        standardSideSheetBehavior = SideSheetBehavior.from(binding.standardSideSheet)
        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
        standardSideSheetBehavior?.addCallback(sideSheetCallback)


        freeFmDownloadHelper = FreeFmBookDownloadHelper(this, adsManager, appLocalStorage, analytics = analytics) { episodeIndex: EpisodeId ->
            viewModel.downloadEpisode(episodeIndex)
        }

        // A retry result repeats the last unlock silently.
        setFragmentResultListener(FRAGMENT_KEY_UNLOCK_RETRY) { _, _ ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }

        setFragmentResultListener(FRAGMENT_KEY_DESTROY_GIFTS_DIALOG) { _, _ ->
        }

        // The instruction-shown event is logged every time a view is created while the instruction
        // is still open.
        if (!viewModel.instructionClosed) {
            analytics.log(instructionShownLog())
            binding.tapInstruction.visibility = View.VISIBLE
        } else {
            binding.tapInstruction.visibility = View.GONE
        }

        binding.tapInstruction.setOnClickListener {
            closeTapInstruction()
        }
        binding.instrCloseButton.setOnClickListener { closeTapInstruction() }

        // let returns whatever setupWith returns, so the radius of 12 is set on that result.
        SafeRenderScriptBlur(requireContext())
                .let { safeRenderScriptBlur ->
                    binding.blurView.setupWith(binding.rootLayout, safeRenderScriptBlur)
                }
                .setBlurRadius(12f)

        // The counter starts hidden.
        binding.bookCrystalCounter.root.visibility = View.GONE

        binding.bookCrystalCounter.root.setOnClickListener {
            analytics.logMany(
                    chapterCounterLog(this, viewModel.currentChapter.value ?: 0)
            )
            // Opens the gifts screen with page 1 selected.
            findNavController().navigate(
                R.id.nav_gifts, bundleOf("page" to 1)
            )
        }

        subscribeUi(binding)

        return binding.root
    }

}
