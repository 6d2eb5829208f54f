package com.valdarix.fling.feature.text_books

import android.os.Handler
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet
import com.valdarix.fling.utils.showSingle
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TextBookFragment :
    Hilt_TextBookFragment(),
    OnSectionClickListener,
    OnBuyChapterClickListener,
    OnGoToChapterClickListener,
    OnImageClickListener,
    OnGoToBookClickListener,
    OnTextBookEpisodeClickListener,
    TextEpisodeListParent,
    OnGoToEndTimeClickListener {
    private var episodesAdapter: TextEpisodesAdapter? = null
    private var adapter: TextSectionsAdapter? = null

    override fun onWatchAd() {
        val response = canClickAdsButtonUseCase.resoldClickResponseAction()
        // Falls back to "unknown" while the book model is not loaded yet.
        val bookId = viewModel.bookModel.value?.id ?: "unknown"
        (activity as? MainActivity)?.let {
            watchAdForTime(
                it,
                "no_time_left",
                "no_time_left",
                "reader",
                response, bookId,
                binging?.root,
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
                    sourceDialog,
                    offerType,
                    initPage = initPage,
                    isFromReader = isFromReader,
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

    private var binging: FragmentTextBookBinding? = null

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private lateinit var listPanelHandler: Handler
    private lateinit var scrollHandler: Handler
    private lateinit var sideSheetCallback: SideSheetCallback

    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null
    private lateinit var backClickHandler: OnBackPressedCallback

    override fun logClick(fromChapter: Int, chapter: Int) {
        analytics.log {
            AnalyticsEvent.ReaderEpisodesEpisodeClicked(bookMeta(bookId), fromChapter, chapter)
        }
    }

    override fun onDestroyView() {
        // Pending runnables on both handlers are dropped first, so none runs against a view that
        // is being torn down.
        listPanelHandler.removeCallbacksAndMessages(null)
        scrollHandler.removeCallbacksAndMessages(null)
        // Unregisters the sheet callback so the behavior no longer calls into this destroyed view.
        standardSideSheetBehavior?.removeCallback(sideSheetCallback)

        // Removes the back callback so back presses stop reaching this fragment once its view is
        // gone.
        backClickHandler.remove()
        // Recyclers are detached from their adapters before the adapter fields are cleared, so
        // neither side keeps a reference to the other.
        binging?.textRecycler?.adapter = null
        binging?.episodesRecycler?.adapter = null

        adapter = null
        episodesAdapter = null

        // Logged before super.onDestroyView() while the view model still holds the current
        // chapter; a null chapter is reported as 0.
        analytics.log {
            AnalyticsEvent.ReaderCloseClicked(bookMeta(bookId), viewModel.currentChapter.value ?: 0)
        }
        viewModel.updateBuyBookForRemoveBanner(false)
        super.onDestroyView()
        // The binding is cleared only after super returns, so teardown code above can still reach
        // the views.
        binging = null
    }

    override fun buyClick(episodeId: EpisodeId) {
        unlockChapter(episodeId)
    }

    override fun goToPrev() {
        val chapter = viewModel.currentChapter.value ?: 0
        // Runs only when a chapter exists before the current one. If the first chapter's index is
        // 1 and the current chapter is 1, nothing happens. An empty or null chapter list makes the
        // floor 0.
        if (chapter > (viewModel.chapters.value?.firstOrNull()?.id?.episodeIndex ?: 0)) {
            // The buy dialog replaces navigation only when all of these hold: no time balance, no
            // premium access, the previous episode is not downloaded, and the loaded book is not
            // bought.
            if (viewModel.timeBalance.toTime() <= 0 && !(viewModel.canPlayPremiumBooks.value ?: false) &&
                !viewModel.checkEpisodeDownloaded(chapter - 1) && viewModel.bookModel.value != null &&
                !viewModel.bookModel.value!!.isBought()
            ) {
                openDialogBuyBook()
            } else {
                binging?.textRecycler?.scrollToPosition(0)
                val timeSpent = viewModel.timeSpent
                // Time spent is logged only above 1, then reset, so the previous chapter starts
                // counting from zero.
                if (timeSpent > 1) {
                    analytics.log { AnalyticsEvent.ReaderEpisodeTimeSpent(bookMeta(bookId), timeSpent, chapter) }
                }
                viewModel.resetTimeSpent()
                viewModel.goToPrevChapter(requireContext())
            }
            // These tags, events and the reading-start call run in both branches above, including
            // when the buy dialog opened instead of moving.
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
}
