/*
 * Extension functions that fill in the book page binding and wire its controls. They cover the
 * rating stars, the review card, the read/listen/buy buttons, book details with content warnings,
 * and the expandable description. The review flow runs through BookPageViewModel. Star taps and
 * the send button push a rate or review into it, and updateReviewState switches the card's three
 * layouts as the review state changes. setupBookReviews installs the text watchers and click
 * listeners once. updateReviewState and updateStateBookButtons can then be called repeatedly with
 * fresh state.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Scroller
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentBookBinding
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase
import com.valdarix.fling.firerepository.pdo.ContentWarningPdo
import com.valdarix.fling.repository.utils.contentWarningToStringRes
import com.valdarix.fling.ui.book.BookPageViewModel
import com.valdarix.fling.ui.data.BaseBookUi
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.UiUtils
import com.valdarix.fling.utils.formatSecToHM
import com.valdarix.fling.utils.formatShortForm
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.isEllipsized
import com.valdarix.fling.utils.setStrikeText
import com.valdarix.fling.widget.PerkFlow

/**
 * Paints the same rating on the three star rows of the review card. A star is filled when its
 * zero-based index is at most rating. So rating 2 fills three stars, rating -1 fills none, and any
 * rating of 4 or more fills all five.
 */
fun FragmentBookBinding.setRatingStars(rating: Int) {
    val stars = listOf(
        reviewLayout.star1,
        reviewLayout.star2,
        reviewLayout.star3,
        reviewLayout.star4,
        reviewLayout.star5
    )
    val writingStars = listOf(
        reviewLayout.writingStar1,
        reviewLayout.writingStar2,
        reviewLayout.writingStar3,
        reviewLayout.writingStar4,
        reviewLayout.writingStar5,
    )
    val doneStars = listOf(
        reviewLayout.doneStar1,
        reviewLayout.doneStar2,
        reviewLayout.doneStar3,
        reviewLayout.doneStar4,
        reviewLayout.doneStar5
    )
    // Grouping the rows lets one loop apply an identical fill rule to each of them.
    val allStars = listOf(stars, writingStars, doneStars)

    allStars.forEach { listStars ->
        listStars.forEachIndexed { index, imageView ->
            imageView.fillStar(index <= rating)
        }
    }
}

/**
 * Shows the buy-all-episodes banner only when something is left to unlock, and hides it with GONE
 * otherwise.
 */
fun FragmentBookBinding.setUnlockAllEpisodesInfo(info: ChapterUnlockUseCase.UnlockAllEpisodesInfo) {
    val context = root.context
    if (info.hasEpisodesToUnlock) {
        // The title and the percent badge come from format strings filled with the locked episode
        // count and the discount percent.
        val title = String.format(
            context.getString(R.string.book_screen_button_buy_book),
            info.lockedEpisodeCount
        )
        val discountPercent = String.format(
            context.getString(R.string.text_count_percent),
            info.discountPercent
        )
        buyAllEpisodes.apply {
            root.visibility = View.VISIBLE
            mainTitle.text = title
            discountPercentBadge.text = discountPercent
            priceDiscount.text = info.discountedCrystalPrice.toString()
            // The default price is drawn struck through next to the discounted price, so the
            // saving is visible.
            priceWithoutDiscount.setStrikeText(info.defaultCrystalPrice.toString())
        }
    } else {
        buyAllEpisodes.root.visibility = View.GONE
    }
}

/**
 * Filled stars use one drawable for every app type. Empty stars use an ultralight variant when
 * Clone.appType is RICH_NOVEL and the regular outline otherwise.
 */
fun ImageView.fillStar(isFilled: Boolean) {
    val drawable = if (isFilled) R.drawable.baseline_star_filled_24 else {
        if (Clone.appType == AppType.RICH_NOVEL) R.drawable.baseline_star_not_filled_ultralight else R.drawable.baseline_star_not_filled_24
    }
    setImageDrawable(ContextCompat.getDrawable(context, drawable))
}

/**
 * Installs the review card's listeners and resets both interactive star rows to empty. It is meant
 * to run once per binding, since each call adds another TextWatcher to both edit fields. The done
 * row is not reset here and is painted through setRatingStars.
 */
