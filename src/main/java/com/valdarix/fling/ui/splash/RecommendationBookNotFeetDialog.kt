/*
 * Shows one recommended book after a previous book, whose id arrives in the "prevBookId" argument,
 * and lets the user start listening to it or reading it. onCreateView wires the close, play and
 * read buttons. Each button logs an analytics event before acting. subscribeUi fills the views
 * from the view model's bookModel. Both start paths check the time balance, the purchase state and
 * the premium flag; when all three block, a buy-book sheet opens instead, otherwise the code opens
 * the text reader or the activity's player and dismisses the dialog.
 */
package com.valdarix.fling.ui.splash

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.databinding.DialogRecommendNotFitBinding
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.book.helper.EpisodeListParent
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.showSingle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class RecommendationBookNotFeetDialog : Hilt_RecommendationBookNotFeetDialog(), EpisodeListParent {

    companion object {
        /**
         * The previous book id is kept in the arguments bundle so it survives fragment recreation;
         * every analytics event reads it back, falling back to "" when it is absent.
         */
        fun newInstance(prevBookId: String): RecommendationBookNotFeetDialog {
            return RecommendationBookNotFeetDialog().apply {
                arguments = bundleOf("prevBookId" to prevBookId)
            }
        }
    }

    private val viewModel: SplashRecommendationsViewModel by viewModels()
    /**
     * Holds the binding only between onCreateView and onDestroyView, so observers must null-check
     * it before use.
     */
    private var binding: DialogRecommendNotFitBinding? = null

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mViewBinding = DialogRecommendNotFitBinding.inflate(inflater, container, false)
        binding = mViewBinding
        binding?.closeBtn?.setOnClickListener {
            // The close event is logged only once a book has loaded, but the dialog is dismissed
            // either way.
            viewModel.bookModel.value?.let { bookWithBookmark ->
                analytics.log {
                    // extraParams carries the previous book's metadata with each key prefixed, so
                    // a key such as id becomes previous_id and cannot clash with the keys in
                    // bookMeta.
                    AnalyticsEvent.RecommendationCloseClicked(
                        extraParams = bookMeta(arguments?.getString("prevBookId")
                            ?: "").toEvenParams().mapKeys { "previous_" + it.key },
                        bookMeta = bookMeta(bookWithBookmark.id),
                        recSource = "book_did_not_fit"
                    )
                }
            }
            dismissAllowingStateLoss()
        }
        binding?.bookPlayButton?.setOnClickListener {
            // The play event is logged before any gating, so it is recorded even when the buy
            // sheet opens instead of the player.
            viewModel.bookModel.value?.let { bookWithBookmark ->
                analytics.log {
                    AnalyticsEvent.RecommendationStartClicked(
                        extraParams = bookMeta(arguments?.getString("prevBookId")
                            ?: "").toEvenParams().mapKeys { "previous_" + it.key },
                        bookMeta = bookMeta(bookWithBookmark.id),
                        openText = false,
                        recSource = "book_did_not_fit"
                    )
                }
            }
            tryStartPlaying()
        }
        binding?.bookReadButton?.setOnClickListener {
            viewModel.bookModel.value?.let { bookWithBookmark ->
                analytics.log {
                    AnalyticsEvent.RecommendationStartClicked(
                        extraParams = bookMeta(arguments?.getString("prevBookId")
                            ?: "").toEvenParams().mapKeys { "previous_" + it.key },
                        bookMeta = bookMeta(bookWithBookmark.id),
                        openText = true,
                        recSource = "book_did_not_fit"
                    )
                }
            }
            // Reading always starts from chapter index 0.
            onStartReading(0)
        }
        subscribeUi()
        return mViewBinding.root
    }

    override fun onStartReading(numberChapter: Int, fromStart: Boolean) {
        // Playback is blocked only when all three conditions hold: the balance is at or below
        // zero, the book is not bought (a missing book counts as not bought), and
        // canPlayPremiumBooks is exactly false. A null flag lets the user through. For example, a
        // zero balance on an unbought book with the flag false opens the buy sheet.
        if (viewModel.timeBalance.toTime() <= 0 && (viewModel.bookModel.value?.isBought != true) && viewModel.canPlayPremiumBooks.value == false) {
            openDialogBuyBook("no_time_left", viewModel.bookModel.value?.id)
            return
        }
        val bookWithBookmark = viewModel.bookModel.value
        // With no book loaded, nothing happens and the dialog stays open.
        bookWithBookmark?.let {
            findNavController().navigate(
                R.id.nav_text_book,
                bundleOf(
                    "bookId" to it.id,
                    "sourceFrom" to "book_recommendation"
                )
            )
            // Dismissal follows navigation, so the reader opens from the dialog's own nav
            // controller.
            dismissAllowingStateLoss()
        }
    }

    override fun tryStartPlaying(index: Int) {
        val timeBalance = viewModel.timeBalance
        val bookWithBookmark = viewModel.bookModel.value
        bookWithBookmark?.let {
            // Same gate as onStartReading, but it runs only when a book is loaded.
            if (timeBalance.toTime() <= 0 && !it.isBought && viewModel.canPlayPremiumBooks.value == false) {
                openDialogBuyBook("no_time_left", bookWithBookmark.id)
                return
            }
            // The host must be MainActivity, or this cast throws.
            val player = (requireActivity() as MainActivity).player
            // Passes the player's current mini-player state, so showing the book keeps whatever
            // player mode is active.
            player.show(
                "book_recommendation", true, bookId = bookWithBookmark.id,
                index, player.isMiniPlayer()
            )
            dismissAllowingStateLoss()
        }
    }

    private fun subscribeUi() {
        // The observer is tied to the view lifecycle, so it stops after onDestroyView and is
        // registered again on the next onCreateView.
        viewModel.bookModel.observe(viewLifecycleOwner) { bookWithBookmark ->
            if (!viewModel.viewLogged) {
                // The flag lives on the view model, so it outlasts view recreation; the viewed
                // event is logged at most once per view model, not on every emission.
                viewModel.viewLogged = true
                viewModel.bookModel.value?.let { bookModel ->
                    analytics.log {
                        AnalyticsEvent.RecommendationViewed(
                            extraParams = bookMeta(arguments?.getString("prevBookId")
                                ?: "").toEvenParams().mapKeys { "previous_" + it.key },
                            bookMeta = bookMeta(bookModel.id),
                            recSource = "book_did_not_fit"
                        )
                    }
                }
            }
            // An emission can arrive with no book or after the view is gone, and both cases are
            // skipped.
            if (bookWithBookmark != null && binding != null) {
                binding!!.setData(bookWithBookmark)
                updateStartBookButtons(binding!!, bookWithBookmark)
            }
        }
    }

    private fun updateStartBookButtons(
        binding: DialogRecommendNotFitBinding,
        mBook: BookWithBookmark
    ) {
        // Premium books take the colorPremium theme colour and others take colorPrimary; both
        // buttons share the one colour.
        val color = requireContext().getAttrColor(
            if (mBook.isPremium) R.attr.colorPremium else android.R.attr.colorPrimary
        )
        binding.bookPlayButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.bookPlayButton.setBackgroundColorView(color)

        // When both formats exist, the shorter listen/read labels are used. Otherwise the single
        // visible button gets the "start" wording.
        if (mBook.hasText && mBook.hasAudio) {
            binding.bookPlayButton.setText(getString(R.string.book_button_listen))
            binding.bookReadButton.setText(getString(R.string.book_button_read))
        } else {
            binding.bookPlayButton.setText(getString(R.string.book_button_start_listening))
            binding.bookReadButton.setText(getString(R.string.book_button_start_reading))
        }

        binding.bookReadButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.bookReadButton.setBackgroundColorView(color)

        // A book with only audio hides the read button, and a book with only text hides the play
        // button.
        binding.bookPlayButton.visibility = if (mBook.hasAudio) View.VISIBLE else View.GONE
        binding.bookReadButton.visibility = if (mBook.hasText) View.VISIBLE else View.GONE
    }

    override fun onDownloadEpisodeClicked(index: Int) {
        // не реализовано
    }

    override fun unlockChapter(episodeIndex: Int) {
    }

    private fun DialogRecommendNotFitBinding.setData(book: BookWithBookmark) {
        // indexOf gives a zero-based position, or -1 when the id is absent. After the increment,
        // the third book shows as 3 and a missing one as 0.
        var sideNumberBookInSeries = book.bookSeries.books.indexOf(book.id)
        sideNumberBookInSeries++
        this.image.loadImage(book.imageRef)
        // Falls back to the full info text when shortInfo is null or empty.
        this.desc.text = if (book.shortInfo.isNullOrEmpty()) book.info else book.shortInfo
        this.bookRating.text = book.rating.formatShortForm()
        this.bookViews.text = book.viewCount.formatShortForm()
        val totalPartsString = getString(
            R.string.text_x_of_y, sideNumberBookInSeries,
            book.bookSeries.books.size
        )
        this.bookNewBadge.isVisible = book.isBookNew
        this.spicinessLevel.setActiveCountSpicy(book.spiceLevel)
        this.bookTileBadgeBookSeries.text = totalPartsString
        // The "x of y" badge shows only when the book belongs to a non-empty series.
        this.bookTileBadgeBookSeries.isVisible = !book.bookSeries.isEmpty()
    }

    /**
     * Opens the purchase sheet at its start page, passing the view model's wheel-discount state
     * and the book id, which may be null.
     */
    private fun openDialogBuyBook(source: String, bookId: String?) {
        val buyBookBottomSheetDialog = BuyBookBottomSheetDialog.newInstance(
            source,
            "book_recommendation",
            "book_recommendation",
            initPage = BuyBookPage.Start,
            wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer(),
            bookId = bookId
        )
        // showSingle with a fixed tag on the child fragment manager ties the sheet's lifetime to
        // this dialog.
        buyBookBottomSheetDialog.showSingle(childFragmentManager, "BuyBookDialog")
    }

    override fun onDestroyView() {
        // The binding is cleared before super so no callback can touch views that are being
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * Replaces the receiver's background with the drawable resolved from the
     * backgroundRecommendationBottom theme attribute.
     */
    private fun View.setDialogBackground() {
        background =
            requireContext().getAttrDrawable(
                R.attr.backgroundRecommendationBottom
            )
    }

}
