package com.valdarix.fling.feature.text_books

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.ui.book.helper.FreeFmBookDownloadHelper
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.data.JourneyImageUi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(), OnSectionClickListener, OnBuyChapterClickListener,
    OnGoToChapterClickListener, OnImageClickListener, OnGoToBookClickListener,
    OnTextBookEpisodeClickListener, TextEpisodeListParent, OnGoToEndTimeClickListener {

    private var binging: FragmentTextBookBinding? = null
    private var scrolledToInitProgress = false

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private lateinit var freeFmDownloadHelper: FreeFmBookDownloadHelper

    private fun visibilityToolbarAndTabBar(visible: Boolean) {
        binging?.apply {
            textTabbar.isVisible = visible
            toolbar.isVisible = visible
            title.isVisible = visible
            topBorder.isVisible = visible
        }
    }

    override fun unlockChapter(episodeId: EpisodeId) {
        viewModel.unlockNextEpisode(episodeId)
        viewModel.bookModel.value?.let { book ->
            val currentChapter = viewModel.currentChapter.value ?: 0
            analytics.log {
                val meta = bookMeta(book.id)
                AnalyticsEvent.ReaderEpisodeUnlocked(meta, currentChapter)
            }
        }
    }

    override fun tryStartPlaying(index: Int) {
        viewModel.bookModel.value?.let {
            reportPlayClicked(index)
            val progressDuration =
                viewModel.lastSavedProgress
            switchToAudio(it.id, index, chapterProgress = progressDuration)
        }
    }

    private fun switchToAudio(bookId: String, index: Int, chapterProgress: Float? = null) {
        // The reader is popped before the player is shown, so going back does not return here.
        findNavController().popBackStack()
        (requireActivity() as MainActivity).player.show(
            "book", true, bookId, index,
            fromText = false,
            chapterProgress = chapterProgress
        )
    }

    private fun reportPlayClicked(index: Int) = analytics.log {
        val contentType: String = "book"
        val meta = bookMeta(bookId)
        // An index of -1 stands for playing the whole book rather than one episode.
        if (index == -1) AnalyticsEvent.BookPlayClicked(meta)
        else AnalyticsEvent.BookEpisodePlayClicked(contentType, meta, index)
    }

    private fun reportJourneyImageClicked(journeyImageUi: JourneyImageUi) = analytics.log {
        val meta = bookMeta(journeyImageUi.bookId)
        AnalyticsEvent.JourneyImageTapped(meta, currentChapter = journeyImageUi.start)
    }

    private fun reportJourneyImageThumbnailClicked(journeyImageUi: JourneyImageUi) = analytics.log {
        val meta = bookMeta(bookId)
        AnalyticsEvent.JourneyImageThumbnailTapped(meta, currentChapter = journeyImageUi.start)
    }

    // --- Callbacks ---
    override fun onDownloadEpisodeClicked(index: Int) {
        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeDownloadClicked(meta, viewModel.currentChapter.value ?: 0, index)
        }
        freeFmDownloadHelper.onDownloadEpisodeClicked(
            childFragmentManager, EpisodeId(bookId, index),
            viewModel.canPlayPremiumBooks.value == true,
            viewModel.bookModel.value?.isBought == true
        )
    }

    override fun goToChapter(chapter: Int, progress: Float, byClick: Boolean) {
        // Only non-click navigation clears the flag, so the initial-progress scroll can run again.
        // A click keeps the current value.
        if (!byClick) {
            scrolledToInitProgress = false
        }
        // With no view there is nothing to navigate, so no analytics are logged and the chapter
        // does not change.
        if (binging == null) return
        // This is read before viewModel.goToChapter runs, so it still holds the chapter being
        // left. The time-spent event below is charged to it.
        val prev = viewModel.currentChapter.value ?: 0
        analytics.log {
            val meta = bookMeta(bookId)
            AnalyticsEvent.ReaderEpisodeViewed(meta, chapter)
        }

        val lastChapter = viewModel.currentChapter.value ?: 0
        // Only the first call logs a start from the args. Later calls log "reader" as the source,
        // with the chapter being left.
        if (!viewModel.startedEventLogged) {
            viewModel.startedEventLogged = true
            val source = args.sourceFrom.ifEmpty { "recommendation_onboarding" }
            // A negative numberChapter means no chapter was passed, so the current chapter is used
            // instead.
            val chapterStart = if (args.numberChapter >= 0) args.numberChapter
            else viewModel.currentChapter.value ?: 0
            viewModel.updateOneSignalTags(EpisodeId(bookId, chapterStart))
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeStarted(meta, source, chapterStart)
            }
            viewModel.onReadingStarted()
        } else {
            viewModel.updateOneSignalTags(EpisodeId(bookId, chapter))
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeStarted(meta, "reader", lastChapter)
            }
            viewModel.onReadingStarted()
        }
        // Check unlock
        if (viewModel.timeBalance.toTime() <= 0 && viewModel.canPlayPremiumBooks.value != true
            && !viewModel.checkEpisodeDownloaded(chapter)
        ) {
            val book = viewModel.bookModel.value
            if (book != null && !book.isBought) {
                openDialogBuyBook()
                return
            }
        }

        val timeSpent = viewModel.timeSpent
        // Only a time spent above 1 is logged, but it is reset either way, so a short visit is
        // dropped.
        if (timeSpent > 1) {
            analytics.log {
                val meta = bookMeta(bookId)
                AnalyticsEvent.ReaderEpisodeTimeSpent(meta, timeSpent, prev)
            }
        }
        viewModel.resetTimeSpent()

        viewModel.goToChapter(chapter, requireContext())
        // Only a progress of exactly 0 scrolls to the top. Any other value leaves positioning to
        // the initial-progress scroll.
        if (progress == 0f) {
            binging?.textRecycler?.scrollToPosition(0)
        }
    }

    override fun goToChapterClick(episodeIndex: Int, progress: Float) {
        val fromChapter = viewModel.currentChapter.value ?: 0
        logClick(fromChapter, episodeIndex)
        goToChapter(episodeIndex, progress, true)
    }

    override fun unlockEpisode(episodeId: EpisodeId) = unlockChapter(episodeId)
    override fun downloadEpisode(episodeIndex: Int) = onDownloadEpisodeClicked(episodeIndex)

}