fun FragmentBookBinding.setupBookReviews(
    bookId: String,
    viewModel: BookPageViewModel,
    analytics: SwissKnifeAnalytics,
    changeSendReviewButton: () -> Unit,
    requireActivity: () -> Activity
) {
    val stars = listOf(
        reviewLayout.star1,
        reviewLayout.star2,
        reviewLayout.star3,
        reviewLayout.star4,
        reviewLayout.star5
    )
    val writingStars = listOf(
        reviewLayout.writingStar1,
        reviewLayout.writingStar2,
        reviewLayout.writingStar3,
        reviewLayout.writingStar4,
        reviewLayout.writingStar5,
    )

    stars.forEach { it.fillStar(false) }
    writingStars.forEach { it.fillStar(false) }

    val context = root.context
    // The top row and the writing row share one click handler. Each tap records the zero-based
    // star index as the review rate and repaints only the tapped row.
    listOf(stars, writingStars).forEach { list ->
        list.forEach { star ->
            star.setOnClickListener { v ->
                viewModel.setReviewRate(list.indexOf(v))
                // The logged value is the same zero-based index, so the third star is reported as
                // 2.
                analytics.log { AnalyticsEvent.BookRatingStarsClicked("book", bookMeta(bookId), list.indexOf(v)) }
                // Only a tap on the top row sends a review right away, with empty name and text.
                // If reviewRate holds null after setReviewRate, the rate sent falls back to 0.
                // Taps on the writing row only record the rate until the send button is pressed.
                if (stars.contains(v)) {
                    viewModel.sendReview(
                        bookId,
                        viewModel.reviewRate.value ?: 0,
                        "",
                        ""
                    )
                }
                // Fills every star up to and including the tapped one. Tapping the fourth star
                // (index 3) fills indices 0 through 3.
                list.forEach {
                    it.fillStar(list.indexOf(it) <= list.indexOf(v))
                }
            }
        }
    }

    // Both watchers notify the fragment after any edit, including programmatic setText calls, so
    // it can re-evaluate the send button.
    reviewLayout.editName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            changeSendReviewButton()
        }
    })

    reviewLayout.editReview.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            changeSendReviewButton()
        }
    })
    // A Scroller, the vertical scrollbar and ScrollingMovementMethod together let the multi-line
    // review field scroll its text internally.
    reviewLayout.editReview.setScroller(Scroller(context))
    reviewLayout.editReview.isVerticalScrollBarEnabled = true
    reviewLayout.editReview.movementMethod = ScrollingMovementMethod()
    reviewLayout.writeReviewButton.setOnClickListener {
        analytics.log { AnalyticsEvent.BookReviewClicked("book", bookMeta(bookId)) }
        viewModel.setReviewState(BookPageViewModel.ReviewState.WritingReview)
    }
    reviewLayout.sendReviewButton.setOnClickListener {
        // Caps the name at 100 characters and the review at 1500. A 120-character name is cut to
        // its first 100, and shorter input passes through unchanged because coerceAtMost picks the
        // length.
        val name = reviewLayout.editName.text.toString().substring(0, 100.coerceAtMost(reviewLayout.editName.text.toString().length))
        val review = reviewLayout.editReview.text.toString().substring(0, 1500.coerceAtMost(reviewLayout.editReview.text.toString().length))
        analytics.log {
            // Unlike a star tap, the send button falls back to a rate of 4 when reviewRate is
            // null.
            AnalyticsEvent.BookReviewSendClicked("book", bookMeta(bookId), viewModel.reviewRate.value ?: 4, name, review)
        }
        viewModel.sendReview(
            bookId, viewModel.reviewRate.value ?: 4,
            name,
            review
        )
        // Clears focus and hides the keyboard before revealing the review-sent view. Tapping that
        // view moves the card to ReviewDone.
        reviewLayout.editName.clearFocus()
        UiUtils.hideKeyboard(requireActivity(), reviewLayout.editReview)
        reviewLayout.reviewSent.visibility = View.VISIBLE

        // The review reward is only requested when the loaded book is marked completed.
        if (viewModel.bookModel.value?.completed == true) {
            viewModel.setReviewRewardIfPossible()
        }
    }
    reviewLayout.editReviewButton.setOnClickListener {
        analytics.log { AnalyticsEvent.BookEditReviewClicked(bookMeta(bookId)) }
        viewModel.setReviewState(BookPageViewModel.ReviewState.WritingReview)
    }
    reviewLayout.reviewSent.setOnClickListener {
        viewModel.setReviewState(BookPageViewModel.ReviewState.ReviewDone)
    }
}

