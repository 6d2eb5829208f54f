/*
 * Shows one recommended book as a page inside the RecommendationAfterBookDialog parent, taking the
 * book at its argument position from the view model shared with that parent. Creation goes through
 * newInstance, which stores position and lastRead in arguments. onCreateView reads these before
 * setupUi binds the title, info, stats, content warnings, themes and start buttons. Touches on the
 * info text go through a BookPagerSwipeHelper whose callbacks drive the parent's pager swipe. The
 * start buttons log analytics and then ask the shared view model to start listening or reading at
 * this position.
 */
package com.valdarix.fling.feature.recommendations_after_book

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentRecommendationBookBinding
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.feature.on_boarding.BookPagerSwipeHelper
import com.valdarix.fling.feature.on_boarding.coerceScrollYBy
import com.valdarix.fling.feature.recommendations_after_book.models.ReasonBook
import com.valdarix.fling.feature.recommendations_after_book.models.RecommendationBook
import com.valdarix.fling.ui.adapter.RecsCategoriesAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.colorSpanned
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.getAttrColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.updateContentWarningsUi

@AndroidEntryPoint
class RecommendationBookFragment : Hilt_RecommendationBookFragment() {

    companion object {
        /**
         * Arguments survive fragment re-creation, unlike constructor parameters. The keys must
         * match the ones read in onCreateView.
         */
        fun newInstance(position: Int, isLastRead: Boolean) = RecommendationBookFragment().apply {
            arguments = bundleOf(
                "position" to position,
                "lastRead" to isLastRead
            )
        }
    }

    private lateinit var binding: FragmentRecommendationBookBinding
    /**
     * Guard for updateInfoTextVisibleLinesAmount: once set, it stays true for the fragment's
     * lifetime, so maxLines is applied at most once.
     */
    private var linesChanged = false

