package com.valdarix.fling.feature.text_books

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.event.TextEpisodeForChatFinishedEvent
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.free.FreeBalanceWithAdsForTextFragment
import com.google.android.material.sidesheet.SideSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(),
    OnSectionClickListener, OnBuyChapterClickListener, OnGoToChapterClickListener,
    OnImageClickListener, OnGoToBookClickListener,
    OnTextBookEpisodeClickListener, TextEpisodeListParent,
    OnGoToEndTimeClickListener {
    private var binging: FragmentTextBookBinding? = null
    private var adapter: TextSectionsAdapter? = null
    private var episodesAdapter: TextEpisodesAdapter? = null
    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null

    private fun setUpTabbar() {
        binging?.apply {
            freeBalanceFragmentContainerView.visibility = View.VISIBLE
            val fragment = freeBalanceFragmentContainerView.fragment as? FreeBalanceWithAdsForTextFragment
            fragment?.setBookId(bookId)
            textTabbar.apply {
                // Empty listeners make these views clickable, so taps on them are consumed and do
                // not reach the views behind.
                fontSizePicker.setOnClickListener { }
                fontSeekbar.setOnClickListener { }
                tabEpisodes?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        analytics.log(chapterTabAnalytics(it, viewModel.currentChapter.value ?: 0))
                    }
                    standardSideSheetBehavior?.state = SideSheetBehavior.STATE_EXPANDED
                }
                tabFont?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(fontTabAnalytics(it, chapter))
                    }
                    fontSizePicker.visibility =
                        if (fontSizePicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    changeTabColor(
                        tabFont,
                        fontSizePicker.isVisible,
                        !viewModel.newTheme
                    )
                }
                tabMode?.setOnClickListener {
                    closeTapInstruction()
                    // The theme value being switched to is taken first, so the analytics event and
                    // the saved setting agree.
                    val newTheme = !viewModel.newTheme

                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(modeTabAnalytics(it, chapter, newTheme))
                    }

                    viewModel.saveNewTheme(newTheme)
                    changeColor(newTheme)
                    hideFontSeekBar()
                }
                tabSwitch?.setOnClickListener {
                    closeTapInstruction()
                    viewModel.bookModel.value?.let {
                        val chapter = viewModel.currentChapter.value ?: 0
                        analytics.log(switchTabAnalytics(it, chapter))
                    }

                    // With no current chapter this passes -1, while the analytics events above
                    // fall back to 0.
                    tryStartPlaying(viewModel.currentChapter.value ?: -1)
                }
            }
        }
    }

    private fun hideFontSeekBar() {
        binging?.apply {
            // Nothing is logged or recoloured when the picker is already hidden, so calling this
            // on every drag is cheap.
            if (this.fontSizePicker.isVisible) {
                viewModel.bookModel.value?.let {
                    val chapter = viewModel.currentChapter.value ?: 0
                    val lastFontSize = calculateFontSize(this.fontSeekbar.progress, 10f, 25f)
                    analytics.log(hideFontSeekAnalytics(it, chapter, lastFontSize))
                }

                this.fontSizePicker.visibility = View.GONE
                textTabbar.changeTabColor(
                    textTabbar.tabFont,
                    fontSizePicker.isVisible,
                    !viewModel.newTheme
                )
            }
        }
    }

    private fun setUpSeekbar() {
        binging?.apply {
            fontSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags save the size and rebuild the list; programmatic progress
                    // changes pass through without doing so.
                    if (fromUser) {
                        changeFontProgress(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
        }
    }

    private fun changeFontProgress(progress: Int) {
        binging?.apply {
            val textSize = calculateFontSize(progress, 10f, 25f)
            // The text recycler must hold a GridLayoutManager here, as set in setUpText; the first
            // visible position is read before the manager is replaced, because the new manager
            // starts at the top.
            val layoutManager = textRecycler.layoutManager as GridLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            adapter?.changeTextSize(textSize)
            viewModel.saveNewFontSize(progress)

            changeFontSize(textSize, calculateFontSize(progress, 2f, 10f))

            // Detaching and reattaching the adapter and a fresh layout manager drops every cached
            // view holder, so all rows are re-bound and measured at the new text size.
            binging?.textRecycler?.adapter = null
            binging?.textRecycler?.layoutManager = null
            binging?.textRecycler?.adapter = adapter
            binging?.textRecycler?.layoutManager = GridLayoutManager(requireContext(), 1)

            adapter?.notifyDataSetChanged()
            // GridLayoutManager extends LinearLayoutManager, so this cast holds; scrolling back
            // with offset 0 puts the row that was first on screen at the top again.
            val manager = binging?.textRecycler?.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(firstVisibleItemPosition, 0)
        }
    }

    private fun getCurrentFontSize(): Float {
        val fontSize: Int = appLocalStorage.fontSize
        // A stored value of exactly 50 gives 17f, the same size the adapter is built with, instead
        // of the computed one.
        return if (fontSize == 50) {
            17f
        } else {
            calculateFontSize(fontSize, 10f, 25f)
        }
    }

    private fun setUpText() {
        val layoutManager = GridLayoutManager(requireContext(), 1)
        val episodesLayoutManager = GridLayoutManager(requireContext(), 1)

        episodesAdapter = TextEpisodesAdapter(this, true, null)
        // The tab bar background must be a ColorDrawable; the list uses backlight colours only
        // when it is exactly Color.BLACK.
        val isBackLight = (binging?.textTabbar?.root?.background as ColorDrawable).color == Color.BLACK

        adapter = TextSectionsAdapter(
            this, this, this, this,
            this, this, 17f, isBackLight
        )
        adapter?.changeTextSize(getCurrentFontSize())

        binging?.apply {
            episodesRecycler.layoutManager = episodesLayoutManager
            episodesRecycler.adapter = episodesAdapter

            textRecycler.layoutManager = layoutManager
            textRecycler.adapter = adapter
            textRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    changeVisibilityToolbarTabBar(dy)
                    updateLastVisibilityItem(this@apply.textRecycler)

                    if (isScrolledToTheChapterEnd()) {
                        val bookId = viewModel.bookModel.value?.id
                        val chapterNumber = viewModel.currentChapter.value ?: 0
                        // These values are read before any of the saves below, so this scroll
                        // event still sees the state from before the chapter was marked finished.
                        val hasNextEpisodeForRead = !viewModel.checkChangeBookEnded()
                        // The chat event is sent only for chapter numbers of 5 and above.
                        val existAudio = chapterNumber >= 5
                        val isBookmarkExist = viewModel.checkCompletedEpisode(chapterNumber)
                        // With no loaded book nothing is recorded, but the progress update below
                        // still runs.
                        bookId?.let {
                            viewModel.updateVisibleEndChapter(chapterNumber, true)
                            reportEpisodeFinished(bookId, chapterNumber, hasNextEpisodeForRead)
                            marketingActivationAnalytics.onTextEpisodeFinished()
                            viewModel.checkProgressAndSaveBookmark(chapterNumber, 1f)
                            if (!hasNextEpisodeForRead) {
                                viewModel.saveBookEndedBookmark()
                                viewModel.changeBookEnded(true)
                                reportBookFinished(bookId)
                            }
                            // The one-time steps run only when the chapter had no
                            // completed-episode record, so scrolling at the end again repeats none
                            // of them.
                            if (!isBookmarkExist) {
                                viewModel.checkAndCompleteFirstEpisode()
                                viewModel.saveCompleteEpisode(
                                    EpisodeId(bookId, chapterNumber)
                                )
                                if (existAudio) {
                                    EventBus.getDefault().post(TextEpisodeForChatFinishedEvent(bookId))
                                }
                                viewModel.bookModel.value?.let {
                                    // The finished-episode event goes out only for books not
                                    // bought.
                                    if (!it.isBought) {
                                        EventBus.getDefault().post(TextEpisodeFinishedEvent(bookId))
                                    }
                                }
                            }
                            viewModel.onReadingPaused()
                        }
                    }
                    // This runs on every scroll event, whether or not the chapter end was reached.
                    changeProgress(recyclerView.layoutManager)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a user drag resets the idle timer; settling and
                    // programmatic scrolls do not.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        changeVisibilityReaderScrolled()
                    }
                }
            })
        }
    }

    private fun updateLastVisibilityItem(textRecycler: RecyclerView) {
        val layoutManager = textRecycler.layoutManager
        if (viewModel.isEnablePauseReader() && layoutManager is GridLayoutManager) {
            val manager = layoutManager
            val lastVisibleItem = getLastVisiblePosition(manager)
            // When nothing is visible the position is RecyclerView.NO_POSITION and the view found
            // for it is null.
            val itemViewForLastPosition = manager.findViewByPosition(lastVisibleItem)
            viewModel.setLastVisibleItem(lastVisibleItem, itemViewForLastPosition)
        }
    }

    private fun getLastVisiblePosition(manager: GridLayoutManager) =
        manager.findLastVisibleItemPosition()

    private fun changeVisibilityToolbarTabBar(dy: Int) {
        // A zero dy, as on a layout pass, leaves the bars as they are.
        if (dy > 0) {
            visibilityToolbarAndTabBar(false)
        } else if (dy < 0) {
            visibilityToolbarAndTabBar(true)
        }
    }

    private fun changeVisibilityReaderScrolled() {
        viewModel.resetTimeWithoutScroll()
        viewModel.changeTimerRunning(true)
        hideFontSeekBar()
        visibilityToolbarAndTabBar(false)
    }

}