/**
 * Switches the review card between its three layouts. A null state, or any state other than the
 * three handled, leaves the views as they are.
 */
fun FragmentBookBinding.updateReviewState(
    reviewState: BookPageViewModel.ReviewState?,
    viewModel: BookPageViewModel,
    changeSendReviewButton: () -> Unit
) {
    val context = reviewLayout.root.context
    when (reviewState) {
        BookPageViewModel.ReviewState.NoReview -> {
            reviewLayout.writeReviewLayout.visibility = View.VISIBLE
            reviewLayout.writingReviewLayout.visibility = View.GONE
            reviewLayout.doneReviewLayout.visibility = View.GONE
        }
        BookPageViewModel.ReviewState.WritingReview -> {
            reviewLayout.writeReviewLayout.visibility = View.GONE
            reviewLayout.writingReviewLayout.visibility = View.VISIBLE
            // setOnClickListener and onFocusChangeListener replace any earlier listener, so
            // re-entering WritingReview does not stack handlers.
            reviewLayout.editName.setOnClickListener { it.requestFocus() }
            reviewLayout.editReview.setOnClickListener { it.requestFocus() }
            // Swaps the field's background to the selected drawable while it has focus and back to
            // the plain one when focus leaves.
            reviewLayout.editName.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    reviewLayout.editNameBg.background = if (hasFocus) {
                        ContextCompat.getDrawable(context, R.drawable.edit_text_selected_bg)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.edit_text_bg)
                    }
                }
            reviewLayout.editReview.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    reviewLayout.editReviewBg.background = if (hasFocus) {
                        ContextCompat.getDrawable(context, R.drawable.edit_text_selected_bg)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.edit_text_bg)
                    }
                }
            reviewLayout.reviewSent.visibility = View.GONE
            reviewLayout.doneReviewLayout.visibility = View.GONE
            // Prefills the fields with the user's existing review, if any, so editing starts from
            // the saved author and text.
            viewModel.userReview.value?.let {
                reviewLayout.editName.setText(it.author)
                reviewLayout.editReview.setText(it.text)
            }

            // Called explicitly as well, because the text watchers only fire when setText actually
            // runs, which does not happen when no earlier review exists.
            changeSendReviewButton()
        }
        BookPageViewModel.ReviewState.ReviewDone -> {
            reviewLayout.writeReviewLayout.visibility = View.GONE
            reviewLayout.writingReviewLayout.visibility = View.GONE
            reviewLayout.doneReviewLayout.visibility = View.VISIBLE
        }
        else -> {}
    }
}

/**
 * Derives the visibility, text, icon, price and click target of the play and read buttons from the
 * book's formats, premium status, lock state and last-used format. nextEpisodeIndex is zero-based
 * and shown one-based, so index 0 appears as episode 1.
 */
