package com.valdarix.fling.feature.text_books

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.os.HandlerCompat
import androidx.fragment.app.FragmentManager
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.event.BookEpisodeEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.review.ReviewDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TextBookFragment : AudioBookBaseFragment(),
    OnSectionClickListener,
    OnBuyChapterClickListener,
    OnGoToChapterClickListener,
    OnImageClickListener,
    OnGoToBookClickListener, OnTextBookEpisodeClickListener, TextEpisodeListParent, OnGoToEndTimeClickListener {

    private var binging: FragmentTextBookBinding? = null

    private lateinit var listPanelHandler: Handler
    private lateinit var backClickHandler: OnBackPressedCallback
    private lateinit var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener
    private lateinit var moveListPanelAction: Runnable

    private lateinit var scope: CoroutineScope
    private var timeChangeJob: Job? = null

    private fun createOnBackPressedDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backClickHandler)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onDetach always clears the screenshot block, whichever way the setting was.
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
        EventBus.getDefault().post(BookEpisodeEvent(bookId, 0))
        // Chapter falls back to 0 and bought state to false while the view model values are unset.
        EventBus.getDefault()
            .post(LeaveBookEvent(true, bookId, viewModel.currentChapter.value ?: 0, getProgress(binging?.textRecycler?.layoutManager), viewModel.bookModel.value?.isBought ?: false ))
        handleBookLeavePopups()
    }

    /**
     * Popups run only when the book has ended, in the chain book review, then app review, then
     * recommendations; each dialog's dismiss starts the next.
     */
    private fun handleBookLeavePopups() {

        if (viewModel.bookEnded.value == true) {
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

        adLoadMonitor.startMonitor("reader")

        changeProgress(binging?.textRecycler?.layoutManager)

        view?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)

        if (view?.hasFocus() == true) {
            viewModel.onReadingStarted()
        }

        // Cancel any ticker left from an earlier resume so two loops never charge time in
        // parallel.
        timeChangeJob?.cancel()
        // Ticks once a second while resumed; reading time is charged only for books that aren't bought.
        timeChangeJob = scope.launch {
            // The first tick waits a full second, so a brief resume charges nothing.
            delay(1000)
            while (true) {
                val hasMore = timeBalanceManager.checkIfHasMore()
                viewModel.addTimeWithoutScroll()
                // Every condition must hold: balance remains, the timer runs, premium play is not
                // enabled, and the book model is loaded and not bought.
                if (hasMore && viewModel.isTimerRunning.value == true && viewModel.canPlayPremiumBooks.value != true && viewModel.bookModel.value?.isBought == false) {
                    giftManager.increaseListenedSeconds(viewModel.canPlayPremiumBooks.value == true)
                    // Time is taken from the balance only when the current chapter (0 if unknown)
                    // is not downloaded.
                    if (!viewModel.checkEpisodeDownloaded(viewModel.currentChapter.value ?: 0)) {
                        timeBalanceManager.takeTimeIfAnyCheckHasMore(1)
                    }
                    viewModel.addTimeSpent()
                }
                delay(1000)
            }


        }
    }

    private fun isVisibleToUser(): Boolean {
        return isResumed && userVisibleHint && view?.windowToken != null
    }

    override fun onPause() {
        viewModel.checkProgressAndSaveBookmark()
        viewModel.onReadingPaused()

        // Removed here because onResume adds it again, which keeps a single listener registered.
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)

        val time = viewModel.timeSpent
        // Only sessions longer than one second are logged.
        if (time > 1) {
            analytics.log {
                AnalyticsEvent.ReaderEpisodeTimeSpent(
                    it.bookMeta(bookId),
                    time,
                    viewModel.currentChapter.value ?: 0
                )
            }
        }
        // Reset after logging so the next resume counts from zero.
        viewModel.resetTimeSpent()

        timeChangeJob?.cancel()

        super.onPause()
    }

    private fun showReviewBook(fragmentManager: FragmentManager) {
        // Clear the flag first so the book review is shown once.
        viewModel.changeShowReview(false)
        val dialog = ReviewDialog.newInstance(bookId)
        dialog.setOnDismissListener {
            showReviewApp(fragmentManager)
        }
        dialog.showSingle(fragmentManager, "Review")
    }

    private fun showReviewApp(fragmentManager: FragmentManager) {
        val reviewStatus = appReviewManager.onTextPlayerLeaving(viewModel.bookEnded.value == true)

        // A null status skips the app review and goes straight to recommendations.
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

    private fun showRecommendations(fragmentManager: FragmentManager) {
        // No recommendations are shown while the book model is null.
        viewModel.bookModel.value?.let {
            RecommendationAfterBookDialog
                .newInstance(it.id, canShowSmbc = true)
                .showSingle(fragmentManager, "RecommendationsAfterBook")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpText()
        setUpTabbar()
        setUpSeekbar()
        // Skip posting if the move is already queued, so a recreated view does not schedule it
        // twice.
        if (!HandlerCompat.hasCallbacks(listPanelHandler, moveListPanelAction)) {
            listPanelHandler.postDelayed(moveListPanelAction, 200)
        }

    }

    @Inject
    lateinit var analytics: SwissKnifeAnalytics
}
