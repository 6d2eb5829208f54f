/*
 * Shows one book's page. onCreateView builds the binding, wires listeners and adapters in setupUi,
 * then subscribeUi observes BookPageViewModel LiveData to fill the views. The play, read and
 * text-preview buttons share one gate: no time left, no premium access, current chapter not
 * downloaded and book not bought opens the buy-book sheet, and any other case goes to the player
 * or the text reader. Scroll position is shared with sibling pages through the parent
 * BookRootFragment's coordinator: this page reports its own scrollY and applies the others'
 * positions in setScroll. The binding and adapters exist only between onCreateView and
 * onDestroyView, so callbacks reach them through nullable fields.
 */
package com.valdarix.fling.ui.book

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdarix.fling.FlingParams
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentBookBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.CategoriesTagsAdapter
import com.valdarix.fling.ui.adapter.ReviewTilesAdapter
import com.valdarix.fling.ui.audio.PlaylistFragment
import com.valdarix.fling.ui.author.adapter.AuthorsSmallTilesAdapter
import com.valdarix.fling.ui.book.helper.FreeFmBookDownloadHelper
import com.valdarix.fling.ui.data.BaseReviewUi
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.ui.review.ReviewFragment
import com.valdarix.fling.ui.series.FlingSeriesAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.CheckPointProfiler
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.colorSpanned
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.isVisibleOnScreen
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showBuyMissingCrystals
import com.valdarix.fling.utils.showBuyMissingCrystalsWithoutPremium
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.setDebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.setupBookReviews
import unnamed.updateReviewState
import unnamed.setRatingStars
import unnamed.updateBookUi
import unnamed.updateStateBookButtons
import unnamed.setupExpandableInfoBlock

@AndroidEntryPoint
class BookPageFragment : Hilt_BookPageFragment(), BookRootFragment.ExternalScrollListener {

    /**
     * Navigation arguments for one page: the book to show and this page's index among the parent's
     * child pages, which keys scroll syncing.
     */
    class Args(val bookId: String, val childPageIndex: Int) {

        companion object {
            /**
             * A null bundle or a missing "bookId" gives "unknown", and a missing "childIndex"
             * gives 0, so the page always gets usable values.
             */
            fun from(arguments: Bundle?): Args {
                val bookId = arguments?.getString("bookId") ?: "unknown"
                val childPageIndex = arguments?.getInt("childIndex") ?: 0
                return Args(bookId, childPageIndex)
            }
        }
    }

    @Inject
    lateinit var adLoadMonitor: AdLoadMonitor

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var adsManager: FlingPaywallAdsManager

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var audioManager: AudioPlayerManager

    private val viewModel by viewModels<BookPageViewModel>()

    private var viewBinding: FragmentBookBinding? = null
    private var themeAdapter: CategoriesTagsAdapter? = null

    /**
     * Parsed on first use and then kept for the fragment's lifetime, so a later change to the
     * arguments bundle is not seen.
     */
    private val args by lazy { Args.from(arguments) }

    private val bookId get() = args.bookId

    private var downloadHelper: FreeFmBookDownloadHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, not per view. Its callback sends the chosen episode
        // id back to the ViewModel to start the download.
        downloadHelper = FreeFmBookDownloadHelper(
            this,
            adsManager,
            appLocalStorage,
            audioManager,
            analytics
        ) { episodeId ->
            viewModel.downloadEpisode(episodeId)
        }
        // This Fragment extension registers on the parent fragment manager, so any result posted
        // there under this key repeats the last unlock silently.
        setFragmentResultListener("unlockResultKey") { _, _ ->
            viewModel.contentUnlocker.repeatLastUnlockSilent()
        }
        // Started once per fragment instance. It is closed in the bookModel observer when the book
        // data arrives.
        profiler.start("book_page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentBookBinding.inflate(inflater, container, false)
            .also {
                // The binding is stored before setup and subscription, because
                // changeSendReviewButton reads it through `viewBinding` rather than through the
                // parameter.
                viewBinding = it
                setupUi(it)
                subscribeUi(it)
            }.root
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started and removed in onStop, so only visible pages receive
        // setScroll from siblings.
        scrollCoordinator?.register(this)
    }