fun FragmentBookBinding.updateStateBookButtons(
    bookModel: BaseBookUi?,
    viewModel: BookPageViewModel,
    isButtonLocked: Boolean,
    unlockOnClickListener: View.OnClickListener,
    readOnClickListener: View.OnClickListener,
    playOnClickListener: View.OnClickListener,
    buyBookClickListener: View.OnClickListener,
    nextEpisodeIndex: Int = 0
) {
    val context = root.context
    val isLastListenAudio = bookModel?.lastActiveFrom == "audio"

    val isPremium = bookModel?.isPremium ?: false
    val canPlayPremiumBooks = viewModel.canPlayPremiumBooks.value ?: false
    // Premium is available for non-premium books, or for premium ones when the view model reports
    // premium playback is allowed.
    val premiumAvailable = !isPremium || canPlayPremiumBooks

    val hasAudio = bookModel?.hasAudio ?: false
    val hasText = bookModel?.hasText ?: false
    val bothExist = hasText && hasAudio

    // Premium books tint both buttons with the theme's premium colour attribute, and other books
    // use colorPrimary.
    val colorName = if (isPremium) R.attr.colorPremium else android.R.attr.colorPrimary

    val colorPrimary = context.getAttrColor(colorName)

    // A locked book shows only the button of the format last used
    val showPlayButton = if (isButtonLocked) isLastListenAudio else hasAudio
    // The read button needs text content and premium access, and is hidden when a locked book was
    // last used as audio. Example: a locked book with both formats, last used as audio, shows only
    // the play button, labelled with the next episode, and its click goes to the unlock listener.
    val showReadButton = !(isButtonLocked && isLastListenAudio) && premiumAvailable && hasText

    var playButtonBackgroundColor = colorPrimary
    var readButtonBackgroundColor = colorPrimary

    // Without premium access the play button loses its icon and is labelled with the get-premium
    // text instead.
    val playButtonIconLeft = if (premiumAvailable) context.getAttrDrawable(R.attr.chapterPlayIcon) else null

    val playButtonText = if (!premiumAvailable) {
        context.getString(R.string.text_get_premium).uppercase()
    } else if (isButtonLocked) {
        context.getString(R.string.book_screen_button_continue_episode, nextEpisodeIndex + 1)
    } else if (bothExist)  {
        context.getString(R.string.book_button_listen)
    } else {
        context.getString(
            if (bookModel?.isStartedListenedBefore == true) R.string.book_button_continue_listening
            else R.string.book_button_start_listening
        )
    }
    var readButtonText = if (isButtonLocked) {
        context.getString(R.string.book_screen_button_continue_episode, nextEpisodeIndex + 1)
    }
    else if (bothExist)  {
        context.getString(R.string.book_button_read)
    } else {
        context.getString(
            if (bookModel?.isStartedReadingBefore == true) R.string.book_button_continue_reading
            else R.string.book_button_start_reading
        )
    }

    // A locked state passes a price of 9 to both buttons. Otherwise null is passed, meaning no
    // price is set.
    val price: Int? = if (isButtonLocked) 9 else null
    val onPlayClickListener = if (isButtonLocked) unlockOnClickListener else playOnClickListener
    val onReadClickListener = if (!isButtonLocked) readOnClickListener else unlockOnClickListener

    bookPlayButton.apply {
        setBackgroundColorView(playButtonBackgroundColor)
        setText(playButtonText)
        setCurrentPrice(price)
        setIconLeft(playButtonIconLeft)
        visibility = if (showPlayButton) View.VISIBLE else View.GONE
        // Stores the episode index on each button, so it is reachable from the View passed to the
        // click listener.
        tag = nextEpisodeIndex
        setOnClickListener(onPlayClickListener)
    }

    bookReadButton.apply {
        setBackgroundColorView(readButtonBackgroundColor)
        setText(readButtonText)
        setCurrentPrice(price)
        visibility = if (showReadButton) View.VISIBLE else View.GONE
        tag = nextEpisodeIndex
        setOnClickListener(onReadClickListener)
    }

    btnBuyBook.apply {
        // The buy-book button's visibility is decided entirely by the view model.
        visibility = if (viewModel.isVisibleButtonBuyBook()) View.VISIBLE else View.GONE
        setOnClickListener(buyBookClickListener)
    }
}

/**
 * Fills the book details from one BaseBookUi and toggles the optional sections (illustrations,
 * series, audio length, unlock banner and content warnings) on the model's flags.
 */