    /**
     * The cast throws if the host is any other fragment type. It is only evaluated when a swipe
     * callback fires.
     */
    private val parent get() = parentFragment as RecommendationAfterBookDialog
    /**
     * Scoped to the parent fragment, so every page shares one recommendedBooks list and one
     * startListening/startReading state.
     */
    private val viewModel by viewModels<RecommendationAfterBookViewModel>(ownerProducer = {
        requireParentFragment()
    })
    private var themeAdapter = RecsCategoriesAdapter()

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Both keep these defaults until onCreateView reads the arguments.
     */
    private var position = 0
    private var isLastRead = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecommendationBookBinding.inflate(inflater, container, false)
        // Read before setupUi, which depends on both position and isLastRead.
        position = requireArguments().getInt("position", 0)
        isLastRead = requireArguments().getBoolean("lastRead", false)
        setupUi(binding)
        subscribeUi(binding)
        return binding.root
    }

    private fun setupUi(b: FragmentRecommendationBookBinding) {
        val motionEventHelper = createMotionEventHelper(b)
        setLayoutParamsInfoBook(b)
        // getOrNull yields null when the list is not loaded or the position is out of range (e.g.
        // three books, position 3). The return on the next line then leaves the views with their
        // layout defaults, although the touch helper and title margins are already set up.
        val recommendBook = viewModel.recommendedBooks.value?.getOrNull(position)
        val book = recommendBook?.book ?: return
        b.bookTitle.text = book.title
        b.bookInfo.text = book.info
        b.spicinessLevel.setActiveCountSpicy(book.spiceLevel)
        b.bookRating.text = book.rating.formatShortForm()
        b.bookViews.text = book.viewCount.formatShortForm()

        // An empty listener still makes the card clickable, so taps on it are consumed by the card
        // itself.
        b.warningsCard.setOnClickListener {}

        // Hidden when there are no warnings or both warning lists are empty
        b.contentWarnings.isGone = book.contentWarnings == null ||
            (book.contentWarnings?.endings?.isEmpty() == true &&
                    book.contentWarnings?.triggers?.isEmpty() == true)

        book.contentWarnings?.let { contentWarnings ->
            contentWarnings.updateContentWarningsUi(
                b.perks1,
                b.warningsFirst,
                b.perks2,
                b.warningsSecond
            )
        }

        b.contentWarnings.setOnClickListener {
            // Checked before the toggle, so the event is logged only on the tap that opens the
            // card, not the one that closes it.
            if (b.warningsCard.isGone) {
                analytics.log {
                    AnalyticsEvent.BookContentWarningsClicked(
                        bookMeta(book.id),
                        "recommendation_end_of_story"
                    )
                }
            }
            b.warningsCard.isGone = !b.warningsCard.isGone
            // Rotation accumulates by 180 on each toggle, so after an odd number of taps the arrow
            // is flipped.
            b.icArrowWarning.rotation += 180f
        }

        // Toggles rather than hides, and rotates the same arrow, keeping it in step with the
        // toggle on the contentWarnings header.
        b.btnCloseWarning.setOnClickListener {
            b.warningsCard.isGone = !b.warningsCard.isGone
            b.icArrowWarning.rotation += 180f
        }

        b.titleAfterBook.text =
            getRecommendationTitle(recommendBook.reason, recommendBook.subString)
        b.bookViews.setCompoundDrawablesWithIntrinsicBounds(getDrawableViews(), null, null, null)
        b.bookInfo.movementMethod = ScrollingMovementMethod()
        // Returning true consumes every event, so the info text scrolls through the helper's
        // coerceScrollYBy callback instead of the TextView's own touch handling.
        b.bookInfo.setOnTouchListener { _, event ->
            motionEventHelper.onTouch(event)
            true
        }
        b.titleAfterBook.isVisible = true
        setupAdapterThemes(b, book)

        // Continue labels are shown only for the SERIES reason (see getContinueListening).
        updateStartBookButtons(b, getContinueListening(recommendBook.reason), book.hasText)
        b.bookPlayButton.setOnClickListener {
            reportAnalytics("Recommendation_Start_Clicked", recommendBook, position)
            viewModel.startListening(position)
        }
        b.bookReadButton.setOnClickListener {
            reportAnalytics("Recommendation_Start_Clicked", recommendBook, position)
            viewModel.startReading(position)
        }

        // Tints the close-warning icon per app type. DEFAULT, RICH_NOVEL and NOIRLIT keep the
        // layout's tint.
        when (Clone.appType) {
            AppType.AMORA -> {
                b.btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primaryLight
                    )
                )
            }

            AppType.MOONLIT -> {
                b.btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.secondaryAccent
                    )
                )
            }

            AppType.LOVELIT -> {
                b.btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primaryLight
                    )
                )
            }

            AppType.DEFAULT, AppType.RICH_NOVEL, AppType.NOIRLIT -> {}

            AppType.LOVELLA -> {
                b.btnCloseWarning.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.secondaryAccent
                    )
                )
            }
        }
    }

    /**
     * The callbacks are passed positionally. The second one ends the parent's pager swipe and then
     * scrolls bookInfo by the offset truncated toward zero, e.g. 12.7 becomes 12.
     */
    private fun createMotionEventHelper(b: FragmentRecommendationBookBinding): BookPagerSwipeHelper {
        return BookPagerSwipeHelper(
            { offset -> parent.onSwipeViewPagerProgramm(offset) },
            { offset ->
                parent.onEndSwipePager()
                b.bookInfo.coerceScrollYBy(offset.toInt())
            },
            { parent.onStartSwipePager() },
            { parent.onEndSwipePager() },
        )
    }

    private fun setLayoutParamsInfoBook(b: FragmentRecommendationBookBinding) {
        (b.bookTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            // 25dp horizontal margins and no vertical margin.
            setMargins(25.dpToPxInt(), 0.dpToPxInt(), 25.dpToPxInt(), 0)
            // Assigning layoutParams back triggers a relayout, so the edited margins take effect.
            b.bookTitle.layoutParams = this
        }
    }

    private fun updateStartBookButtons(
        b: FragmentRecommendationBookBinding,
        isContinue: Boolean,
        bookHasText: Boolean
    ) {
        b.bookPlayButton.setText(
            if (isContinue) getString(R.string.book_button_continue_listening)
            else getString(R.string.book_button_start_listening)
        )
        b.bookReadButton.setText(
            if (isContinue) getString(R.string.book_button_continue_reading)
            else getString(R.string.book_button_start_reading)
        )

        // Exactly one button is visible. Read shows only when the last session was reading and the
        // book has text. Otherwise Play shows, e.g. isLastRead=true with hasText=false shows Play.
        b.bookPlayButton.isVisible = !isLastRead || !bookHasText
        b.bookReadButton.isVisible = isLastRead && bookHasText
    }

    // Limits the info text to the lines that fit in its visible area, ellipsizing the rest
    private fun updateInfoTextVisibleLinesAmount(b: FragmentRecommendationBookBinding): Boolean {
        if (!linesChanged) {
            // This is the pixel offset of the bottom edge of the visible area within the text
            // layout.
            val scrollY = b.bookInfo.height + b.bookInfo.scrollY
            try {
                // getLineForVertical returns the index of the line at that offset. With a height
                // of 300, scrollY 0 and 50px lines, it returns 6, giving 6 lines. layout is null
                // before the first layout pass, and that exception is caught below.
                b.bookInfo.maxLines = b.bookInfo.layout.getLineForVertical(scrollY)
                b.bookInfo.ellipsize = TextUtils.TruncateAt.END
                linesChanged = true
            } catch (e: Exception) {
                Log.d("FlingOnboarding", e.message.toString())
            }
        }
        // Returns true regardless of whether the lines were changed.
        return true
    }

    private fun subscribeUi(b: FragmentRecommendationBookBinding) {
    }

    private fun setupAdapterThemes(b: FragmentRecommendationBookBinding, book: BookWithBookmark) {
        b.bookThemesLayout.root.adapter = themeAdapter
        themeAdapter.setItems(book.bookCats)
    }

    /**
     * Used as the left compound drawable beside the view count.
     */
    private fun getDrawableViews(): Drawable? {
        return ContextCompat.getDrawable(requireContext(), R.drawable.icon_only_audio)
    }

    private fun getBackgroundScreen(): Int {
        // Positions 0–2 have their own background. Any other value, including negatives, falls
        // back to bg_recommend_1.
        return when (position) {
            0 -> R.drawable.bg_recommend_0
            1 -> R.drawable.bg_recommend_1
            2 -> R.drawable.bg_recommend_2
            else -> R.drawable.bg_recommend_1
        }
    }

    private fun getContinueListening(reason: ReasonBook): Boolean {
        // The when is exhaustive with no else, so adding a ReasonBook constant will not compile
        // until it is handled here.
        return when (reason) {
            ReasonBook.AUTHOR, ReasonBook.HOT, ReasonBook.CATEGORY -> {
                return false
            }

            ReasonBook.SERIES -> {
                true
            }
        }
    }

    private fun getRecommendationTitle(
        reason: ReasonBook,
        subString: String?
    ): SpannableString {
        // AUTHOR and CATEGORY insert subString into their format strings, while SERIES and HOT
        // ignore it.
        var textString = when (reason) {
            ReasonBook.AUTHOR -> getString(R.string.recs_screen_title_enjoy_author, subString)
            ReasonBook.SERIES -> getString(R.string.recs_screen_title_continue_series)
            ReasonBook.CATEGORY -> getString(R.string.recs_screen_title_explore, subString)
            ReasonBook.HOT -> getString(R.string.recs_dialog_title_also_like)
        }
        // Passes subString and the theme's colorPrimary to colorSpanned to build the final title.
        return textString.colorSpanned(
            subString,
            requireContext().getAttrColor(android.R.attr.colorPrimary)
        )
    }

    private fun reportAnalytics(
        eventName: String,
        recommendBook: RecommendationBook,
        position: Int
    ) {
        val book = recommendBook.book
        // Combines the dialog's source bookId from the view model with the recommended book's id,
        // its position, reason and isLastRead. Both buttons send the same event name, so the event
        // does not record which button was pressed.
        reportEvent(
            analytics,
            eventName,
            viewModel.bookId,
            book.id,
            position,
            recommendBook.reason,
            isLastRead,
        )
    }
}
