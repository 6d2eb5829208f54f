/*
 * Shows one recommended book in a full-screen dialog and lets the user listen to it, read it or
 * close the dialog, with the book coming from the view model's bookModel LiveData. onViewCreated
 * shows a progress bar, records a load start time, sets up the theme list and the buttons, and
 * then starts observing bookModel. Each non-null book fills the card, sets up the start buttons,
 * hides the progress bar and logs the view and the load time. A null book only shows an error
 * snackbar. Both start actions first ask viewModel.canNotStartBook(); if it is true they open the
 * buy-book sheet, otherwise they hand off to the activity's player or to text-book navigation and
 * dismiss.
 */
package com.valdarix.fling.ui.splash

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogSplashRecommendationsBinding
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.adapter.RecsCategoriesAdapter
import com.valdarix.fling.ui.book.helper.EpisodeListParent
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.updateContentWarningsUi

@AndroidEntryPoint
class SplashRecommendationsDialog: Hilt_SplashRecommendationsDialog(), EpisodeListParent {

    /**
     * viewModels() scopes the view model to this fragment, so bookModel and the timing fields
     * outlive a view recreation such as a rotation.
     */
    private val viewModel: SplashRecommendationsViewModel by viewModels()

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Set in onCreateView, and every later use goes through ?. or let, so callbacks that run
     * without a view do nothing.
     */
    private var binding: DialogSplashRecommendationsBinding? = null
    /**
     * Created on first access in setupAdapter and reused for each book through setItems.
     */
    private val categoriesAdapter by lazy { RecsCategoriesAdapter() }


    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSplashRecommendationsBinding.inflate(inflater, container, false).apply {
            this.root.applySystemBarsPaddings()
        }
        // The non-null assertion holds because binding is assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            showHideProgress(it, true)
            // Start stamp for the BooksRecommendLoaded duration, read back in
            // reportAnalyticsLoadBooksRecommend.
            viewModel.startTimeLoadingBooksSplash = System.currentTimeMillis()
            setupAdapter(it)
            setupListeners(it)
        }
        subscribeUi(viewModel)
    }

    private fun setupListeners(it: DialogSplashRecommendationsBinding) {
        // Every start path logs SplashRecommendationStarted before trying to start, so a start
        // that ends in the buy sheet is logged too.
        it.bookPlayButton.setOnClickListener {
            reportSplashRecommendationStart()
            tryStartPlaying()
        }
        it.bookReadButton.setOnClickListener {
            reportSplashRecommendationStart()
            onStartReading(0)
        }
        it.closeButton.setOnClickListener {
            reportSplashRecommendationClose()
            dismissAllowingStateLoss()
        }
    }

    private fun reportSplashRecommendationClose() {
        // The id may be null if no book has loaded yet, and the close event is still sent with it.
        val bookId = viewModel.bookModel.value?.id
        analytics.log { AnalyticsEvent.SplashRecommendationClosed(bookId) }
    }

    private fun reportSplashRecommendationStart() {
        // Nothing is logged until a book has loaded.
        viewModel.bookModel.value?.id?.let { id ->
            analytics.log { AnalyticsEvent.SplashRecommendationStarted(bookMeta(id)) }
        }
    }

    private fun setupAdapter(binding: DialogSplashRecommendationsBinding) {
        binding.bookThemesLayout.root.addItemDecoration(
            MarginItemDecoration(24.dpToPxInt(), 24.dpToPxInt(), 2.dpToPxInt())
        )
        binding.bookThemesLayout.root.adapter = categoriesAdapter
    }

    private fun subscribeUi(viewModel: SplashRecommendationsViewModel) {

        viewModel.bookModel.observe(viewLifecycleOwner) { book ->
            if (book != null) {
                // The view event is sent for every non-null emission, so it fires again if the
                // observer gets the book again on a new view.
                analytics.log { AnalyticsEvent.SplashRecommendationViewed(bookMeta(book.id)) }
                binding?.let {
                    setData(it, book)
                    updateStartBookButtons(it, book)
                }
                showHideProgress(binding, false)
                reportAnalyticsLoadBooksRecommend(book.id)
            } else {
                // The progress bar stays on, so the user sees the error and can only close the
                // dialog.
                FlingSnackbar(this.requireView()).showError(
                    this@SplashRecommendationsDialog.requireContext().getString(
                        R.string.snack_failed_to_load_data
                    )
                )
            }
        }

    }

    private fun updateStartBookButtons(b: DialogSplashRecommendationsBinding, bookModel: BookWithBookmark) {
        val accentColor = requireContext().getAttrColor(
            if (bookModel.isPremium) R.attr.colorPremium else android.R.attr.colorPrimary
        )
        with(b) {
            bookPlayButton.backgroundTintList = ColorStateList.valueOf(accentColor)
            // When a book has both text and audio, the short labels are used because both buttons
            // appear. When it has only one format, the single visible button gets the longer start
            // label.
            if (bookModel.hasText && bookModel.hasAudio) {
                bookPlayButton.text = getString(R.string.book_button_listen)
                bookReadButton.text = getString(R.string.book_button_read)
            } else {
                bookPlayButton.text = getString(R.string.book_button_start_listening)
                bookReadButton.text = getString(R.string.book_button_start_reading)
            }

            bookReadButton.backgroundTintList = ColorStateList.valueOf(accentColor)

            // Visibility follows each format flag, so a book with neither flag shows no start
            // button.
            bookPlayButton.isVisible = bookModel.hasAudio
            bookReadButton.isVisible = bookModel.hasText
        }
    }

    private fun setData(b: DialogSplashRecommendationsBinding, book: BookWithBookmark) {
        // indexOf gives a zero-based slot, or -1 if the id is absent. For example, the third book
        // of five gives 3 and is shown with 5, while a missing id gives 0.
        val currentSeriesPosition = book.bookSeries.books.indexOf(book.id) + 1
        with(b) {
            ivBookRecommendation.loadImage(book.imageRef)
            bookName.text = book.title
            content.text = book.info
            bookRating.text = book.rating.formatShortForm()
            bookViews.text = book.viewCount.formatShortForm()
            categoriesAdapter.setItems(book.bookCats)

            // The toggle is hidden only when there are no warnings, or when both lists are present
            // and empty. A null endings list next to an empty triggers list leaves it visible.
            contentWarnings.isGone =
                book.contentWarnings == null
                        || (book.contentWarnings!!.endings?.isEmpty() == true && book.contentWarnings!!.triggers?.isEmpty() == true)
            book.contentWarnings?.let {
                it.updateContentWarningsUi(perks1, warningsFirst, perks2, warningsSecond)
            }
            contentWarnings.setOnClickListener {
                // Send metrics only when the warning card is opened
                if (b.warningsCard.isGone) {
                    analytics.log {
                        AnalyticsEvent.BookContentWarningsClicked(
                            bookMeta(book.id),
                            "recommendation_splash"
                        )
                    }
                }
                // Flips the card's visibility. Rotating the arrow by 180 each time alternates
                // which way it points, for example 0, 180, 360.
                b.warningsCard.isVisible = b.warningsCard.isGone
                b.icArrowWarning.rotation = b.icArrowWarning.rotation + 180
            }
            // Closing from the card uses the same toggle, so the card and arrow stay in step with
            // the header. No metric is sent here.
            b.btnCloseWarning.setOnClickListener {
                b.warningsCard.isVisible = b.warningsCard.isGone
                b.icArrowWarning.rotation = b.icArrowWarning.rotation + 180
            }

            spicinessLevel.setActiveCountSpicy(book.spiceLevel)

            bookTileBadgeBookSeries.text =
                this@SplashRecommendationsDialog.getString(
                    R.string.text_x_of_y,
                    currentSeriesPosition,
                    book.bookSeries.books.size
                )
            // The x-of-y badge is built every time but shown only for books in a series.
            bookTileBadgeBookSeries.isVisible = !book.bookSeries.isEmpty()

            // Tint the close button per app flavour
            when(Clone.appType) {
                AppType.LOVELLA -> btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.secondaryAccent)
                )
                AppType.AMORA -> btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.primaryLight)
                )
                AppType.LOVELIT -> btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.primaryLight)
                )
                AppType.MOONLIT -> btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.secondaryAccent)
                )
                else -> {}
            }

        }

    }

    /**
     * The progress bar and the book container are always opposite: exactly one of them is visible.
     */
    private fun showHideProgress(b: DialogSplashRecommendationsBinding?, isVisibleProgress: Boolean) {
        b?.progressBooksSplash?.isVisible = isVisibleProgress
        b?.containerSplashBook?.isGone = isVisibleProgress
    }

    private fun reportAnalyticsLoadBooksRecommend(bookId: String) {
        viewModel.endTimeLoadingBooksSplash = System.currentTimeMillis()
        // Logging only when start is positive skips a second emission on the same view, because
        // the stamps are reset to 0 below after each report. For example, start 1000 and end 1850
        // log 850 ms.
        if (viewModel.startTimeLoadingBooksSplash > 0L) {
            val durationMillis = viewModel.endTimeLoadingBooksSplash - viewModel.startTimeLoadingBooksSplash
            analytics.log { AnalyticsEvent.BooksRecommendLoaded(bookId, durationMillis) }
        }
        viewModel.startTimeLoadingBooksSplash = 0L
        viewModel.endTimeLoadingBooksSplash = 0L
    }

    override fun onDownloadEpisodeClicked(index: Int) {
    }

    override fun unlockChapter(episodeIndex: Int) {
    }

    override fun tryStartPlaying(index: Int) {
        viewModel.timeBalance
        // Nothing happens if no book has loaded.
        val book = viewModel.bookModel.value

        if (book != null) {
            if (viewModel.canNotStartBook()) {
                openDialogBuyBook("recommendation_splash", book.id)
            } else {
                (requireActivity() as MainActivity).player.run {
                    show("recommendation_splash",
                        true, book.id, index, isMiniPlayer()
                    )
                    // The dialog is dismissed only after the player has been asked to show, so the
                    // splash does not stay on top of playback.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onStartReading(numberChapter: Int, fromStart: Boolean) {
        // Unlike tryStartPlaying, the purchase check runs even when no book has loaded, and the
        // buy sheet then gets a null id.
        if (viewModel.canNotStartBook()) {
            openDialogBuyBook("recommendation_splash", viewModel.bookModel.value?.id)
        } else {
            viewModel.bookModel.value?.let {
                // Opens the text-book screen with the book id and source in the arguments before
                // dismissing.
                findNavController().navigate(
                    R.id.nav_text_book,
                    bundleOf("bookId" to it.id, "sourceFrom" to "recommendation_splash")
                )
                dismissAllowingStateLoss()
            }
        }
    }
    private fun openDialogBuyBook(from: String, bookId: String?) {
        // The first argument is the source tag, followed by the two placement labels. showSingle
        // with a fixed tag on the child fragment manager keeps repeated taps from stacking sheets.
        BuyBookBottomSheetDialog.newInstance(from,
            "book_recommendation",
            "book_recommendation",
            initPage = BuyBookPage.Start,
            wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer(),
            bookId = bookId
        ).showSingle(childFragmentManager, "BuyBookDialog")
    }

}