fun FragmentBookBinding.updateBookUi(bookModel: BaseBookUi) {
    val context = root.context

    val bookAuthor = bookModel.infoString
    val viewCount = bookModel.viewCount.formatShortForm()
    val rating = bookModel.rating.toString()
    val allEpisodesCount = bookModel.allEpisodesCount

    bookTitle.text = bookModel.bookTitle
    this.bookInfo.text = bookAuthor
    bookViews.text = viewCount
    bookRating.text = rating
    // The same rating string is shown in two places on the page.
    bookRatingValue.text = rating

    // The episode count is passed twice: once to choose the plural form and once as the format
    // argument.
    bookChaptersTotal.text =
        context.resources.getQuantityString(R.plurals.book_screen_text_chapter_count, allEpisodesCount, allEpisodesCount)
    // The total duration is formatted with localized hour, minute and second suffixes, and is only
    // shown when the book has audio.
    val fullLengthOnlyAudioText = context.getString(
        R.string.book_screen_text_full_length,
        bookModel.allEpisodesDurationSec.formatSecToHM(
            context.getString(R.string.hours_short),
            context.getString(R.string.minutes_short),
            context.getString(R.string.seconds_short)
        )
    )
    bookChaptersTotalLength.text = fullLengthOnlyAudioText
    bookLongInfoLayout.text = bookModel.bookDescription
    textBookLanguage.text = context.getString(
        R.string.text_current_language,
        bookModel.language.title.capitalize()
    )

    containerJourneyImages.isVisible = bookModel.isIllustrated
    containerFlingSeries.isVisible = bookModel.isSeries

    bookChaptersTotalLength.isVisible = bookModel.hasAudio

    setUnlockAllEpisodesInfo(bookModel.unlockAllEpisodesInfo)

    spicinessLevel.setActiveCountSpicy(bookModel.spiceLevel)
    // Warnings are visible only when the model has a warning object and at least one ending or
    // trigger. A null object hides the block and skips the update below.
    contentWarnings.isVisible = bookModel.contentWarnings?.let {
        it.endings.isNotEmpty() || it.triggers.isNotEmpty()
    } ?: false
    bookModel.contentWarnings?.updateContentWarningsUi(
        perks1,
        warningsFirst,
        perks2,
        warningsSecond
    )
}

/**
 * Renders the endings into the first flow and the triggers into the second. Each item is resolved
 * to a string, and the two kinds get different backgrounds and text colour attributes so they read
 * as separate groups.
 */
fun ContentWarningPdo.updateContentWarningsUi(
    firstParent: ViewGroup,
    firstFlow: PerkFlow,
    secondParent: ViewGroup,
    secondFlow: PerkFlow,
) {
    val context = firstFlow.context
    firstFlow.setup(
        firstParent,
        endings.map { it.contentWarningToStringRes(context) },
        R.drawable.bg_warning,
        context.getAttrColor(R.attr.perkTextEndingColour)
    )
    secondFlow.setup(
        secondParent,
        triggers.map { it.contentWarningToStringRes(context) },
        R.drawable.bg_warning_transparent,
        context.getAttrColor(R.attr.perkTextTriggerColour)
    )
}

/**
 * Shows the read-more label only when the description is ellipsized. In that case a tap on either
 * the description or the label expands it.
 */
internal fun FragmentBookBinding.setupExpandableInfoBlock(
    expandableInfoView: TextView,
    clickAction: () -> Unit
) {
    val readMoreTextView = bookReadMore
    // Posted so the check runs after layout, when ellipsis can be measured. isInvisible keeps the
    // label's space, so the layout does not shift.
    expandableInfoView.post {
        val isInfoEllipsized = expandableInfoView.isEllipsized()
        readMoreTextView.isInvisible = !isInfoEllipsized

        if (isInfoEllipsized) {
            // One local function serves both views. It animates maxLines up to 40 over 300 ms and
            // hides the label as the animation starts. clickAction runs right after start() rather
            // than when the animation ends.
            fun onClick(v: View) {
                ObjectAnimator
                    .ofInt(expandableInfoView, "maxLines", 40)
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                readMoreTextView.isInvisible = true
                            }

                            override fun onAnimationEnd(animation: Animator) {

                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                        duration = 300
                    }
                    .start()
                clickAction()
            }

            expandableInfoView.setOnClickListener(::onClick)
            readMoreTextView.setOnClickListener(::onClick)
        } else {
            // Clears both listeners when the text fits, so a repeat call after the content changes
            // drops the expand behaviour set up earlier.
            expandableInfoView.setOnClickListener(null)
            readMoreTextView.setOnClickListener(null)
        }
    }
}
