/*
 * Runs the reading screen for a text book. It lays the current chapter's sections out in a
 * one-column list, keeps an episode list in a side sheet, and offers a tab bar for font size,
 * light or dark theme and switching to audio. onCreate asks the view model to load the book,
 * images and reviews once per fragment instance. onCreateView builds the binding and registers the
 * observers, and onViewCreated creates the adapters those observers fill. While the fragment is
 * resumed, a once-a-second ticker charges reading time. Scroll callbacks turn the first visible
 * section into progress, bookmarks and chapter-end events. Moves to another chapter or book first
 * check the time balance, premium access, downloads and purchase, and open a buy dialog when all
 * of them block reading.
 */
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
import androidx.navigation.fragment.navArgs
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
import android.content.Context
import androidx.core.os.HandlerCompat
import androidx.fragment.app.FragmentManager
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.event.BookEpisodeEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog
import com.valdarix.fling.ui.review.ReviewDialog
import com.valdarix.fling.utils.showSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.os.Looper
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.text_books.data.TextEpisodeUi
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.utils.showBuyMissingCrystals
import com.valdarix.fling.utils.showBuyMissingCrystalsWithoutPremium
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.event.TextEpisodeForChatFinishedEvent
import com.valdarix.fling.ui.free.FreeBalanceWithAdsForTextFragment
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.valdarix.fling.domain.manager.SimpleState
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.widget.GradientTextView
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.book.FullScreenImageDialog
import com.valdarix.fling.utils.navigateSafe

/**
 * Implements the adapters' callback interfaces, so the section adapter gets this fragment six
 * times in its constructor and taps inside the list come back here as the overrides further down.
 */