    override fun onResume() {
        super.onResume()
        adLoadMonitor.startMonitor("book")
        // Reports the current offset on resume so sibling pages can line up with it. The value is
        // -1 when no binding exists.
        scrollCoordinator?.onScrollChanged(args.childPageIndex, viewBinding?.bookFragmentRoot?.scrollY ?: -1)
    }

    override fun onStop() {
        scrollCoordinator?.unregister(this)
        // Stops the like animation and rewinds it, so a half-played animation is not left frozen
        // when the page returns.
        viewBinding?.bookLikeAnimation?.apply {
            cancelAnimation()
            progress = 0f
        }
        super.onStop()
    }

    /**
     * Null when this page is not hosted by a BookRootFragment. Every use is a safe call, so scroll
     * syncing is then skipped.
     */
    private val scrollCoordinator: BookRootFragment.ChildScrollCoordinator?
        get() = (parentFragment as? BookRootFragment)?.scrollCoordinator

    private var relatedBooksAdapter: BookTilesAdapter? = null
    private var reviewsAdapter: ReviewTilesAdapter? = null
    private var authorsAdapter: AuthorsSmallTilesAdapter? = null
    private var journeyImageAdapter: BookImagesAdapter? = null
    private var flingSeriesAdapter: FlingSeriesAdapter? = null
    private var textPreviewAdapter: ShortTextSectionsAdapter? = null

    /**
     * Lazy because remoteConfig is injected by Hilt on attach. The first use in onCreate comes
     * after that injection.
     */
    private val profiler by lazy {
        CheckPointProfiler(remoteConfig)
    }

