/*
 * Shows a full-screen dialog where the user rates a book with five stars, enters a name and review
 * text, and sends it through RewardedReviewViewModel. The book id is read from the arguments
 * bundle built by newInstance and passed to the view model in onCreate, before any view exists.
 * setupUi wires the click and text listeners that push the rating and state into the view model.
 * subscribeUi observes the view model's LiveData and switches the layouts between NoReview,
 * WritingReview and ReviewDone. The send button is re-checked by changeSendReviewButton on every
 * text change and rating change.
 */
package com.valdarix.fling.ui.review

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogReviewBinding
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.ui.book.BookPageViewModel.ReviewState
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.UiUtils
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.loadImage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.fillStar

@AndroidEntryPoint
class ReviewDialog : Hilt_ReviewDialog() {

    /**
     * Set in onCreateView; the listeners capture the binding passed to setupUi and subscribeUi
     * rather than reading this field.
     */
    private var binding: DialogReviewBinding? = null

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var bookId: String

    @Inject lateinit var userRewardUseCase: UserRewardUseCase

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Scoped to this fragment, so rating and review state survive configuration changes for as
     * long as the dialog does.
     */
    internal val viewModel by viewModels<RewardedReviewViewModel>()

    /**
     * Stored by setOnDismissListener and invoked from onDismiss.
     */
    private var onDismissReviewDialog: DialogInterface.OnDismissListener? = null

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if no bundle was set, so the dialog must be created through
        // newInstance; the default applies when the key is absent.
        bookId = requireArguments().getString(BOOK_ID, "")
        viewModel.loadBook(bookId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root is not attached to the container here; the dialog fragment places the
        // returned view itself.
        val binding = DialogReviewBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.root.applySystemBarsPaddings()

        setupUi(binding)
        subscribeUi(binding)

        return binding.root
    }

