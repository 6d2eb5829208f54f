package com.valdarix.fling.feature.text_books

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.R
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.book.FullScreenImageDialog
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showSingle
import com.google.android.material.sidesheet.SideSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

// Reader screen for text books: advancing to the next chapter, image and book clicks,
// analytics reporting, loading and tap-instruction visibility, ad checks, the buy-book
// dialog and font sizing.
@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(), OnSectionClickListener, OnBuyChapterClickListener,
    OnGoToChapterClickListener, OnImageClickListener, OnGoToBookClickListener, OnTextBookEpisodeClickListener, TextEpisodeListParent, OnGoToEndTimeClickListener {
    private var adapter: TextSectionsAdapter? = null
    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun goToNext() {
        val currentChapter = viewModel.currentChapter.value ?: 0
        val lastChapterId = viewModel.chapters.value?.lastOrNull()?.id?.episodeIndex ?: 0
        // The current chapter is compared with the last chapter's episode index. With no chapters
        // loaded both default to 0, so nothing happens.
        val hasNextChapter = currentChapter < lastChapterId
        if (!hasNextChapter) return
        val book = viewModel.bookModel.value
        // The buy dialog opens only when time is used up, premium access is off, the next episode
        // is not downloaded and the book is loaded and not bought. A null book model skips the
        // dialog and loads the next chapter.
        if (toTime(viewModel.timeBalance) <= 0 && viewModel.canPlayPremiumBooks.value != true && !viewModel.checkEpisodeDownloaded(
                currentChapter + 1
            ) && book != null && !book.isBought
        ) {
            openDialogBuyBook()
        } else {
            viewModel.changeLoadingState(true)
            // The list returns to the top so the new chapter is not shown at the old scroll
            // offset.
            binging?.textRecycler?.scrollToPosition(0)
            // Time spent is read before the reset, and only values above 1 are logged. The reset
            // lets the next chapter's timer start at zero.
            val timeSpent = viewModel.timeSpent
            if (timeSpent > 1) analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, currentChapter)
            }
            viewModel.resetTimeSpent()
            viewModel.goToNextChapter(requireContext())
        }

        // This and the steps below run after either branch, including when the buy dialog was
        // shown instead of loading.
        appReviewManager.onEpisodeReadStarted(EpisodeId(bookId, currentChapter))?.let { appReviewUiEvent ->
            EventBus.getDefault().post(FragmentCommandEvent {
                showSingle(AppReviewDialog.newInstance(appReviewUiEvent, bookId, currentChapter), it, "App Review")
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
        adapter?.setSelectedImage(image)
        reportJourneyImageThumbnailClicked(image)
    }

    override fun mainImageClick(image: JourneyImageUi) {
        // While the side sheet is hidden, an image tap is passed on as a screen click and is not
        // reported as an image click.
        if (standardSideSheetBehavior?.state == SideSheetBehavior.STATE_HIDDEN) {
            clickToScreen(-1.0f)
        } else {
            if (!image.isLocked) {
                // Locked images never open full screen, but the click is still reported.
                showSingle(FullScreenImageDialog.newInstance(image.id, true, viewModel.currentChapter.value ?: 0), childFragmentManager, "FullScreenImage")
            }
            reportJourneyImageClicked(image)
        }
    }

    override fun goToNextBook(bookId: String, bookIsBought: Boolean) {
        val nextBookIsBought = viewModel.nextBookIsBought()
        // The download check uses episode 0, the episode the next book opens at.
        if (toTime(viewModel.timeBalance) <= 0 && viewModel.canPlayPremiumBooks.value != true && !viewModel.checkEpisodeDownloaded(0) && !nextBookIsBought) {
            openDialogBuyBook(bookIdForPurchase = bookId)
        } else {
            val timeSpent = viewModel.timeSpent
            if (timeSpent > 1) analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, viewModel.currentChapter.value ?: 0)
            }
            viewModel.resetTimeSpent()
            // Reopens this same screen for the new book at chapter 0 and keeps the original
            // source.
            findNavController().navigateSafe(
                R.id.action_nav_text_book_self,
                bundleOf("bookId" to bookId, "numberChapter" to 0, "sourceFrom" to args.sourceFrom)
            )
        }
    }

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

    private var binging: FragmentTextBookBinding? = null

    private fun changeStateLoading(isLoading: Boolean) {
        binging?.apply {
            loadingTextChapter.visibility = if (isLoading) View.VISIBLE else View.GONE
            textRecycler.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    private fun closeTapInstruction() {
        // Persisted so the instruction stays closed on later visits.
        viewModel.saveInstructionClosed(true)
        binging?.tapInstruction?.visibility = View.GONE
    }

    // True when no ad is showing and the rewarded status is unset or true.
    private fun checkShowAndEndingAd(): Boolean {
        return if (adsManager.adShowStatusFlow.value) false
        else if (adsManager.rewardedStatusFlow.value == null || adsManager.rewardedStatusFlow.value == true) true
        else false
    }

    override fun onStop() {
        super.onStop()
        // The bookmark and balance are saved only when no ad is showing, so stopping because an ad
        // took over does not save them.
        if (checkShowAndEndingAd()) {
            viewModel.checkProgressAndSaveBookmark()
            viewModel.updateBalanceNow()
        }
    }

    /**
     * Without an explicit id, the purchase targets the book currently open.
     */
    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start, bookIdForPurchase: String? = null) {
        showSingle(
            BuyBookBottomSheetDialog.newInstance(
                from = "reader",
                screen = "reader",
                reason = "no_time_left",
                initPage = initPage,
                isWheelDiscountEntryPoint = viewModel.isWheelDiscountEnableForOffer(),
                bookIdForPurchase = bookIdForPurchase ?: bookId
            ),
            childFragmentManager,
            "BuyBookDialog"
        )
    }

    private fun updateUiBuyBook(b: FragmentTextBookBinding, isBookBought: Boolean) {
        changeVisibilityBanner(b, isBookBought)
        // The balance is shown only while the book is not bought.
        changeVisibilityBalance(b, !isBookBought)
    }

    private fun changeVisibilityBanner(binding: FragmentTextBookBinding, isBookBought: Boolean) {
        viewModel.updateBuyBookForRemoveBanner(isBookBought)
    }

    fun changeVisibilityBalance(b: FragmentTextBookBinding, isVisible: Boolean) {
        b.balanceView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun calculateFontSize(seekValue: Int, minFontSize: Float, maxFontSize: Float): Float {
        val fontAreaSize = maxFontSize - minFontSize
        // Maps a 0–100 seek value linearly onto min..max. For example, seek 50 with min 12 and max
        // 24 gives 50 * 12 / 100 + 12 = 18. Values outside 0–100 fall outside the range.
        return seekValue * fontAreaSize / 100 + minFontSize
    }
}