    /**
     * One-time wiring of listeners, adapters and item decorations for a new binding. Data arrives
     * later through subscribeUi.
     */
    private fun setupUi(binding: FragmentBookBinding) = binding.apply {
        // Tints the warning close button per app flavor. Flavors with an empty branch keep the
        // layout's own tint.
        when (Clone.appType) {
            AppType.DEFAULT -> {}
            AppType.LOVELIT -> {
                btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.primaryLight))
            }
            AppType.NOIRLIT -> {}
            AppType.AMORA -> {
                btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.primaryLight))
            }
            AppType.LOVELLA -> btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
            AppType.MOONLIT -> btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
            AppType.RICH_NOVEL -> {
                btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.primaryLight))
            }
        }
        bookPlayButton.setOnClickListener(playOnClickListener)
        bookReadButton.setOnClickListener(readOnClickListener)
        // Both preview views start hidden and appear only when resultItemsList emits a non-empty
        // list.
        bookReadFirstButton.visibility = View.GONE
        textRecyclerContainer.visibility = View.GONE
        bookReadFirstButton.setOnClickListener(readTextPreviewOnClickListener)
        // An empty listener still makes the card clickable, so taps on it are consumed by the card
        // itself.
        warningsCard.setOnClickListener {  }
        seeAllReviewsTouchZone.setOnClickListener { onOpenReviewsClicked() }

        // The review block gets changeSendReviewButton as a callback so it can refresh the send
        // button's enabled state.
        setupBookReviews(
            bookId = bookId,
            viewModel = viewModel,
            analytics = analytics,
            { changeSendReviewButton() },
            requireActivity = { requireActivity() }
        )

        bookThemesLayout.root.apply {
            addItemDecoration(
                MarginItemDecoration(
                    startPadding = 20.dpToPxInt(),
                    endPadding = 20.dpToPxInt(),
                    divider = 5.dpToPxInt()
                )
            )
            // A tag with a category opens that category's collection. A tag without one opens
            // search with the tag title as the query.
            themeAdapter = CategoriesTagsAdapter { bookTags ->
                bookTags.bookCategory?.let { category ->
                    analytics.log(AnalyticsEvent.CollectionOpened("book", category.id, "Category", appLocalStorage.getUserSegment()))
                    navigateSafe(
                        controller = findNavController(),
                        actionId = R.id.nav_action_book_to_category,
                        args = bundleOf(
                            "categoryId" to category.id,
                            "groupType" to BookGroupType.Category
                        )
                    )
                } ?: run {
                    analytics.log { AnalyticsEvent.SearchByTagsOpened("book") }
                    findNavController().navigate(
                        R.id.nav_search,
                        bundleOf(
                            "query" to bookTags.tags?.title,
                            "byTags" to true,
                            "source" to "book"
                        )
                    )
                }
            }
            adapter = themeAdapter
        }
        contentWarnings.setOnClickListener {
            // Logged only when the card is about to open, not when it closes.
            if (warningsCard.visibility == View.GONE) {
                analytics.log { AnalyticsEvent.BookContentWarningsOpened(bookMeta(bookId)) }
            }
            warningsCard.visibility = if (warningsCard.visibility == View.GONE) View.VISIBLE else View.GONE
            // Each toggle adds 180 degrees, so the value keeps growing (180, 360, 540…) while the
            // arrow alternates between its two looks.
            icArrowWarning.rotation = icArrowWarning.rotation + 180
        }
        // The close button runs the same toggle as the header, so the card and arrow stay in step
        // whichever control is used.
        btnCloseWarning.setOnClickListener {
            warningsCard.visibility = if (warningsCard.visibility == View.GONE) View.VISIBLE else View.GONE
            icArrowWarning.rotation = icArrowWarning.rotation + 180
        }
        bookLike.setOnClickListener {
            // The ViewModel flips the like and returns the new state. The animation plays only
            // when the book becomes liked.
            val newState = viewModel.onBookLikedToggle()
            if (newState) {
                bookLikeAnimation.playAnimation()
            }
            analytics.log { AnalyticsEvent.BookLikeClicked(bookMeta(bookId), newState) }
        }
        // Every scroll change is passed to the coordinator. The two impression events below are
        // sent at most once each.
        bookFragmentRoot.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollCoordinator?.onScrollChanged(args.childPageIndex, scrollY)
            if (bookReviews.isVisibleOnScreen() && !eventForReviewWasSent) {
                analytics.log { AnalyticsEvent.BookReviewsShown(bookMeta(bookId)) }
                eventForReviewWasSent = true
            }
            if (textRecyclerContainer.isVisibleOnScreen() && !viewModel.wasTextViewedSent) {
                // Returns without setting the flag while the model is not loaded, so a later
                // scroll can still send the event.
                val bookId = viewModel.bookModel.value?.bookId ?: return@setOnScrollChangeListener
                viewModel.wasTextViewedSent = true
                analytics.log { AnalyticsEvent.BookTextPreviewShown(bookMeta(bookId)) }
            }
        }
        // The reviews-scrolled event is sent at most once per fragment instance.
        bookReviews.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
            if (!eventForReviewScrolledWasSent && oldScrollX < 0) {
                analytics.log { AnalyticsEvent.BookReviewsScrolled(bookMeta(bookId)) }
                eventForReviewScrolledWasSent = true
            }
        }
        bookShowAllEpisodes.setOnClickListener {
            analytics.log { AnalyticsEvent.BookShowAllEpisodesClicked(bookMeta(bookId)) }
            PlaylistFragment.newInstance(bookId).showSingle(childFragmentManager, "playlist")
        }
        // Asks the ViewModel to unlock every episode, then logs the click with the model's
        // unlock-all info.
        buyAllEpisodes.buttonBuyAllPack.setDebouncedClickListener {
            viewModel.unlockAllEpisodes()
            reportUnlockAllEpisodes()
        }
        bookRelatedBooksLayout.apply {
            addItemDecoration(
                MarginItemDecoration(
                    startPadding = 20.dpToPxInt(),
                    endPadding = 20.dpToPxInt(),
                    divider = 15.dpToPxInt()
                )
            )
            // The A/B flag is read once, when the view is set up. A later change to the flag
            // applies only to a new view.
            val layoutId = if (remoteConfig.abTests.redesignV1Group.value) {
                R.layout.list_item_book_tile_square_redesign_v1
            } else {
                R.layout.list_item_book_tile_square
            }
            relatedBooksAdapter = BookTilesAdapter(
                layoutId
            ).apply {
                // Opens the tapped related book through a self action, which pushes another
                // instance of this page with the new bookId.
                clickListener = { bookTile ->
                    analytics.log { AnalyticsEvent.BookRelatedBookClicked(bookMeta(bookId), bookTile.bookId) }
                    navigateSafe(
                        controller = findNavController(),
                        actionId = R.id.nav_action__book_to_self,
                        args = bundleOf("bookId" to bookTile.bookId)
                    )
                }
                // Like toggles on related tiles go to the ViewModel with the tile's own bookId,
                // not this page's book.
                likeClickListener = { bookTile, isLiked ->
                    viewModel.updateOtherBookLikeStatus(bookTile.bookId, isLiked)
                }
            }
            adapter = relatedBooksAdapter
        }
        // The author event is logged only when the model is loaded, but navigation to the author
        // happens either way.
        authorsAdapter = AuthorsSmallTilesAdapter { author ->
            viewModel.bookModel.value?.bookId?.let { currentBookId ->
                analytics.log { AnalyticsEvent.BookAuthorClicked(bookMeta(currentBookId), author.id) }
            }
            navigateSafe(
                findNavController(),
                R.id.nav_action_book_to_author,
                bundleOf("authorId" to author.id)
            )
        }
        authorsAndActors.adapter = authorsAdapter
        reviewsAdapter = ReviewTilesAdapter {
            onOpenReviewsClicked()
        }
        bookReviews.adapter = reviewsAdapter
        journeyImageAdapter = createJourneyImageAdapter()
        bookJourneyImagesLayout.adapter = journeyImageAdapter
        setFlingSeriesBlock(this)
        // The preview sits inside the page scroll view, so the list itself does not scroll
        val manager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically() = false
        }
        // The preview list is filled from resultItemsList in subscribeUi.
        textPreviewAdapter = ShortTextSectionsAdapter(17f)
        textRecycler.apply {
            layoutManager = manager
            adapter = textPreviewAdapter
        }
    }

    /**
     * All four conditions must hold to open the buy sheet. Example: balance 0, no premium, chapter
     * 2 not downloaded, book not bought → buy sheet. If the model is null, `book?.isBought ==
     * false` is false, so tryStartReading runs and then does nothing. With no progress, chapter 0
     * is checked.
     */
    private val readOnClickListener: (View) -> Unit = { _  ->
        val book = viewModel.bookModel.value
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true &&
            !viewModel.checkEpisodeDownloaded(EpisodeId(bookId, viewModel.episodeProgress.value?.chapterIndex ?: 0)) &&
            book?.isBought == false
        ) {
            viewModel.bookModel.value?.bookId?.let { currentBookId ->
                analytics.log { AnalyticsEvent.BookOpenBuy(bookMeta(currentBookId)) }
            }
            openDialogBuyBook()
        } else {
            tryStartReading()
        }
    }

    /**
     * Sets the text-viewed flag first, so the scroll listener will not also send the preview-shown
     * event, then applies the same gate as the read button.
     */
    private val readTextPreviewOnClickListener: (View) -> Unit = {
        viewModel.bookModel.value?.bookId?.let { currentBookId ->
            viewModel.wasTextViewedSent = true
            analytics.log { AnalyticsEvent.BookReadTextPreviewClicked(bookMeta(currentBookId)) }
        }

        val book = viewModel.bookModel.value
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true &&
            !viewModel.checkEpisodeDownloaded(EpisodeId(bookId, viewModel.episodeProgress.value?.chapterIndex ?: 0)) &&
            book?.isBought == false
        ) {
            viewModel.bookModel.value?.bookId?.let { currentBookId ->
                analytics.log { AnalyticsEvent.BookReadTextBuyPrompt(bookMeta(currentBookId)) }
            }
            openDialogBuyBook()
        } else {
            tryStartReading()
        }
    }

    /**
     * This gate reads the balance from timeBalanceManager and not from the ViewModel. The buy
     * sheet opens only when a loaded model has a bookId. Otherwise playback starts with episode
     * index -1.
     */
    private val playOnClickListener: (View) -> Unit = {
        val isSubscriber = viewModel.canPlayPremiumBooks.value == true
        val isEpisodeDownloaded = viewModel.checkEpisodeDownloaded(EpisodeId(
            bookId,
            viewModel.episodeProgress.value?.chapterIndex ?: 0
        ))
        val book = viewModel.bookModel.value
        if (timeBalanceManager.balanceSeconds.toTime() <= 0 && book?.isBought == false && !isSubscriber && !isEpisodeDownloaded) {
            viewModel.bookModel.value?.bookId?.let {
                openDialogBuyBook()
            }
        } else {
            tryStartPlaying(EpisodeId(bookId, -1))
        }
    }

    /**
     * Unlock buttons carry the chapter index in their view tag. A tag that is not an Int is
     * ignored.
     */
    private val unlockOnClickListener: (View) -> Unit = { v ->
        (v.tag as? Int)?.let { index ->
            unlockChapter(EpisodeId(bookId, index))
        }
    }

    /**
     * Logs the click with the result of hasEnoughCrystals for the chapter price, then leaves the
     * unlock itself to the ViewModel.
     */
    fun unlockChapter(episodeId: EpisodeId) {
        analytics.log {
            AnalyticsEvent.BookEpisodeUnlockClicked("book",
                bookMeta(bookId),
                episodeId.episodeIndex,
                hasEnoughCrystals(FlingParams.chapterUnlockPriceCrystals)
            )
        }
        viewModel.unlockEpisode(episodeId)
    }

    /**
     * A Book paywall configuration from the current paywall group opens the paywall dialog.
     * Without one, the dialog is picked by the group's downgrade subscription group, falling back
     * to the A/B freeSubGroup when the paywall group is missing.
     */
    private val buyBookListener: (View) -> Unit = {
        reportBuyBook()
        val paywallGroup = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)
        val paywallGroupFreeSubGroup = paywallGroup?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
        val sessionPaywallConfiguration = paywallGroup?.getConfiguration(appLocalStorage, PaywallType.Book)

        if (sessionPaywallConfiguration == null) {
            // Each special group opens its own offer dialog with this book, each under its own
            // tag. Every other group, null included, gets the buy-book sheet on its choose-option
            // page.
            when (paywallGroupFreeSubGroup) {
                FreeSubGroup.WeeklyV2purple,
                FreeSubGroup.WeeklyDiscountSellBooksV2purple -> {
                    PurplePaywallDialog.newInstance(
                        "buy_book_crown",
                        PurplePaywallOfferMode.SellBook,
                        bookId
                    ).showSingle(childFragmentManager, "PurpleWoman")
                }
                FreeSubGroup.WeeklySellBooksBlackFriday -> {
                    EventSplashDialog.newInstance(
                        "buy_book_crown",
                        EventOfferMode.BlackFridayWithBook,
                        bookId
                    ).showSingle(childFragmentManager, "BlackFriday")
                }

                FreeSubGroup.WeeklySellBooksChristmas -> {
                    EventSplashDialog.newInstance(
                        "buy_book_crown",
                        EventOfferMode.ChristmasWithBook,
                        bookId
                    ).showSingle(childFragmentManager, "Christmas")
                }

                else -> openDialogBuyBook(initPage = BuyBookPage.ChooseOption, offerType = "buy_book_crown", offerDesign = "crown")
            }
        } else {
            RevenueCatPaywallDialog.newInstance(
                source = "buy_book_crown",
                mode = PaywallType.Book,
                bookId = bookId
            ).showSingle(childFragmentManager, "RevenueCatPaywallDialog")
        }
    }

    /**
     * Kept on the fragment and not reset in onDestroyView, so each event is sent once per fragment
     * instance even if the view is rebuilt.
     */
    private var eventForReviewWasSent = false
    private var eventForReviewScrolledWasSent = false

    private fun subscribeUi(binding: FragmentBookBinding) {
        // Resets the review state each time a view is created, before the observers attach, so
        // reviewState first emits NoReview.
        viewModel.setReviewState(BookPageViewModel.ReviewState.NoReview)

        // The preview button and list are shown and filled only for a non-empty list. An empty
        // list hides both again.
        viewModel.resultItemsList.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.bookReadFirstButton.visibility = View.VISIBLE
                binding.textRecyclerContainer.visibility = View.VISIBLE
                textPreviewAdapter?.submitList(it)
            } else {
                binding.bookReadFirstButton.visibility = View.GONE
                binding.textRecyclerContainer.visibility = View.GONE
            }
        }
        // A null demand does nothing. suggestPremium picks between the dialog that offers premium
        // and the one that offers crystals only.
        viewModel.contentUnlocker.crystalDemandData.observe(viewLifecycleOwner) { demand ->
            if (demand != null && demand.suggestPremium) {
                demand.showBuyMissingCrystals("book", parentFragmentManager)
            } else if (demand != null) {
                demand.showBuyMissingCrystalsWithoutPremium(parentFragmentManager)
            }
        }

        // The premium-access value is only the trigger here. Visibility comes from
        // isVisibleButtonBuyBook each time it changes.
        viewModel.canPlayPremiumBooks.observe(viewLifecycleOwner) {
            binding.btnBuyBook.setVisibility(if (viewModel.isVisibleButtonBuyBook()) View.VISIBLE else View.GONE)
        }
        // Moves to ReviewDone only when the review has both author and text and the sent label is
        // not already shown. The rate is stored zero-based: 5 stars → 4, and 0 stars → -1, which
        // keeps the send button disabled.
        viewModel.userReview.observe(viewLifecycleOwner) { bookReview ->
            if (bookReview.author.isNotEmpty() && bookReview.text.isNotEmpty() &&
                binding.reviewLayout.reviewSent.visibility != View.VISIBLE
            ) {
                viewModel.setReviewState(BookPageViewModel.ReviewState.ReviewDone)
            }
            viewModel.setReviewRate(bookReview.stars - 1)
        }

        // The reward dialog shows once, then the pending reward is reset so re-observing does not
        // show it again.
        viewModel.pendingReward.observe(viewLifecycleOwner) { type ->
            if (type != RewardType.None) {
                CrystalRewardDialog.newInstance(type).showSingle(childFragmentManager, "Reward")
                viewModel.resetPendingReward()
            }
        }

        viewModel.reviewState.observe(viewLifecycleOwner) { state ->
            binding.updateReviewState(state, viewModel) { changeSendReviewButton() }
        }
        // A null rate is drawn as -1. Every rate change also re-checks the send button.
        viewModel.reviewRate.observe(viewLifecycleOwner) { rate ->
            binding.setRatingStars(rate ?: -1)
            changeSendReviewButton()
        }
        // A null model is skipped. Each non-null emission refreshes the whole book section, the
        // buttons, reviews and tags.
        viewModel.bookModel.observe(viewLifecycleOwner) { model ->
            if (model == null) return@observe
            binding.updateBookUi(model)
            binding.updateStateBookButtons(
                model,
                viewModel,
                false,
                unlockOnClickListener,
                readOnClickListener,
                playOnClickListener,
                buyBookListener
            )

            updateReviews(binding, model.topReviews)

            themeAdapter?.submitList(viewModel.createBookCategoryWithTags())

            // For series books the banner keyed "flingseries" is hidden.
            if (model.isSeries) {
                viewModel.hideBanner("flingseries")
            }
            binding.setupExpandableInfoBlock(binding.bookLongInfoLayout) {
                reportReadMoreClicked()
            }
            // Runs on every model emission, not only the first.
            profiler.end("book_page")
        }
        viewModel.bookLikeStatus.observe(viewLifecycleOwner) { isLiked ->
            binding.bookLike.apply {
                setIconResource(
                    if (isLiked) R.drawable.ic_heart_medium_filled else R.drawable.ic_heart_medium
                )
                setIconTint(
                    ColorStateList.valueOf(
                        getAttrColor(
                            requireContext(),
                            if (isLiked) R.attr.colorLike else R.attr.notLikeColor
                        )
                    )
                )
            }
        }
        viewModel.authorsForBook.observe(viewLifecycleOwner) { list ->
            authorsAdapter?.submitList(list)
        }
        viewModel.relatedBooks.observe(viewLifecycleOwner) { books ->
            relatedBooksAdapter?.submitList(books)
        }
    }

    /**
     * An empty list hides the title, see-all controls and list together. A non-empty list shows
     * all of them.
     */
    private fun updateReviews(binding: FragmentBookBinding, reviews: List<BaseReviewUi>) {
        val shouldVisible = reviews.isNotEmpty()
        binding.reviewsTitle.setVisibility(if (shouldVisible) View.VISIBLE else View.GONE)
        binding.btnSeeAllReviews.setVisibility(if (shouldVisible) View.VISIBLE else View.GONE)
        binding.icArrowReviews.setVisibility(if (shouldVisible) View.VISIBLE else View.GONE)
        binding.seeAllReviewsTouchZone.setVisibility(if (shouldVisible) View.VISIBLE else View.GONE)
        binding.bookReviewsBlock.setVisibility(if (shouldVisible) View.VISIBLE else View.GONE)

        reviewsAdapter?.submitList(reviews)
    }

    /**
     * Returns null when no binding exists. The button is enabled only for a rate of 0 or more: one
     * star (0) enables it, no rating (-1 or null) disables it.
     */
    fun changeSendReviewButton(): Unit? =
        viewBinding?.reviewLayout?.sendReviewButton?.let { sendReviewButton ->
            val rate = viewModel.reviewRate.value
            sendReviewButton.isEnabled = rate != null && rate >= 0
        }

    private fun onOpenReviewsClicked() {
        analytics.log { AnalyticsEvent.ReviewsClick(bookMeta(bookId)) }
        ReviewFragment.newInstance(bookId).showSingle(childFragmentManager, "Review")
    }

    /**
     * Drops the binding and every adapter with the view. Callbacks that reach them later find null
     * and do nothing.
     */
    override fun onDestroyView() {
        viewBinding = null
        themeAdapter = null
        relatedBooksAdapter = null
        reviewsAdapter = null
        authorsAdapter = null
        journeyImageAdapter = null
        flingSeriesAdapter = null
        textPreviewAdapter = null
        super.onDestroyView()
    }

    /**
     * Does nothing when the model is null. The play click is logged before the same four-part gate
     * decides between the buy sheet and the player.
     */
    private fun tryStartPlaying(episodeId: EpisodeId) {
        val timeBalance = viewModel.timeBalance
        val episodeDownloaded = viewModel.checkEpisodeDownloaded(episodeId)
        val book = viewModel.bookModel.value
        if (book != null) {
            reportPlayClicked(episodeId.episodeIndex, book.bookId)
            if (timeBalance.toTime() <= 0 && book.isBought == false
                && viewModel.canPlayPremiumBooks.value != true
                    && !episodeDownloaded) {
                openDialogBuyBook()
            } else {
                // Requires the host activity to be MainActivity. Any other host would throw on
                // this cast.
                val player = (requireActivity() as MainActivity).player
                player.show(
                    "book_title",
                    true,
                    book.bookId,
                    episodeId.episodeIndex,
                    player.isMiniPlayer(),
                    isChapterDownloaded = episodeDownloaded
                )
            }
        }
    }

    /**
     * A premium book without premium access logs the click and opens the gifts screen on page 2.
     * Any other book opens the text reader, passing whether episode -1 is downloaded.
     */
    private fun tryStartReading() {
        val book = viewModel.bookModel.value
        if (book != null) {
            if (book.isPremium && viewModel.canPlayPremiumBooks.value != true) {
                val videoPaywallEnabled = remoteConfig.isVideoPaywallEnabled
                analytics.log { AnalyticsEvent.BookPremiumReadClicked(bookMeta(book.bookId), videoPaywallEnabled) }
                findNavController().navigate(R.id.nav_gifts, bundleOf("page" to 2))
            } else {
                analytics.log { AnalyticsEvent.BookReadClicked(bookMeta(book.bookId)) }
                navigateSafe(
                    controller = findNavController(),
                    actionId = R.id.nav_action_book_to_text_book,
                    args = bundleOf(
                        "bookId" to bookId,
                        "sourceFrom" to "book_title",
                        "chapterDownloaded" to viewModel.checkEpisodeDownloaded(EpisodeId(bookId, -1)))
                    )
            }
        }

    }

    /**
     * A locked image asks the ViewModel to unlock it, and an unlocked one opens full screen. The
     * click is logged in both cases.
     */
    private fun createJourneyImageAdapter(): BookImagesAdapter {
            return BookImagesAdapter {
                if (it.isLocked) viewModel.unlockJourneyImage(it.id)
                else FullScreenImageDialog.newInstance(
                    it.id
                ).showSingle(childFragmentManager, "FullScreenImage")
                reportJourneyImageClicked(it)
            }
    }

    /**
     * A tapped episode is logged and then opened by its index in the series screen.
     */
    private fun createFlingSeriesAdapter(): FlingSeriesAdapter {
        return FlingSeriesAdapter(layoutId = R.layout.list_item_episode_series_big) {
            reportOpenFlingSeries(it.index)
            openFlingSeriesFragment(it.index)
        }
    }

    private fun openFlingSeriesFragment(episodeIndex: Int = 0) {
        navigateSafe(
            controller = findNavController(),
            actionId = R.id.action_nav_book_to_flingSeries,
            args = bundleOf("bookId" to bookId, "episodeIndex" to episodeIndex)
        )
    }

    private fun reportOpenFlingSeries(episodeIndex: Int = 0) {
        analytics.log { AnalyticsEvent.BookFlingSeriesClicked(bookMeta(bookId), episodeIndex) }
    }

    private fun reportBuyBook() {
        analytics.log { AnalyticsEvent.BuyBookCrownClicked(bookMeta(bookId)) }
    }
    private fun reportJourneyImageClicked(j: JourneyImageUi) {
        analytics.log { AnalyticsEvent.JourneyImageClicked(j.id, j.isLocked) }
    }

    private fun reportPlayClicked(index: Int, bookId: String) {
        analytics.log { AnalyticsEvent.BookPlayClicked(bookMeta(bookId), index) }
    }

    private fun reportReadMoreClicked() {
        analytics.log { AnalyticsEvent.BookReadMoreClicked(bookMeta(bookId)) }
    }

    private fun reportUnlockAllEpisodes() {
        // Nothing is logged while the model is not loaded.
        val model = viewModel.bookModel.value ?: return
        val info = model.unlockAllEpisodesInfo
        analytics.log { AnalyticsEvent.BookUnlockAllEpisodesClicked(bookMeta(model.bookId), info) }
    }

    /**
     * Colors the highlighted substring of the storyline title, then attaches the series adapter
     * with its spacing.
     */
    private fun setFlingSeriesBlock(binding: FragmentBookBinding) = binding.apply {
        val seriesLabelText = getString(R.string.book_screen_title_storyline)
        seriesLabel.text = seriesLabelText.colorSpanned(
            getString(R.string.book_screen_title_storyline_colored),
            ContextCompat.getColor(requireContext(), R.color.journey_series_light)
        )
        flingSeriesAdapter = createFlingSeriesAdapter()
        flingSeriesEpisodes.adapter = flingSeriesAdapter
        flingSeriesEpisodes.addItemDecoration(
            MarginItemDecoration(divider = 10.dpToPxInt())
        )
    }

    // Scrolls so that the fling series block ends up centered on screen
    private fun scrollToFlingSeries(binding: FragmentBookBinding) {
        binding.containerFlingSeries.apply {
            if (this.visibility == View.VISIBLE) {
                // Posted so the math runs after layout, when top, bottom and height hold measured
                // values.
                binding.containerFlingSeries.post {
                    // Scroll delta needed to center the block. Example: top 1000, bottom 1400,
                    // root height 800 → 400/2 + 1000 − 400 = 800 px down.
                    val deltaScrollY = (binding.containerFlingSeries.bottom - binding.containerFlingSeries.top)/2 +
                            binding.containerFlingSeries.top -
                            binding.root.height/2
                    binding.bookFragmentRoot.smoothScrollBy(0, deltaScrollY, 3000)
                    // Turned off once the scroll is queued, so the ViewModel does not ask for
                    // another auto-scroll.
                    viewModel.disableAutoScrollToFlingSeriesBlock()
                }
            }
        }
    }

    /**
     * Ignores positions reported by this same page. The jump is posted so it runs after pending
     * layout and is not overridden by it.
     */
    override fun setScroll(sourceChildIndex: Int, scrollPosition: Int) {
        if (sourceChildIndex == args.childPageIndex) return
        viewBinding?.bookFragmentRoot?.post {
            viewBinding?.bookFragmentRoot?.scrollTo(0, scrollPosition)
        }
    }

    /**
     * Defaults open the start page of the sheet with the "no_time_left" offer. The offer type is
     * passed both as the purchase source and as the offer type.
     */
    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start, offerType: String = "no_time_left", offerDesign: String = "ads_ruining_vibe") =
        BuyBookBottomSheetDialog.newInstance(
            sourcePurchase = offerType,
            sourceDialog = "book",
            offerType = offerType,
            offerDesign = offerDesign,
            initPage = initPage,
            wasDiscountEnabled = viewModel.isDiscount(),
            bookId = bookId
        ).showSingle(childFragmentManager, "BuyBookDialog")
}
