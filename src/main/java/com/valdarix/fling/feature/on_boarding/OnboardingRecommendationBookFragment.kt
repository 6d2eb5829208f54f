/*
 * Builds one page of the onboarding recommendation pager for the book at the position passed in
 * the arguments. The book is read from the recommended list held by the parent fragment's view
 * model. Its title, rating, view count, description, spice level, categories, content warnings and
 * start buttons are filled in. Touches on the description go to a BookPagerSwipeHelper, which
 * hands horizontal swipes to the parent pager and vertical ones to the description's scroll. The
 * play and read buttons report the click to the parent's view model before asking the parent to
 * open the book, so this fragment must be hosted inside OnboardinglRecommendationsFragment.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingRecommendationBookBinding
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardingRecommendedBookUi
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardinglRecommendationsFragment
import com.valdarix.fling.firerepository.pdo.areEmpty
import com.valdarix.fling.ui.adapter.RecsCategoriesAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.formatShortForm
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.updateContentWarningsUi

@AndroidEntryPoint
class OnboardingRecommendationBookFragment: Hilt_OnboardingRecommendationBookFragment() {

    /**
     * The cast runs on every access, so any use fails if this fragment is not a child of
     * OnboardinglRecommendationsFragment.
     */
    private val parent: OnboardinglRecommendationsFragment get() = parentFragment as OnboardinglRecommendationsFragment
    private var binding: FragmentOnBoardingRecommendationBookBinding? = null
    /**
     * Set once the description's max lines have been fixed, so that work happens at most once per
     * fragment instance.
     */
    private var linesChanged = false
    /**
     * Index into the parent view model's recommended book list, read from the arguments in
     * onCreateView.
     */
    private var position: Int = 0
    private var themeAdapter = RecsCategoriesAdapter()

    @Inject lateinit var analytics: SwissKnifeAnalytics

    companion object{
        /**
         * The position goes into the arguments bundle rather than a field, so the fragment can
         * read it again when the framework recreates it.
         */
        fun newInstance(position: Int) = OnboardingRecommendationBookFragment().apply {
            arguments = bundleOf("position" to position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b: FragmentOnBoardingRecommendationBookBinding = FragmentOnBoardingRecommendationBookBinding.inflate(inflater, container, false).also { binding = it }

        // A missing argument falls back to 0, which shows the first recommended book.
        position = requireArguments().getInt("position", 0)

        setupUi(b)
        subscribeUi(b)

        return b.root
    }

    private fun setupUi(b: FragmentOnBoardingRecommendationBookBinding) {
        val motionHelper = createMotionEventHelper(b)

        // If the list is not loaded yet or the position is past its end, setup stops here and
        // every view keeps its layout defaults, including the close button tint.
        val model = parent.viewModel.recommendedBooks.value?.getOrNull(position) ?: return

        when (Clone.appType){
            AppType.DEFAULT,
            AppType.RICH_NOVEL,
            AppType.NOIRLIT -> {
                // Nothing to do
            }
            AppType.LOVELLA,
            AppType.MOONLIT -> b.btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.secondaryAccent))
            AppType.AMORA,
            AppType.LOVELIT -> b.btnCloseWarning.setColorFilter(ContextCompat.getColor(requireContext(), R.color.primaryLight))
        }

        b.bookTitle.text = model.title
        b.bookRating.text = model.rating.toString()
        b.bookViews.text = formatShortForm(model.viewCount)
        b.bookInfo.text = model.description
        b.bookInfo.movementMethod = ScrollingMovementMethod()
        // Returning true consumes every touch, so the helper sees the whole gesture. The
        // description then scrolls only through the vertical swipe callback.
        b.bookInfo.setOnTouchListener { _, event ->
            motionHelper.onTouch(event)
            true
        }
        // An empty listener makes the card consume taps, so they do not reach views underneath it.
        b.warningsCard.setOnClickListener { }


        b.spicinessLevel.setActiveCountSpicy(model.spiceLevel)

        updateStartBookButtons(b, model)

        // When there are no warnings the whole section is removed from the layout; otherwise the
        // two warning rows are filled from the list.
        if (model.contentWarnings.areEmpty()){
            b.contentWarnings.visibility = View.GONE
        } else {
            b.contentWarnings.visibility = View.VISIBLE
            model.contentWarnings?.let { warnings ->
                warnings.updateContentWarningsUi(b.perks1, b.warningsFirst, b.perks2, b.warningsSecond)
            }
        }

        b.contentWarnings.setOnClickListener {
            // Analytics is logged only when the card is about to open (it is GONE now), not when
            // it closes.
            if (b.warningsCard.visibility == View.GONE){
                analytics.log { AnalyticsEvent.BookContentWarningsClicked(bookMeta(model.id), source = "recommendation_onboarding") }
            }
            b.warningsCard.visibility = if (b.warningsCard.visibility == View.GONE) View.VISIBLE else View.GONE
            // Adding 180 on every toggle flips the arrow between two orientations, for example 0,
            // 180, 360. The stored value keeps growing.
            b.icArrowWarning.rotation = b.icArrowWarning.rotation + 180
        }

        // Uses the same toggle as the header, so the arrow stays in step whichever control closes
        // the card.
        b.btnCloseWarning.setOnClickListener {
            b.warningsCard.visibility = if (b.warningsCard.visibility == View.GONE) View.VISIBLE else View.GONE
            b.icArrowWarning.rotation = b.icArrowWarning.rotation + 180
        }

        b.bookThemesLayout.root.adapter = themeAdapter

        themeAdapter.setItems(model.categories)

        // The view model is told about the click before navigation starts, with a flag recording
        // that the listen path was chosen.
        b.bookPlayButton.setOnClickListener {
            parent.viewModel.onRecommendationBookClicked(model.id, position, isFullImageClicked = true)
            parent.openBook(model.id, source = "recommendation_onboarding")
        }
        b.bookReadButton.setOnClickListener {
            parent.viewModel.onRecommendationBookClicked(model.id, position, isReadButtonClicked = true)
            parent.openTextBook(model.id, source = "recommendation_onboarding")
        }
    }

    /**
     * Vertical swipes first end any pager swipe and then scroll the description by the delta
     * truncated to Int; start and end callbacks keep the parent's swipe state in step.
     */
    private fun createMotionEventHelper(b: FragmentOnBoardingRecommendationBookBinding): BookPagerSwipeHelper {
        fun touchEvent() = BookPagerSwipeHelper(
            viewPagerHorizontalSwipeCallback = {
                parent.onSwipeViewPagerProgramm(it)
            },
            viewPagerVerticalSwipeCallback = {
                parent.onEndSwipePager()
                b.bookInfo.coerceScrollYBy(it.toInt())
            },
            onSwipeStartCallback = {
                parent.onStartSwipePager()
            },
            onSwipeEndCallback = {
                parent.onEndSwipePager()
            }
        )
        return touchEvent()
    }

    /**
     * Books with both formats get the short labels; otherwise the "start" labels are used. Each
     * button is shown only if its format exists, so audio-only leaves just "start listening"
     * visible.
     */
    private fun updateStartBookButtons(b: FragmentOnBoardingRecommendationBookBinding, bookModel: OnboardingRecommendedBookUi){
        if (bookModel.hasText && bookModel.hasAudio){
            b.bookPlayButton.setText(getString(R.string.book_button_listen))
            b.bookReadButton.setText(getString(R.string.book_button_read))
        } else {
            b.bookPlayButton.setText(getString(R.string.book_button_start_listening))
            b.bookReadButton.setText(getString(R.string.book_button_start_reading))
        }
        b.bookPlayButton.isVisible = bookModel.hasAudio
        b.bookReadButton.isVisible = bookModel.hasText
    }

    private fun updateInfoTextVisibleLinesAmount(b: FragmentOnBoardingRecommendationBookBinding): Boolean {
        if (!linesChanged){
            try {
                val scrollY = b.bookInfo.scrollY
                val height = b.bookInfo.height
                val i = b.bookInfo.layout.getLineForVertical(scrollY + height)
                b.bookInfo.maxLines = i
                b.bookInfo.ellipsize = TextUtils.TruncateAt.END
                linesChanged = true
            } catch (e: Exception){
                Log.d("FlingOnboarding", e.message.toString())
            }

        }
        return true
    }

    private fun subscribeUi(b: FragmentOnBoardingRecommendationBookBinding){
    }
}