@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(),
    OnSectionClickListener,
    OnBuyChapterClickListener,
    OnGoToChapterClickListener,
    OnImageClickListener,
    OnGoToBookClickListener, OnTextBookEpisodeClickListener,
    TextEpisodeListParent, OnGoToEndTimeClickListener {

    companion object {
        /**
         * Keys for fragment results that child dialogs can send back to this screen.
         */
        private const val FRAGMENT_KEY_DESTROY_GIFTS_DIALOG = "DestroyGiftsDialogKey"
        /**
         * A result under this key makes the content unlocker repeat its last unlock silently.
         */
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

    /**
     * Set in onCreateView and cleared at the end of onDestroyView, so code that can run outside
     * the view's lifetime reaches it only through safe calls.
     */
    private var viewBinding: FragmentTextBookBinding? = null

    private val args: TextBookFragmentArgs by navArgs()

    /**
     * The per-second reading ticker; onResume cancels any old one before starting a new one, and
     * onPause cancels it.
     */
    private var timeChangeJob: Job? = null

    /**
     * These getters read the navigation arguments on every access, so their values always match
     * the arguments the fragment was opened with.
     */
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

    /**
     * Created in onCreateView; onDownloadEpisodeClicked uses it, so it must not be called before a
     * view exists.
     */
    private lateinit var freeFmDownloadHelper: FreeFmBookDownloadHelper

    internal val viewModel: TextBookViewModel by viewModels()
    private val activityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Section and episode adapters live only as long as the view; onDestroyView detaches and nulls
     * both.
     */
    private var adapter: TextSectionsAdapter? = null
    private var episodesAdapter: TextEpisodesAdapter? = null

    /**
     * Becomes true once the list has been scrolled to the starting progress; goToChapter resets it
     * for moves not made by a click so the next list delivery scrolls again.
     */
    private var scrolledToInitProgress = false
    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null
    override fun getToolbar(): Toolbar? {
        return viewBinding?.toolbar
    }

    /**
     * Coroutines here run on the main dispatcher; the reading ticker is the only thing launched in
     * this scope.
     */
    private val scope = MainScope()

    /**
     * Bound to the looper of the thread that builds the fragment; used to hide the side sheet
     * shortly after the view is created.
     */
    private val listPanelHandler = Handler()
    /**
     * Carries the delayed fallback scroll to the starting progress; its callbacks are removed in
     * onDestroyView.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Logs that the chapter list was closed each time the sheet reaches the hidden state, and only
     * once the book model is loaded.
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

    /**
     * Registered with the activity as lifecycle owner and removed in onDestroyView, so it handles
     * back only while this view exists.
     */
    private val backClickHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A visible tap instruction is closed first instead of leaving the book
            if (viewBinding?.tapInstruction?.visibility == View.VISIBLE) {
                closeTapInstruction()
                return
            }
            // Pops first and then reports the leave, with the chapter, the progress read from the
            // current layout manager and whether the book is bought.
            findNavController().popBackStack()
            EventBus.getDefault().post(
                LeaveBookEvent(
                    true,
                    bookId,
                    viewModel.currentChapter.value ?: 0,
                    getProgress(viewBinding?.textRecycler?.layoutManager),
                    viewModel.bookModel.value?.isBought ?: false
                )
            )
            // May queue the review and recommendation dialogs when the book has ended.
            handleBookLeavePopups()
        }
    }

    /**
     * Reading counts as started only when the window has focus and the fragment is resumed,
     * visible and attached to a window; any exception thrown inside is swallowed by runCatching.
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
     * Posted from onViewCreated; it hides the side sheet even if it was shown meanwhile.
     */
    private val moveListPanelAction = Runnable {
        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
    }

    /**
     * Fallback for the first scroll. It needs a non-null adapter and startingProgress, and it is
     * posted only from the list observer after startingProgress was found non-null. It does
     * nothing if the immediate scroll already ran.
     */
    private val initScrollAction = Runnable {
        if (!scrolledToInitProgress) {
            viewBinding?.textRecycler?.scrollToPosition(
                viewModel.findNearestBlock(
                    adapter!!.itemCount,
                    viewModel.startingProgress.value!!.second
                )
            )
            scrolledToInitProgress = true
        }
    }

    /**
     * Loading starts here and not in onCreateView, so a view made again keeps the view model's
     * loaded book instead of loading it a second time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadImages(bookId)
        viewModel.loadBook(
            bookId,
            initialEpisodeNumber, requireContext(), initialFromStart, chapterIsDownloaded, chapterProgress
        )
        viewModel.loadReviews(bookId)

        // Asks the view model to check whether the reading time has run out for this book.
        viewModel.checkTimeIsUp(bookId)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTextBookBinding.inflate(inflater, container, false)
        viewBinding = binding
        // The back callback is tied to the activity, so it has to be registered again for every
        // new view.
        createOnBackPressedDispatcher()
        standardSideSheetBehavior = SideSheetBehavior.from(binding.standardSideSheet)
        // The sheet starts hidden; moveListPanelAction hides it again 200 ms after the view is
        // created.
        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
        standardSideSheetBehavior?.addCallback(sideSheetCallback)


        // Download requests accepted by the helper come back through this callback and are passed
        // to the view model.
        freeFmDownloadHelper = FreeFmBookDownloadHelper(this, adsManager, appLocalStorage, analytics = analytics) { episodeIndex: EpisodeId ->
            viewModel.downloadEpisode(episodeIndex)
        }

        // A retry result repeats the last unlock without user interaction.
        setFragmentResultListener(FRAGMENT_KEY_UNLOCK_RETRY) { _, _ ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }

        setFragmentResultListener(FRAGMENT_KEY_DESTROY_GIFTS_DIALOG) { _, _ ->
        }

        // The tap instruction stays on every new view until its closed flag is saved in the view
        // model, and each showing is logged.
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

        // The blur view takes rootLayout as its source and blurs it with a radius of 12.
        SafeRenderScriptBlur(requireContext())
                .let { safeRenderScriptBlur ->
                    binding.blurView.setupWith(binding.rootLayout, safeRenderScriptBlur)
                }
                .setBlurRadius(12f)

        // The crystal counter starts hidden; the crystalCounter observer still keeps its number up
        // to date.
        binding.bookCrystalCounter.root.visibility = View.GONE

        binding.bookCrystalCounter.root.setOnClickListener {
            analytics.logMany(
                    chapterCounterLog(this, viewModel.currentChapter.value ?: 0)
            )
            // Opens the gifts screen with page argument 1.
            findNavController().navigate(
                R.id.nav_gifts, bundleOf("page" to 1)
            )
        }

        // LiveData observers registered here deliver only once the view lifecycle has started,
        // which comes after onViewCreated has created the adapters.
        subscribeUi(binding)

        return binding.root
    }

    private fun createOnBackPressedDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backClickHandler)
    }

    /**
     * Screenshots are blocked only when the storage flag is set, while onDetach always turns
     * blocking off again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (appLocalStorage.screenCastDisabled) {
            (activity as? MainActivity)?.disableScreenShot(true)
        }
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? MainActivity)?.disableScreenShot(false)
    }

    override fun onBarNavigationUp() {
        super.onBarNavigationUp()
        // Reports episode 0 for the book before the leave event, which carries the real chapter
        // and progress.
        EventBus.getDefault().post(BookEpisodeEvent(bookId, 0))
        EventBus.getDefault()
            .post(LeaveBookEvent(true, bookId, viewModel.currentChapter.value ?: 0, getProgress(viewBinding?.textRecycler?.layoutManager), viewModel.bookModel.value?.isBought ?: false ))
        handleBookLeavePopups()
    }

    /**
     * Runs only when the book has ended. The dialogs go through an event, so they are shown on
     * whatever FragmentManager the receiver passes in and not on this fragment's. The chain is
     * book review, then app review, then recommendations, and the book review is skipped when the
     * view model does not ask for it.
     */
    private fun handleBookLeavePopups() {

        if (viewModel.bookEnded.value == true) {
            // Read before posting, so the lambda uses the value at leave time even if it runs
            // later.
            val showBookReview = viewModel.showReview.value == true
            EventBus.getDefault()
                .post(FragmentCommandEvent {
                    if (!showBookReview) {
                        showReviewApp(it)
                    } else {
                        showReviewBook(it)
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()

        // Starts the ad load monitor under the tag "reader".
        adLoadMonitor.startMonitor("reader")

        // Refreshes the tab bar progress and the saved progress for the position kept from before
        // the pause.
        changeProgress(viewBinding?.textRecycler?.layoutManager)

        view?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)

        // The focus listener fires only on changes, so a window that already has focus starts
        // reading here.
        if (view?.hasFocus() == true) {
            viewModel.onReadingStarted()
        }

        timeChangeJob?.cancel()
        // Ticks once a second while resumed; reading time is charged only for books that aren't bought.
        timeChangeJob = scope.launch {
            // The first tick waits one second, so a resume shorter than that charges nothing.
            delay(1000)
            while (true) {
                // The balance check runs on every tick, before any condition that uses its result.
                val hasMore = timeBalanceManager.checkIfHasMore()
                // The idle counter grows every tick, whatever the purchase or timer state.
                viewModel.addTimeWithoutScroll()
                // Time is charged only while the balance has time left, the timer is running,
                // premium access is off and the loaded book is known not to be bought; a null book
                // model skips charging.
                if (hasMore && viewModel.isTimerRunning.value == true && viewModel.canPlayPremiumBooks.value != true && viewModel.bookModel.value?.isBought == false) {
                    giftManager.increaseListenedSeconds(viewModel.canPlayPremiumBooks.value == true)
                    // Downloaded episodes cost no balance, but their seconds still count toward
                    // gifts and time spent.
                    if (!viewModel.checkEpisodeDownloaded(viewModel.currentChapter.value ?: 0)) {
                        timeBalanceManager.takeTimeIfAnyCheckHasMore(1)
                    }
                    viewModel.addTimeSpent()
                }
                delay(1000)
            }


        }
    }

    /**
     * All three must hold: resumed, the visibility hint set, and the view attached to a window.
     */
    private fun isVisibleToUser(): Boolean {
        return isResumed && userVisibleHint && view?.windowToken != null
    }

    /**
     * Saves the bookmark and pauses reading before tearing down the ticker, and calls super last
     * so the view model still sees the current chapter.
     */
    override fun onPause() {
        viewModel.checkProgressAndSaveBookmark()
        viewModel.onReadingPaused()

        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)

        val time = viewModel.timeSpent
        // Times of 0 or 1 are dropped; either way the counter is reset below so the next session
        // starts at zero.
        if (time > 1) {
            analytics.log {
                AnalyticsEvent.ReaderEpisodeTimeSpent(
                    bookMeta(bookId),
                    time,
                    viewModel.currentChapter.value ?: 0
                )
            }
        }
        viewModel.resetTimeSpent()

        timeChangeJob?.cancel()

        super.onPause()
    }

    /**
     * Clears the review flag first, so a later leave shows no book review again; dismissing this
     * dialog goes on to the app review.
     */
    private fun showReviewBook(fragmentManager: FragmentManager) {
        viewModel.changeShowReview(false)
        val dialog = ReviewDialog.newInstance(bookId)
        dialog.setOnDismissListener {
            showReviewApp(fragmentManager)
        }
        dialog.showSingle(fragmentManager, "Review")
    }

    /**
     * The review manager gives a status or null. Both paths end in recommendations, either right
     * away or after the app review dialog is dismissed.
     */
    private fun showReviewApp(fragmentManager: FragmentManager) {
        val reviewStatus = appReviewManager.onTextPlayerLeaving(viewModel.bookEnded.value == true)

        if (reviewStatus != null) {
            AppReviewDialog
                .newInstance(reviewStatus, bookId, viewModel.currentChapter.value ?: 0)
                .apply {
                    setOnDismissListener {
                        showRecommendations(fragmentManager)
                    }
                    showSingle(
                        fragmentManager,
                        "App Review"
                    )
                }
        } else {
            showRecommendations(fragmentManager)
        }
    }

    /**
     * Shows nothing until the book model is loaded.
     */
    private fun showRecommendations(fragmentManager: FragmentManager) {
        viewModel.bookModel.value?.let {
            RecommendationAfterBookDialog
                .newInstance(it.id, isReading = true)
                .showSingle(fragmentManager, "RecommendationsAfterBook")
        }
    }

    /**
     * setUpText must run before the observers deliver, because they fill the adapters it creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpText()
        setUpTabbar()
        setUpSeekbar()
        // The check stops a second hide from being queued if the callback is still pending.
        if (!HandlerCompat.hasCallbacks(listPanelHandler, moveListPanelAction)) {
            listPanelHandler.postDelayed(moveListPanelAction, 200)
        }

    }

    private fun subscribeUi(b: FragmentTextBookBinding) {
        // Null demand is ignored; the suggestPremium flag picks between the offer with premium and
        // the one without.
        viewModel.contentUnlocker.crystalDemandData.observe(viewLifecycleOwner) { data ->
            when {
                data != null && data.suggestPremium -> {
                    data.showBuyMissingCrystals("reader", parentFragmentManager)
                }

                data != null -> {
                    data.showBuyMissingCrystalsWithoutPremium(parentFragmentManager)
                }
            }
        }
        viewModel.crystalCounter.observe(viewLifecycleOwner) {
            b.bookCrystalCounter.root.setCount(it)
        }

        viewModel.chapters.observe(viewLifecycleOwner) { list ->
            // A view made again gets a new, empty episodes adapter, which is filled too.
            if (!viewModel.wasChaptersCreated || episodesAdapter?.episodes?.isEmpty() == true) {
                val episodes = list.toMutableList()
                // Empty leading entry placed before the real episodes
                episodes.add(0, TextEpisodeUi(EpisodeId("", -1), "", "", "", true, 0, false, false))
                // The received list is copied with toMutableList before the entry is added, so the
                // view model's list itself stays unchanged.
                episodesAdapter?.episodes = episodes
                viewModel.wasChaptersCreated = true
            }
        }

        viewModel.chaptersDownloadState.observe(viewLifecycleOwner) { list ->
            episodesAdapter?.downloadState = list
        }

        // Every list delivery replaces the adapter contents. The first delivery that has a
        // starting progress moves to that chapter, and it can happen only once because
        // progressWasOpened is kept in the view model.
        viewModel.resultItemsList.observe(viewLifecycleOwner) { list ->
            adapter?.submitList(viewModel.getFormattedList(list))
            viewModel.startingProgress.value?.let { (chapterIndex, seek) ->
                if (!viewModel.progressWasOpened) {
                    viewModel.progressWasOpened = true
                    goToChapter(chapterIndex, seek)
                }
                // Scrolls right away and also queues a repeat 700 ms later, for the case where the
                // immediate scroll runs before the submitted list has been laid out.
                if (!scrolledToInitProgress) {
                    if (!HandlerCompat.hasCallbacks(scrollHandler, initScrollAction)) {
                        scrollHandler.postDelayed(initScrollAction, 700)
                    }
                    viewBinding?.textRecycler?.scrollToPosition(
                        viewModel.findNearestBlock(
                            list.size,
                            seek
                        )
                    )
                }
            }
            changeProgress(b.textRecycler.layoutManager)

            // Each delivery reapplies the saved font size and theme to the new rows and ends the
            // loading state started by goToNext.
            viewBinding?.fontSeekbar?.progress = viewModel.newFontSize
            changeColor(viewModel.newTheme)
            viewModel.changeLoadingState(false)
        }

        viewModel.bookModel.observe(viewLifecycleOwner) { book ->
            b.title.text = (book.title)

            // The tab that switches to audio is shown only for books that have audio.
            b.textTabbar.tabSwitch?.visibility = (if (book.hasAudio) View.VISIBLE else View.GONE)

            updateUiBuyBook(b, book.isBought)
        }


        // Premium access removes the banner spacing and hides the balance view; the purchase
        // observer below also sets the balance visibility, so whichever value arrives last
        // decides.
        viewModel.canPlayPremiumBooks.observe(viewLifecycleOwner) { canPlayPremium ->
            updateMarginsForRemoveBanner(b, canPlayPremium)
            changeVisibilityBalance(b, !canPlayPremium)
        }

        viewModel.visibleRewardsBalance.observe(viewLifecycleOwner) {
            b.menuRewards.isVisible = it
        }
        // Toasts are collected only while the view is at least started, and collection stops with
        // the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorMessage
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
        }

        // Shows the reward once, then resets it so a later delivery of the same value does not
        // show it again.
        viewModel.pendingReward.observe(viewLifecycleOwner) { reward ->
            if (reward != RewardType.None) {
                CrystalRewardDialog.newInstance(reward).also {
                    it.showSingle(childFragmentManager, "Reward")
                }
                viewModel.resetPendingReward()
            }
        }

        viewModel.currentChapter.observe(viewLifecycleOwner) {
            // Any chapter change clears the selected journey image.
            adapter?.selectedImage = null
        }

        viewModel.loadingContentState.observe(viewLifecycleOwner){ isLoading ->
            changeStateLoading(isLoading)
        }

        viewModel.removeBanner.observe(viewLifecycleOwner){
            updateMarginsForRemoveBanner(b, it)
        }

        viewModel.secondsListenedToday.observe(viewLifecycleOwner){
            // Each change to today's listened seconds checks again for unreceived gifts. It swaps
            // the toolbar icon, and the click listener then differs only in the flag it logs.
            if (giftManager.checkUnreceivedGift().first > 0) {
                b.menuRewards.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards_new))
                b.menuRewards.setOnClickListener {
                    analytics.log(AnalyticsEvent.GiftsProgressBarClicked(true, "reader"))
                    RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards")
                }
            } else {
                b.menuRewards.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards))
                b.menuRewards.setOnClickListener {
                    analytics.log(AnalyticsEvent.GiftsProgressBarClicked(false, "reader"))
                    RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards")
                }
            }
        }
    }

    /**
     * With the banner, the tab bar's bottom margin and the list's bottom padding both use
     * nav_view_margin_bottom; without it both are zero.
     */
    private fun updateMarginsForRemoveBanner(b: FragmentTextBookBinding, isRemoveBanner : Boolean) {
        val params = b.textTabbar.layoutParams as ConstraintLayout.LayoutParams
        if (isRemoveBanner) {
            params.setMargins(
                0,
                0,
                0,
                0
            )
        } else {
            params.setMargins(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
            )
        }
        b.textRecycler.setPadding(
            0, 0, 0,
            if (!isRemoveBanner) resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom) else 0
        )

    }

    private fun setUpTabbar() {
        viewBinding?.apply {
            freeBalanceFragmentContainerView.visibility = View.VISIBLE
            // The fragment may not be a free-balance fragment, and then no book id is set.
            val fragment = freeBalanceFragmentContainerView.getFragment<Fragment?>() as? FreeBalanceWithAdsForTextFragment
            fragment?.setBookId(bookId)
            textTabbar.apply {
                // Empty listeners make the picker and seekbar clickable, so they take taps on
                // themselves.
                fontSizePicker.setOnClickListener { }
                fontSeekbar.setOnClickListener { }
                tabEpisodes?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        analytics.log(chapterTabAnalytics(it, viewModel.currentChapter.value ?: 0))
                    }
                    // Expanding the sheet reveals the episode list.
                    standardSideSheetBehavior?.state = SideSheetBehavior.STATE_EXPANDED
                }
                tabFont?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(fontTabAnalytics(it, chapter))
                    }
                    // Toggles the font picker and tints the tab to match its new visibility and
                    // the current theme.
                    fontSizePicker.visibility =
                        if (fontSizePicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    changeTabColor(
                        tabFont,
                        fontSizePicker.isVisible,
                        !viewModel.newTheme
                    )
                }
                tabMode?.setOnClickListener {
                    closeTapInstruction()
                    // The flipped theme is saved first, then applied to the views, and any open
                    // font picker is closed.
                    val newTheme = !viewModel.newTheme

                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(modeTabAnalytics(it, chapter, newTheme))
                    }

                    viewModel.saveNewTheme(newTheme)
                    changeColor(newTheme)
                    hideFontSeekBar()
                }
                tabSwitch?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(switchTabAnalytics(it, chapter))
                    }

                    // A null chapter becomes -1, which reportPlayClicked logs as a book-level
                    // play.
                    tryStartPlaying(viewModel.currentChapter.value ?: -1)
                }
            }
        }
    }

    /**
     * Does nothing if the picker is already hidden. Otherwise it logs the last size, which maps
     * seekbar progress to 10–25 sp; for example, progress 50 gives 17.5 sp.
     */
    private fun hideFontSeekBar() {
        viewBinding?.apply {
            if (this.fontSizePicker.isVisible) {
                viewModel.bookModel.value?.let {
                    val chapter = viewModel.currentChapter.value ?: 0
                    val lastFontSize = calculateFontSize(this.fontSeekbar.progress, 10f, 25f)
                    analytics.log(hideFontSeekAnalytics(it, chapter, lastFontSize))
                }

                this.fontSizePicker.visibility = View.GONE
                textTabbar.changeTabColor(
                    textTabbar.tabFont,
                    fontSizePicker.isVisible,
                    !viewModel.newTheme
                )
            }
        }
    }

    private fun setUpSeekbar() {
        viewBinding?.apply {
            // Only changes made by the user resize text; setting progress from code, as the list
            // observer does, does not.
            fontSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        changeFontProgress(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
        }
    }

    /**
     * Progress maps to 10–25 sp for text and 2–10 sp for empty rows; for example, 0 gives 10 and
     * 2, and 100 gives 25 and 10. Visible children are resized directly. The adapter and a new
     * one-column grid layout manager are then attached again so every row is measured anew, and
     * the list returns to the first row that was visible before.
     */
    private fun changeFontProgress(progress: Int) {
        viewBinding?.apply {
            val textSize = calculateFontSize(progress, 10f, 25f)
            // The cast requires the list to use a GridLayoutManager, which setUpText and this
            // method both set.
            val layoutManager = textRecycler.layoutManager as GridLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            adapter?.changeTextSize(textSize)
            viewModel.saveNewFontSize(progress)

            changeFontSize(textSize, calculateFontSize(progress, 2f, 10f))

            viewBinding?.textRecycler?.adapter = null
            viewBinding?.textRecycler?.layoutManager = null
            viewBinding?.textRecycler?.adapter = adapter
            viewBinding?.textRecycler?.layoutManager = GridLayoutManager(requireContext(), 1)

            adapter?.notifyDataSetChanged()
            // The cast to LinearLayoutManager holds because GridLayoutManager extends it.
            val manager = viewBinding?.textRecycler?.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(firstVisibleItemPosition, 0)
        }
    }

    private fun getCurrentFontSize(): Float {
        val fontSize: Int = appLocalStorage.fontSize
        // A stored value of 50 returns 17f, while the formula would give 17.5.
        return if (fontSize == 50) {
            17f
        } else {
            calculateFontSize(fontSize, 10f, 25f)
        }
    }

    /**
     * The episode and section lists each get a one-column grid layout manager.
     */
    private fun setUpText() {
        val layoutManager = GridLayoutManager(requireContext(), 1)
        val episodesLayoutManager = GridLayoutManager(requireContext(), 1)

        episodesAdapter = TextEpisodesAdapter(this, true, null)
        // Requires the tab bar's root background to be a ColorDrawable; a black one marks the
        // theme passed to the section adapter.
        val isBackLight = (viewBinding?.textTabbar?.root?.background as ColorDrawable).color == Color.BLACK

        // The adapter starts at 17f and is moved to the stored font size right after.
        adapter = TextSectionsAdapter(
            this, this, this, this,
            this, this, 17f, isBackLight
        )
        adapter?.changeTextSize(getCurrentFontSize())

        viewBinding?.apply {
            episodesRecycler.layoutManager = episodesLayoutManager
            episodesRecycler.adapter = episodesAdapter

            textRecycler.layoutManager = layoutManager
            textRecycler.adapter = adapter
            textRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // On every scroll it updates the bars, the last visible item, end-of-chapter
                // handling and progress, in that order.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    changeVisibilityToolbarTabBar(dy)
                    updateLastVisibilityItem(this@apply.textRecycler)

                    // This can fire on several scroll events while the end is on screen. The
                    // bookmark at full progress is saved each time, but completion and its events
                    // run only while no completed-episode bookmark exists.
                    if (isScrolledToTheChapterEnd()) {
                        val bookId = viewModel.bookModel.value?.id
                        val chapterNumber = viewModel.currentChapter.value ?: 0
                        // No next episode marks the last chapter, which also saves the book-ended
                        // bookmark and sets the ended flag used by the leave dialogs.
                        val hasNextEpisodeForRead = !viewModel.checkChangeBookEnded()
                        // Chapter numbers 5 and up count as existAudio here.
                        val existAudio = chapterNumber >= 5
                        val isBookmarkExist = viewModel.checkCompletedEpisode(chapterNumber)
                        bookId?.let {
                            viewModel.updateVisibleEndChapter(chapterNumber, true)
                            reportEpisodeFinished(bookId, chapterNumber, hasNextEpisodeForRead)
                            marketingActivationAnalytics.onTextEpisodeFinished()
                            viewModel.checkProgressAndSaveBookmark(chapterNumber, 1f)
                            if (!hasNextEpisodeForRead) {
                                viewModel.saveBookEndedBookmark()
                                viewModel.changeBookEnded(true)
                                reportBookFinished(bookId)
                            }
                            if (!isBookmarkExist) {
                                viewModel.checkAndCompleteFirstEpisode()
                                viewModel.saveCompleteEpisode(
                                    EpisodeId(bookId, chapterNumber)
                                )
                                if (existAudio) {
                                    EventBus.getDefault().post(TextEpisodeForChatFinishedEvent(bookId))
                                }
                                // The finished-episode event is posted only for books not bought.
                                viewModel.bookModel.value?.let {
                                    if (!it.isBought) {
                                        EventBus.getDefault().post(TextEpisodeFinishedEvent(bookId))
                                    }
                                }
                            }
                            // Reading pauses once the chapter end is reached.
                            viewModel.onReadingPaused()
                        }
                    }
                    changeProgress(recyclerView.layoutManager)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a drag counts as activity: it resets the idle counter,
                    // restarts the timer and hides the font picker and bars.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        changeVisibilityReaderScrolled()
                    }
                }
            })
        }
    }

    private fun updateLastVisibilityItem(textRecycler: RecyclerView) {
        val layoutManager = textRecycler.layoutManager
        // Runs only when the view model enables the reader pause and the list has a grid layout
        // manager; the view at that position may be null.
        if (viewModel.isEnablePauseReader() && layoutManager is GridLayoutManager) {
            val manager = layoutManager
            val lastVisibleItem = getLastVisiblePosition(manager)
            val itemViewForLastPosition = manager.findViewByPosition(lastVisibleItem)
            viewModel.setLastVisibleItem(lastVisibleItem, itemViewForLastPosition)
        }
    }

    private fun getLastVisiblePosition(manager: GridLayoutManager) =
        manager.findLastVisibleItemPosition()

    private fun changeVisibilityToolbarTabBar(dy: Int) {
        // Scrolling down hides the bars and scrolling up shows them; a dy of 0 leaves them as they
        // are.
        if (dy > 0) {
            visibilityToolbarAndTabBar(false)
        } else if (dy < 0) {
            visibilityToolbarAndTabBar(true)
        }
    }

    private fun changeVisibilityReaderScrolled() {
        viewModel.resetTimeWithoutScroll()
        viewModel.changeTimerRunning(true)
        hideFontSeekBar()
        visibilityToolbarAndTabBar(false)
    }

    /**
     * A true argument picks the light background, light snowflakes and black text, while the tab
     * bar, adapter and balance fragment get the negated flag. Visible rows are recoloured directly
     * and then all rows are rebound.
     */
    private fun changeColor(wasDarkMode: Boolean) {
        viewBinding?.let { viewBinding ->
            viewBinding.textTabbar.changeMode(!wasDarkMode)
            adapter?.changeMode(!wasDarkMode)
            val backgroundColor =
                getAttrColor(
                    requireContext(),
                    when (wasDarkMode) {
                        true -> R.attr.colorTextBookLight
                        false -> R.attr.colorTextBookDark
                    }
                )
            viewBinding.snowflakes.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), when (wasDarkMode) {
                        true -> R.drawable.bg_snowflakes_light_theme
                        false -> R.drawable.bg_snowflakes_dark_theme
                    }
                )
            )
            val textColor = when (wasDarkMode) {
                true -> Color.BLACK
                false -> Color.WHITE
            }
            val fragment = viewBinding.freeBalanceFragmentContainerView.getFragment<Fragment>()
            if (fragment is FreeBalanceWithAdsForTextFragment)
                fragment.changeColor(!wasDarkMode)
            viewBinding.bookCrystalCounter.widgetCrystalCounterText.setTextColor(textColor)
            viewBinding.rootLayout.setBackgroundColor(backgroundColor)
            viewBinding.title.setTextColor(textColor)
            viewBinding.toolbar.setNavigationIconTint(textColor)
            viewBinding.toolbarBack.setBackgroundColor(backgroundColor)
            // RICH_NOVEL uses fixed translucent border colours parsed from strings; other app
            // types use colour resources.
            if (Clone.appType == AppType.RICH_NOVEL) {
                val borderColor = if (!wasDarkMode) "#40FFFFFF" else "#40141414"
                viewBinding.topBorder.setBackgroundColor(Color.parseColor(borderColor))
            } else {
                viewBinding.topBorder.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        when (wasDarkMode) {
                            true -> R.color.color_black_13
                            false -> R.color.color_white_50
                        }
                    )
                )
            }

            // Rows are matched by view type and tag: section text, gradient text, the next-series
            // block and the out-of-time block.
            viewBinding.textRecycler.children.forEach { view ->
                if (view is AppCompatTextView) {
                    if (view.tag is TextSection) {
                        if ((view.tag as TextSection).isChapterString) {
                            changeColorOnTextView(view, wasDarkMode, true)
                        } else {
                            changeColorOnTextView(view, wasDarkMode, false)
                        }
                    }
                }
                if (view is GradientTextView) {
                    changeColorOnTextView(view, wasDarkMode, false)
                }
                if (view is LinearLayout && view.tag is BookSeriesUi)
                    changeColorOnBlockNextBookSeries(view, wasDarkMode)

                if (view is ConstraintLayout && view.id == R.id.layout_no_mins_left)
                    updateTextColorBlockEndTime(view, wasDarkMode)
            }

            adapter?.notifyDataSetChanged()
            // Only NOIRLIT recolours the loading indicator.
            if (Clone.appType == AppType.NOIRLIT)
                viewBinding.loadingTextChapter.setIndicatorColor(
                    getAttrColor(
                        requireContext(),
                        when (wasDarkMode) {
                            true -> R.attr.colorBlack
                            false -> R.attr.colorWhite
                        }
                    )
                )
        }

    }

    /**
     * Text turns black when the argument is true and white otherwise. The get-more button gets the
     * same text colour, on colorLikeBackground for false and colorWhite for true, while the
     * go-ad-free button's text is always black.
     */
    private fun updateTextColorBlockEndTime(view: ConstraintLayout, wasDarkMode: Boolean) {

        val textColorDependsDarkMode = if (wasDarkMode)
            R.attr.colorBlack else R.attr.colorWhite


        val buttonTextColorDependsDarkMode =
            if (wasDarkMode) R.attr.colorBlack else R.attr.colorWhite

        val buttonBackground = if (!wasDarkMode)
            R.attr.colorLikeBackground else R.attr.colorWhite

        val color = getAttrColor(
            requireContext(),
            textColorDependsDarkMode
        )

        val buttonBackgroundColor = getAttrColor(requireContext(), buttonBackground)

        val  buttonTextColor = getAttrColor(requireContext(), buttonTextColorDependsDarkMode)

        // The casts require both button ids to belong to MaterialButtons.
        view.children.forEach { child ->
            if (child is TextView)
                child.setTextColor(color)
            if (child.id == R.id.btn_get_more_mins) {
                (child as MaterialButton).apply {
                    setTextColor(buttonTextColor)
                    backgroundTintList = ColorStateList.valueOf(buttonBackgroundColor)
                }
            }
            if (child.id == R.id.btn_go_ad_free) {
                (child as MaterialButton).apply {
                    setTextColor(getAttrColor(requireContext(), R.attr.colorBlack))
                }
            }

        }
    }


    /**
     * Checks only when the list cannot scroll further down or the chapter end has not yet been
     * seen. It is true when the last visible row is a next-chapter, next-series or end-spacer row,
     * or a text row that is the last item. For example, with 40 items a text row at position 39
     * gives true, and one at position 30 gives false.
     */
    fun isScrolledToTheChapterEnd(): Boolean {
        val manager = viewBinding?.textRecycler?.layoutManager as GridLayoutManager?
        val canScrollVertically = viewBinding?.textRecycler?.canScrollVertically(1)
        if ((canScrollVertically == false
                    || !viewModel.checkEndCurrentChapterWasVisible()) &&
            manager != null
        ) {
            val lastVisibleItem = manager.findLastVisibleItemPosition()
            val totalItemCount = manager.itemCount - 1
            val viewAtPosition = manager.findViewByPosition(lastVisibleItem)
            viewAtPosition?.let { view ->
                val holderType = manager.getItemViewType(view)
                if (holderType == TextSectionsAdapter.NEXT_CHAPTER ||
                    holderType == TextSectionsAdapter.NEXT_BOOK_SERIES ||
                    holderType == TextSectionsAdapter.END_SPACER ||
                    (lastVisibleItem == totalItemCount
                            && holderType == TextSectionsAdapter.TEXT)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Inside the next-series block, the book number gets the chapter-label colours and the book
     * name the body colours.
     */
    private fun changeColorOnBlockNextBookSeries(parentLayout: LinearLayout, wasDarkMode: Boolean) {
        parentLayout.children.forEach { view ->
            if (view is AppCompatTextView) {
                if (view.id == R.id.book_number) {
                    changeColorOnTextView(view, wasDarkMode, true)
                }
                if (view.id == R.id.book_name) {
                    changeColorOnTextView(view, wasDarkMode, false)
                }
            }
        }
    }

    /**
     * Chapter labels use translucent colours: black at alpha 84 (255 × 0.33) when the argument is
     * true, and white at alpha 154 otherwise; other text uses theme attributes.
     */
    private fun changeColorOnTextView(
        view: AppCompatTextView,
        wasDarkMode: Boolean,
        isChapter: Boolean
    ) {
        val darkMode = when {
            isChapter -> ColorUtils.setAlphaComponent(Color.BLACK, (255 * .33).toInt())
            else -> getAttrColor(
                requireContext(),
                R.attr.colorTextBookTextLight
            )
        }
        val lightMode = when {
            isChapter -> ColorUtils.setAlphaComponent(Color.WHITE, 154)
            else -> getAttrColor(
                requireContext(),
                R.attr.colorTextBookTextDark
            )
        }
        view.setTextColor(
            when (wasDarkMode) {
                true -> darkMode
                false -> lightMode
            }
        )
    }

    /**
     * Empty rows take the empty-row size, chapter labels 2 sp less and titles 2 sp more; for
     * example, 17.5 gives 15.5 and 19.5. Rows without a section tag keep their size.
     */
    private fun changeFontSize(textSize: Float, emptyFontSize: Float) {
        viewBinding?.let { viewBinding ->
            for (i in 0 until viewBinding.textRecycler.childCount) {
                val view = viewBinding.textRecycler.getChildAt(i)
                when (view) {
                    is AppCompatTextView -> {
                        if (view.text.isEmpty()) {
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, emptyFontSize)
                        } else if (view.tag is TextSection) {
                            when {
                                (view.tag as TextSection).isChapterString -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2)
                                }

                                (view.tag as TextSection).isTitle -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2)
                                }

                                else -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                                }
                            }
                        }
                    }
                }

                if (view is GradientTextView) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
            }
        }
    }

    /**
     * In-chapter progress is the id of the first visible section divided by the chapter's section
     * count; for example, section 30 of 120 gives 0.25. It is forced to 1 when the list cannot
     * scroll further, has children and does not end on the out-of-time block. Overall completion
     * is (chapter + 1) / chapter count; for example, index 4 of 10 shows 50%.
     */
    fun changeProgress(manager: RecyclerView.LayoutManager?) {
        val currentChapter = viewModel.currentChapter.value ?: 0
        var inChapterProgress = 0.0f

        manager?.let {
            // The cast requires a GridLayoutManager whenever a manager is passed in.
            val layoutManager = it as GridLayoutManager
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            val isLastViewEndTime = isLastViewEndTime(layoutManager)
            if (firstChild > -1) {
                val view = layoutManager.findViewByPosition(firstChild)
                when (val various = view?.tag) {
                    is TextSection -> {
                        inChapterProgress = various.id.toFloat() / (viewModel.allChaptersWithText[currentChapter]?.size ?: 1).toFloat()
                    }
                }
            }
            if (!isLastViewEndTime &&
                viewBinding?.textRecycler?.canScrollVertically(1) != true
                && (viewBinding?.textRecycler?.layoutManager?.childCount ?: 0) > 0
            ) {
                inChapterProgress = 1.0f
            }
        }

        var allChaptersCompletion =
            (currentChapter + 1).toFloat() / (viewModel.chapters.value?.size ?: 1).toFloat()

        viewBinding?.textTabbar?.changeProgress(
            currentChapter + 1, viewModel.chapters.value?.size ?: 0,
            percents = (allChaptersCompletion * 100).toInt()
        )
        // The episode list's progress is refreshed only at the chapter end, after a move of more
        // than 0.15 from the last saved progress, or after a chapter change.
        if (inChapterProgress == 1.0f || abs(inChapterProgress - viewModel.lastSavedProgress) > 0.15f || viewModel.lastSavedChapter != currentChapter) {
            episodesAdapter?.playingInfo =
                SimpleState(
                    (viewModel.bookModel.value?.id ?: ""),
                    currentChapter,
                    inChapterProgress,
                    true
                )
        }

        // Saving waits until chapter texts exist. The book counts as completed only on the last
        // chapter at 0.95 or more.
        if (viewModel.allChaptersWithText.size > 0) {
            viewModel.saveProgress(
                currentChapter,
                inChapterProgress,
                completed = allChaptersCompletion == 1.0f && inChapterProgress >= 0.95f
            )
        }
    }

    /**
     * True when the last visible row is the out-of-time block, which stops progress from jumping
     * to 1.
     */
    private fun isLastViewEndTime(layoutManager: GridLayoutManager): Boolean {
        val view = layoutManager.findViewByPosition(getLastVisiblePosition(layoutManager))
        return view is ConstraintLayout && view.id == R.id.layout_no_mins_left
    }

    /**
     * Same calculation as changeProgress, but without the out-of-time exception and without saving
     * anything; used for the progress sent in leave events.
     */
    fun getProgress(manager: RecyclerView.LayoutManager?): Float {
        val currentChapter = viewModel.currentChapter.value ?: 0
        var chapterCompletion = 0.0f

        manager?.let {
            val layoutManager = it as GridLayoutManager
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            if (firstChild > -1) {
                val view = layoutManager.findViewByPosition(firstChild)
                when (val various = view?.tag) {
                    is TextSection -> {
                        chapterCompletion = various.id.toFloat() / (viewModel.allChaptersWithText[currentChapter]?.size ?: 1).toFloat()
                    }
                }
            }
            if (viewBinding?.textRecycler?.canScrollVertically(1) != true
                && (viewBinding?.textRecycler?.layoutManager?.childCount ?: 0) > 0
            ) {
                chapterCompletion = 1.0f
            }
        }
        return chapterCompletion
    }

    override fun textClick(y: Float) {
        clickToScreen(y)
    }

    /**
     * Every tap hides the font picker, restarts the timer and closes an expanded side sheet. The
     * global bounds then split the screen: a tap between the two borders toggles the bars, above
     * the top border it pages up, and below the bottom border it pages down. A page is 85% of the
     * tap area's height, so 2000 px scrolls 1700 px.
     */
    private fun clickToScreen(yClick: Float) {
        hideFontSeekBar()
        viewModel.resetTimeWithoutScroll()
        viewModel.changeTimerRunning(true)
        viewBinding?.let { binding ->
            val topBarBorder = Rect()
            val bottomBarBorder = Rect()
            val bottomArea = Rect()

            with(binding) {
                topAreaBorder.getGlobalVisibleRect(topBarBorder)
                bottomAreaBorder.getGlobalVisibleRect(bottomBarBorder)
                tapArea.getGlobalVisibleRect(bottomArea)

                when {
                    yClick <= bottomBarBorder.top && yClick >= topBarBorder.top -> {
                        analytics.log(TextBookEvents.clickToScreenStep1())
                        val isToolbarVisible = textTabbar.visibility == View.VISIBLE
                        visibilityToolbarAndTabBar(!isToolbarVisible)
                        viewModel.bookModel.value?.let { book ->
                            if (!isToolbarVisible) {
                                analytics.log(
                                    TextBookEvents.clickToScreenStep2(
                                        book, viewModel.currentChapter.value ?: 0
                                    )
                                )

                            }
                        }
                        (tapInstruction.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // When the bars are about to hide and premium is off, the instruction
                            // gets the bottom margin; otherwise its margin is zero.
                            if (isToolbarVisible && viewModel.canPlayPremiumBooks.value != true)
                                setMargins(
                                    0, 0, 0,
                                    resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
                                )
                            else setMargins(0, 0, 0, 0)
                        }
                    }

                    // Page moves are skipped, and not logged, when the list cannot scroll further
                    // in that direction.
                    yClick < topBarBorder.top && yClick > 0f -> {
                        if (textRecycler.canScrollVertically(-1)) {
                            analytics.log(TextBookEvents.clickToScreenStep3())
                            textRecycler.scrollBy(
                                0,
                                -(bottomArea.height() * 0.85f).toInt()
                            )
                        }
                    }

                    yClick > bottomBarBorder.top -> {
                        if (textRecycler.canScrollVertically(1)) {
                            analytics.log(TextBookEvents.clickToScreenStep4())
                            textRecycler.scrollBy(
                                0,
                                (bottomArea.height() * 0.85f).toInt()
                            )
                        }
                    }
                }
                standardSideSheetBehavior?.let {
                    if (standardSideSheetBehavior?.state == SideSheetBehavior.STATE_EXPANDED) {
                        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }

    private fun visibilityToolbarAndTabBar(visible: Boolean) {
        viewBinding?.apply {
            textTabbar.isVisible = visible
            toolbar.isVisible = visible
            title.isVisible = visible
            topBorder.isVisible = visible
        }
    }

    /**
     * The unlock is logged with the current chapter, not the index of the episode passed in.
     */
    override fun unlockChapter(episodeId: EpisodeId) {
        viewModel.unlockNextEpisode(episodeId)
        viewModel.bookModel.value?.let { book ->
            val currentChapter = viewModel.currentChapter.value ?: 0
            analytics.log {
                val meta = bookMeta(book.id)
                AnalyticsEvent.ReaderEpisodeUnlocked(meta, currentChapter)
            }
        }
    }

    /**
     * Hands playback to the audio player at the last saved progress; nothing happens before the
     * book model loads.
     */
    override fun tryStartPlaying(index: Int) {
        viewModel.bookModel.value?.let {
            reportPlayClicked(index)
            val progressDuration =
                viewModel.lastSavedProgress
            switchToAudio(it.id, index, chapterProgress = progressDuration)
        }
    }

    private fun switchToAudio(bookId: String, index: Int, chapterProgress: Float? = null) {
        // The reader is popped before the activity's player is shown.
        findNavController().popBackStack()
        (requireActivity() as MainActivity).player.show(
            "book", true, bookId, index,
            chapterProgress = chapterProgress
        )
    }

    private fun reportPlayClicked(index: Int) = analytics.log {
        val contentType: String = "book"
        val meta = bookMeta(bookId)
        // An index of -1 logs a play for the whole book; any other index logs a play for that
        // episode.
        if (index == -1) AnalyticsEvent.BookPlayClicked(meta)
        else AnalyticsEvent.BookEpisodePlayClicked(contentType, meta, index)
    }

    private fun reportJourneyImageClicked(journeyImageUi: JourneyImageUi) = analytics.log {
        val meta = bookMeta(journeyImageUi.bookId)
        AnalyticsEvent.JourneyImageTapped(meta, currentChapter = journeyImageUi.start)
    }

    private fun reportJourneyImageThumbnailClicked(journeyImageUi: JourneyImageUi) = analytics.log {
        val meta = bookMeta(bookId)
        AnalyticsEvent.JourneyImageThumbnailTapped(meta, currentChapter = journeyImageUi.start)
    }

    // --- Callbacks ---
    override fun onDownloadEpisodeClicked(index: Int) {
        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeDownloadClicked(meta, viewModel.currentChapter.value ?: 0, index)
        }
        freeFmDownloadHelper.onDownloadEpisodeClicked(
            childFragmentManager, EpisodeId(bookId, index),
            viewModel.canPlayPremiumBooks.value == true,
            viewModel.bookModel.value?.isBought == true
        )
    }

    override fun goToChapter(chapter: Int, progress: Float, byClick: Boolean) {
        // Only moves not made by a click re-arm the scroll to the starting progress.
        if (!byClick) {
            scrolledToInitProgress = false
        }
        if (viewBinding == null) return
        val prev = viewModel.currentChapter.value ?: 0
        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeViewed(meta, chapter)
        }

        val lastChapter = viewModel.currentChapter.value ?: 0
        // The flag is kept in the view model, so only the first move logs the start with the
        // navigation source. An empty source becomes "recommendation_onboarding", and a
        // non-negative chapter from the arguments is used as the start.
        if (!viewModel.startedEventLogged) {
            viewModel.startedEventLogged = true
            val source = args.sourceFrom.ifEmpty { "recommendation_onboarding" }
            val chapterStart = if (args.numberChapter >= 0) args.numberChapter
            else viewModel.currentChapter.value ?: 0
            viewModel.updateOneSignalTags(EpisodeId(bookId, chapterStart))
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeStarted(meta, source, chapterStart)
            }
            viewModel.onReadingStarted()
        } else {
            viewModel.updateOneSignalTags(EpisodeId(bookId, chapter))
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeStarted(meta, "reader", lastChapter)
            }
            viewModel.onReadingStarted()
        }
        // Check unlock
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true
            && !viewModel.checkEpisodeDownloaded(chapter)
        ) {
            val book = viewModel.bookModel.value
            if (book != null && !book.isBought) {
                openDialogBuyBook()
                return
            }
        }

        // Time spent is logged against the chapter being left before the counter is reset for the
        // new one.
        val timeSpent = viewModel.timeSpent
        if (timeSpent > 1) {
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, prev)
            }
        }
        viewModel.resetTimeSpent()

        viewModel.goToChapter(chapter, requireContext())
        // Only a zero progress returns the list to the top; other values rely on the
        // starting-progress scroll.
        if (progress == 0f) {
            viewBinding?.textRecycler?.scrollToPosition(0)
        }
    }

    override fun goToChapterClick(episodeIndex: Int, progress: Float) {
        val fromChapter = viewModel.currentChapter.value ?: 0
        logClick(fromChapter, episodeIndex)
        goToChapter(episodeIndex, progress, true)
    }

    /**
     * Both overrides pass straight through to the handlers above.
     */
    override fun unlockEpisode(episodeId: EpisodeId) = unlockChapter(episodeId)
    override fun downloadEpisode(episodeIndex: Int) = onDownloadEpisodeClicked(episodeIndex)

    override fun onWatchAd() {
        val response = canClickAdsButtonUseCase.resoldClickResponseAction()
        // "unknown" stands in for the book id until the book model loads.
        val bookId = viewModel.bookModel.value?.id ?: "unknown"
        (activity as? MainActivity)?.let {
            it.watchAdForTime(
                "no_time_left",
                "no_time_left",
                "reader",
                response, bookId,
                viewBinding?.root,
            )
        }
    }

    // Each callback shows the offer dialog the view model picks for going ad-free.
    override fun onWatchPaywall() {
        viewModel.onClickGoAdFree(
            { source, mode, bookId ->
                EventSplashDialog.newInstance(source, mode, bookId)
                    .showSingle(childFragmentManager, "BlackFriday")
            },
            { source, mode, bookId ->
                EventSplashDialog.newInstance(source, mode, bookId)
                    .showSingle(childFragmentManager, "Christmas")
            },
            { sourcePurchase, sourceDialog, offerType, initPage, bookId, isFromReader ->
                BuyBookBottomSheetDialog.newInstance(
                    sourcePurchase,
                    sourceDialog.orEmpty(),
                    offerType.orEmpty(),
                    initPage = initPage ?: BuyBookPage.Start,
                    wasDiscountEnabled = isFromReader,
                    bookId = bookId,
                ).showSingle(childFragmentManager, "BuyBookDialog")
            },
            { index, isPremium, offerType ->
                RemoveAdsFlowBottomSheet.newInstance(index, isPremium, offerType)
                    .showSingle(childFragmentManager, "offer for ads")
            },
            { source, mode, bookId ->
                PurplePaywallDialog.newInstance(source, mode, bookId)
                    .showSingle(childFragmentManager, "PurpleWoman")
            },
            { type, isPremium, index ->
                RemoveAdsBottomSheet.newInstance(isPremium, type, index)
                    .showSingle(childFragmentManager, "offer for ads")
            },
        )
    }

    override fun logClick(fromChapter: Int, chapter: Int) {
        analytics.log {
            AnalyticsEvent.ReaderEpisodesEpisodeClicked(bookMeta(bookId), fromChapter, chapter)
        }
    }

    override fun onDestroyView() {
        // Clears queued runnables so nothing runs against the binding after it is nulled.
        listPanelHandler.removeCallbacksAndMessages(null)
        scrollHandler.removeCallbacksAndMessages(null)
        standardSideSheetBehavior?.removeCallback(sideSheetCallback)

        // The back callback was added for this view and has to go with it, or it would keep
        // popping after the view is gone.
        backClickHandler.remove()
        viewBinding?.textRecycler?.adapter = null
        viewBinding?.episodesRecycler?.adapter = null

        adapter = null
        episodesAdapter = null

        analytics.log {
            AnalyticsEvent.ReaderCloseClicked(bookMeta(bookId), viewModel.currentChapter.value ?: 0)
        }
        // Resets the view model's banner flag set from the purchase state.
        viewModel.updateBuyBookForRemoveBanner(false)
        super.onDestroyView()
        // Nulled after super, so the removals above can still reach the views.
        viewBinding = null
    }

    override fun buyClick(episodeId: EpisodeId) {
        unlockChapter(episodeId)
    }

    /**
     * Does nothing on the first listed chapter; for example, with chapters 0–9 and the current one
     * at 0, nothing happens. The gate matches goToChapter for the previous episode. The tag update
     * and analytics below run whether or not the buy dialog opened.
     */
    override fun goToPrev() {
        val chapter = viewModel.currentChapter.value ?: 0
        if (chapter > (viewModel.chapters.value?.firstOrNull()?.id?.episodeIndex ?: 0)) {
            if (viewModel.timeBalance.toTime() <= 0 && !(viewModel.canPlayPremiumBooks.value ?: false) &&
                !viewModel.checkEpisodeDownloaded(chapter - 1) && viewModel.bookModel.value != null &&
                !viewModel.bookModel.value!!.isBought
            ) {
                openDialogBuyBook()
            } else {
                viewBinding?.textRecycler?.scrollToPosition(0)
                val timeSpent = viewModel.timeSpent
                if (timeSpent > 1) {
                    analytics.log { AnalyticsEvent.ReaderEpisodeTimeSpent(bookMeta(bookId), timeSpent, chapter) }
                }
                viewModel.resetTimeSpent()
                viewModel.goToPrevChapter(requireContext())
            }
            viewModel.updateOneSignalTags(EpisodeId(bookId, chapter - 1))
            analytics.log {
                AnalyticsEvent.ReaderEpisodeStarted(
                    bookMeta(bookId),
                    "reader",
                    chapter,
                )
            }
            viewModel.onReadingStarted()
            analytics.logMany {
                val meta = bookMeta(bookId)
                listOf(
                    AnalyticsEvent.ReaderPreviousEpisodeClicked(
                        meta,
                        chapter,
                    ),
                    AnalyticsEvent.ReaderEpisodeViewed(meta, chapter - 1),
                )
            }
        }
    }

    override fun goToNext() {
        val currentChapter = viewModel.currentChapter.value ?: 0
        val lastChapterId = viewModel.chapters.value?.lastOrNull()?.id?.episodeIndex ?: 0
        // No move happens on the last listed chapter; for example, with indices 0–9 and the
        // current one at 9, it returns here.
        val hasNextChapter = currentChapter < lastChapterId
        if (!hasNextChapter) return
        val book = viewModel.bookModel.value
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true && !viewModel.checkEpisodeDownloaded(
                currentChapter + 1
            ) && book != null && !book.isBought
        ) {
            openDialogBuyBook()
        } else {
            // The loading state set here is turned off when the next chapter's list arrives.
            viewModel.changeLoadingState(true)
            viewBinding?.textRecycler?.scrollToPosition(0)
            val timeSpent = viewModel.timeSpent
            if (timeSpent > 1) analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, currentChapter)
            }
            viewModel.resetTimeSpent()
            viewModel.goToNextChapter(requireContext())
        }

        // The review manager can ask for a dialog when an episode starts; it goes through the
        // event so the receiver supplies the FragmentManager.
        appReviewManager.onEpisodeReadStarted(EpisodeId(bookId, currentChapter))?.let { appReviewUiEvent ->
            EventBus.getDefault().post(FragmentCommandEvent {
                AppReviewDialog.newInstance(appReviewUiEvent, bookId, currentChapter).showSingle(it, "App Review")
            })
        }

        viewModel.updateOneSignalTags(EpisodeId(bookId, currentChapter + 1))

        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeStarted(meta, "reader", currentChapter)
        }
        viewModel.onReadingStarted()
        analytics.logMany {
            val meta = bookMeta(bookId)
            val nextEpisodeIndex = currentChapter + 1
            listOf(
                AnalyticsEvent.ReaderNextEpisodeClicked(meta, nextEpisodeIndex),
                AnalyticsEvent.ReaderEpisodeViewed(meta, nextEpisodeIndex)
            )
        }
    }

    override fun unlockClick(image: JourneyImageUi) {
        viewModel.unlockActiveJourneyImage(image)
    }

    override fun imageClick(image: JourneyImageUi) {
        adapter?.selectedImage = image
        reportJourneyImageThumbnailClicked(image)
    }

    /**
     * With the side sheet hidden, a tap on the main image acts as a plain screen tap; -1 lies
     * outside both page zones. Otherwise an unlocked image opens full screen, and the tap is
     * logged either way.
     */
    override fun mainImageClick(image: JourneyImageUi) {
        if (standardSideSheetBehavior?.state == SideSheetBehavior.STATE_HIDDEN) {
            clickToScreen(-1.0f)
        } else {
            if (!image.isLocked) {
                FullScreenImageDialog.newInstance(image.id, true, viewModel.currentChapter.value ?: 0)
                    .showSingle(childFragmentManager, "FullScreenImage")
            }
            reportJourneyImageClicked(image)
        }
    }

    /**
     * The gate checks episode 0's download and whether the next book is bought. The bookId
     * parameter shadows the property, so the time-spent event carries the next book's id. Passing
     * the gate opens this same screen for the next book at chapter 0 with the same source.
     */
    override fun goToNextBook(bookId: String, bookIsBought: Boolean) {
        val nextBookIsBought = viewModel.nextBookIsBought()
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true && !viewModel.checkEpisodeDownloaded(0) && !nextBookIsBought) {
            openDialogBuyBook(bookIdForPurchase = bookId)
        } else {
            val timeSpent = viewModel.timeSpent
            if (timeSpent > 1) analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, viewModel.currentChapter.value ?: 0)
            }
            viewModel.resetTimeSpent()
            findNavController().navigateSafe(
                R.id.action_nav_text_book_self,
                bundleOf("bookId" to bookId, "numberChapter" to 0, "sourceFrom" to args.sourceFrom)
            )
        }
    }

    /**
     * Includes whether the short-stories A/B group is enabled.
     */
    private fun reportEpisodeFinished(bookId: String, episodeNumber: Int, hasMoreEpisodes: Boolean) {
        analytics.log {
            val shortStories = remoteConfig.abTests.shortStoriesGroup.value ==
                ShortStoriesGroup.Enabled
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeFinished(meta, episodeNumber, hasMoreEpisodes, shortStories)
        }
    }

    private fun reportBookFinished(bookId: String) {
        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderBookFinished(meta)
        }
    }

    /**
     * The loader and the list are never shown together.
     */
    private fun changeStateLoading(isLoading: Boolean) {
        viewBinding?.apply {
            loadingTextChapter.visibility = if (isLoading) View.VISIBLE else View.GONE
            textRecycler.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    /**
     * Saving the closed flag keeps the instruction hidden on views made again.
     */
    private fun closeTapInstruction() {
        viewModel.saveInstructionClosed(true)
        viewBinding?.tapInstruction?.visibility = View.GONE
    }

    // True when no ad is showing and the rewarded status is unset or true.
    private fun checkShowAndEndingAd(): Boolean {
        return if (adsManager.adShowStatusFlow.value) false
        else if (adsManager.rewardedStatusFlow.value == null || adsManager.rewardedStatusFlow.value == true) true
        else false
    }

    /**
     * The bookmark and balance are saved only when checkShowAndEndingAd allows it.
     */
    override fun onStop() {
        super.onStop()
        if (checkShowAndEndingAd()) {
            viewModel.checkProgressAndSaveBookmark()
            viewModel.updateBalanceNow()
        }
    }

    /**
     * Offers the current book unless another book id is given; the discount flag comes from the
     * view model.
     */
    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start, bookIdForPurchase: String? = null) {
        BuyBookBottomSheetDialog.newInstance(
            sourcePurchase = "reader",
            sourceDialog = "reader",
            offerType = "no_time_left",
            initPage = initPage,
            wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer(),
            bookId = bookIdForPurchase ?: bookId
        ).showSingle(childFragmentManager, "BuyBookDialog")
    }

    /**
     * A bought book sets the view model's banner flag and hides the balance view.
     */
    private fun updateUiBuyBook(b: FragmentTextBookBinding, isBookBought: Boolean) {
        changeVisibilityBanner(b, isBookBought)
        changeVisibilityBalance(b, !isBookBought)
    }

    private fun changeVisibilityBanner(binding: FragmentTextBookBinding, isBookBought: Boolean) {
        viewModel.updateBuyBookForRemoveBanner(isBookBought)
    }

    fun changeVisibilityBalance(b: FragmentTextBookBinding, isVisible: Boolean) {
        b.balanceView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Maps seekbar progress from 0–100 linearly onto the range; for example, 40 with 10–25 gives
     * 40 × 15 / 100 + 10 = 16.
     */
    private fun calculateFontSize(seekValue: Int, minFontSize: Float, maxFontSize: Float): Float {
        val fontAreaSize = maxFontSize - minFontSize
        return seekValue * fontAreaSize / 100 + minFontSize
    }
}