    private fun setupUi(b: DialogReviewBinding) = with(b) {
        // Sets the send button's enabled state once, from whatever rating the view model holds at
        // this point, before any listener has fired.
        changeSendReviewButton(b)
        reward.text = getString(R.string.text_plus_minutes_amount, RewardType.ReviewBook.reward)
        if (Clone.appType == AppType.RICH_NOVEL) reward.setTextColor(resources.getColor(R.color.primaryDark))

        crystalRewardRainRoot.foreground = ContextCompat.getDrawable(requireContext(), R.drawable.bg_decoration_reward_with_time)
        crystalRewardCollect.text = getString(R.string.text_get_plus_minutes, RewardType.ReviewBook.reward)
        if (Clone.appType == AppType.NOIRLIT) {
            crystalRewardCollect.setBackgroundColor(requireContext().getColor(R.color.primaryAccent))
            crystalRewardCollect.setTextColor(requireContext().getColor(R.color.primaryLight))
        }
        text.text = getString(R.string.received_dialog_title_review)

        // Both rows start unfilled; the reviewRate observer refills them once a rating exists.
        listOf(star1, star2, star3, star4, star5).forEach { it.fillStar(false) }
        listOf(writingStar1, writingStar2, writingStar3, writingStar4, writingStar5).forEach { it.fillStar(false) }
        val stars = listOf(star1, star2, star3, star4, star5)
        stars.forEach { star ->
            star.setOnClickListener {
                analytics.log {
                    AnalyticsEvent.BookRatingStarsClicked(
                        screenName = "book_finished",
                        book = bookMeta(bookId),
                        starNumber = stars.indexOf(it),
                    )
                }
                // The zero-based list index is both the logged star number and the stored rate, so
                // tapping star3 sends 2.
                viewModel.setReviewRate(stars.indexOf(it))
                viewModel.setReviewState(ReviewState.WritingReview)
                // Fills every star whose index is at or below the tapped one: tapping star3 (index
                // 2) passes true to star1 through star3 and false to star4 and star5.
                stars.forEach { it.fillStar(stars.indexOf(it) <= stars.indexOf(star)) }
            }
        }
        // The second row repeats the same handling; both rows write the same single rate, and
        // setRatingStars repaints both rows from it.
        val writingStars = listOf(writingStar1, writingStar2, writingStar3, writingStar4, writingStar5)
        writingStars.forEach { star ->
            star.setOnClickListener {
                analytics.log {
                    AnalyticsEvent.BookRatingStarsClicked(
                        screenName = "book_finished",
                        book = bookMeta(bookId),
                        starNumber = writingStars.indexOf(it),
                    )
                }
                viewModel.setReviewRate(writingStars.indexOf(it))
                viewModel.setReviewState(ReviewState.WritingReview)
                writingStars.forEach { it.fillStar(writingStars.indexOf(it) <= writingStars.indexOf(star)) }
            }
        }

        // Only onTextChanged does work: every edit re-evaluates whether sending is allowed.
        editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeSendReviewButton(b)
            }
        })
        editReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeSendReviewButton(b)
            }
        })

        // The scroller, the vertical scrollbar and the movement method together let long review
        // text scroll inside the field.
        editReview.setScroller(Scroller(requireContext()))
        editReview.isVerticalScrollBarEnabled = true
        editReview.movementMethod = ScrollingMovementMethod()

        // dismissAllowingStateLoss avoids an exception if the click arrives after the state has
        // been saved.
        closeButton.setOnClickListener { dismissAllowingStateLoss() }
        sendReviewButton.setOnClickListener {
            // coerceAtMost picks the smaller of the limit and the length, so a 40-character name
            // is kept whole and a 250-character name keeps its first 100 characters; the review is
            // capped at 1500 the same way.
            val authorName = editName.text.toString().substring(0, 100.coerceAtMost(editName.text.toString().length))
            val reviewText = editReview.text.toString().substring(0, 1500.coerceAtMost(editReview.text.toString().length))

            analytics.log {
                AnalyticsEvent.BookReviewSendClicked(
                    screenName = "book_finished",
                    book = bookMeta(bookId),
                    starsNumber = viewModel.reviewRate.value ?: 4,
                    authorName = authorName,
                    review = reviewText
                )
            }

            viewModel.sendReview(
                bookId = bookId,
                reviewRate = viewModel.reviewRate.value ?: 4,
                authorName = authorName,
                reviewText = reviewText
            )
            editName.clearFocus()
            UiUtils.hideKeyboard(requireActivity(), editReview)
            reviewSent.isVisible = true
            // Premium users get no bonus step and the dialog closes at once; otherwise the
            // ReviewDone state is entered only if addBonus returns true, and if it returns false
            // the dialog stays in the writing layout with reviewSent visible.
            if (viewModel.isPremium.value == true) {
                dismissAllowingStateLoss()
            } else if (viewModel.addBonus()) {
                analytics.log(AnalyticsEvent.GiftsBookRatedPopupViewed())
                analytics.log {
                    AnalyticsEvent.TimeEarnFinished(
                        timeEarnDialogSource = "book_rated",
                        timeEarnDialogGeneralSource = "gifts",
                        timeEarnDialogTypeRewarded = false,
                        timeEarnDialogTypePurchaseSubscription = true,
                        timeEarnDialogTypePurchaseGems = false,
                        timeEarnDialogChapterType = "book_rated",
                        timeEarnDialogRewardValue = RewardType.ReviewBook.reward * 60L,
                        timeEarnDialogEventMetaInfo = bookMeta(bookId),
                    )
                }
                viewModel.setReviewState(ReviewState.ReviewDone)
            }
        }
    }

    private fun subscribeUi(b: DialogReviewBinding) {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; a
        // null book leaves the image and title untouched.
        viewModel.bookModel.observe(viewLifecycleOwner) {
            if (it != null) {
                loadImage(b.playlistBookImage, it.imageRef)
                b.bookTitle.text = it.title
            }
        }

        // Each state shows at most one of the two review layouts, and ReviewDone hides both.
        viewModel.reviewState.observe(viewLifecycleOwner) {
            when (it) {
                ReviewState.NoReview -> {
                    Log.d("TAGING", "NoReview")
                    b.writeReviewLayout.isVisible = true
                    b.writingReviewLayout.isVisible = false
                }

                ReviewState.WritingReview -> {
                    Log.d("TAGING", "WritingReview")
                    b.writeReviewLayout.isVisible = false
                    b.writingReviewLayout.isVisible = true
                    b.reviewSent.isVisible = false
                    // The set-style listener calls replace any earlier ones, so entering
                    // WritingReview more than once does not stack handlers.
                    b.editName.setOnClickListener { it.requestFocus() }
                    b.editReview.setOnClickListener { it.requestFocus() }
                    // Swaps the field's background drawable while it has focus.
                    b.editName.setOnFocusChangeListener { _, hasFocus ->
                        b.editNameBg.background = if (hasFocus) ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_selected_bg)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg)
                    }
                    b.editReview.setOnFocusChangeListener { _, hasFocus ->
                        b.editReviewBg.background = if (hasFocus) ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_selected_bg)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg)
                    }
                }

                // Hides the input, closes the keyboard and shows the received message; all three
                // buttons now simply dismiss the dialog.
                ReviewState.ReviewDone -> {
                    Log.d("TAGING", "ReviewDone")
                    b.writeReviewLayout.isVisible = false
                    b.writingReviewLayout.isVisible = false
                    b.editName.clearFocus()
                    UiUtils.hideKeyboard(requireActivity(), b.editReview)
                    b.reviewSent.isVisible = true
                    b.received.isVisible = true
                    b.crystalRewardCollect.setOnClickListener { dismissAllowingStateLoss() }
                    b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
                    b.closeButtonSecond.setOnClickListener { dismissAllowingStateLoss() }
                }
            }
        }

        viewModel.reviewRate.observe(viewLifecycleOwner) {
            // A null rate becomes -1, so no index satisfies index <= -1 and every star in both
            // rows is passed false.
            setRatingStars(b, it ?: -1)
            changeSendReviewButton(b)
        }

        viewModel.isPremium.observe(viewLifecycleOwner) {
            // Premium users do not see the reward label and get the shorter title.
            b.reward.isVisible = !it
            b.rateText.text = getString(
                if (it) R.string.review_dialog_title_rate_book_short
                else R.string.review_dialog_title_rate_book
            )
        }
    }

    /**
     * Repaints both rows from one rating: a rating of 2 passes true to the first three stars of
     * each row.
     */
    private fun setRatingStars(b: DialogReviewBinding, rating: Int) = with(b) {
        listOf(
            listOf(star1, star2, star3, star4, star5),
            listOf(writingStar1, writingStar2, writingStar3, writingStar4, writingStar5),
        ).forEach { stars ->
            stars.forEach { it.fillStar(stars.indexOf(it) <= rating) }
        }
    }

    /**
     * Sending is enabled only with a rating of 0 or more and a non-empty name and review; null
     * text counts as empty.
     */
    private fun changeSendReviewButton(b: DialogReviewBinding) = with(b) {
        b.sendReviewButton.isEnabled = viewModel.reviewRate.value != null &&
                viewModel.reviewRate.value!! >= 0 && (b.editName.text?.isNotEmpty()
            ?: false) && (b.editReview.text?.isNotEmpty() ?: false)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissReviewDialog = listener
    }

    /**
     * The stored listener runs before the fragment's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissReviewDialog?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    companion object {
        private const val BOOK_ID = "bookId"

        /**
         * The id goes into the arguments bundle so it is available again in onCreate when the
         * fragment is recreated.
         */
        fun newInstance(bookId: String) : ReviewDialog {
            val fragment = ReviewDialog()
            fragment.arguments = bundleOf(BOOK_ID to bookId)
            return fragment
        }
    }
}
