package com.valdarix.fling.feature.text_books

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.manager.SimpleState
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.ui.free.FreeBalanceWithAdsForTextFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.widget.GradientTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(), OnSectionClickListener,
    OnBuyChapterClickListener, OnGoToChapterClickListener, OnImageClickListener, OnGoToBookClickListener,
    OnTextBookEpisodeClickListener, TextEpisodeListParent, OnGoToEndTimeClickListener {

    private var binging: FragmentTextBookBinding? = null
    private var standardSideSheetBehavior: SideSheetBehavior<FrameLayout>? = null
    private var adapter: TextSectionsAdapter? = null
    private var episodesAdapter: TextEpisodesAdapter? = null

    /**
     * wasDarkMode is the theme being left, so each branch picks the colour of the new theme. For
     * example, true gives a light background and black text.
     */
    private fun changeColor(wasDarkMode: Boolean) {
        binging?.let { binging ->
            binging.textTabbar.changeMode(!wasDarkMode)
            adapter?.changeMode(!wasDarkMode)
            val backgroundColor =
                getAttrColor(
                    requireContext(),
                    when (wasDarkMode) {
                        true -> R.attr.colorTextBookLight
                        false -> R.attr.colorTextBookDark
                    }
                )
            binging.snowflakes.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), when (wasDarkMode) {
                        true -> R.drawable.bg_snowflakes_light_theme
                        false -> R.drawable.bg_snowflakes_dark_theme
                    }
                )
            )
            val textColor = when (wasDarkMode) {
                true -> Color.BLACK
                false -> Color.WHITE
            }
            // The container's fragment is recoloured only when it is a
            // FreeBalanceWithAdsForTextFragment. Any other fragment keeps its colours.
            val fragment = binging.freeBalanceFragmentContainerView.getFragment<Fragment>()
            if (fragment is FreeBalanceWithAdsForTextFragment)
                fragment.changeColor(!wasDarkMode)
            binging.bookCrystalCounter.widgetCrystalCounterText.setTextColor(textColor)
            binging.rootLayout.setBackgroundColor(backgroundColor)
            binging.title.setTextColor(textColor)
            binging.toolbar.setNavigationIconTint(textColor)
            binging.toolbarBack.setBackgroundColor(backgroundColor)
            if (Clone.appType == AppType.RICH_NOVEL) {
                // The alpha byte 0x40 gives a border at about 25% opacity, white in the dark theme
                // and near-black in the light one.
                val borderColor = if (!wasDarkMode) "#40FFFFFF" else "#40141414"
                binging.topBorder.setBackgroundColor(Color.parseColor(borderColor))
            } else {
                binging.topBorder.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        when (wasDarkMode) {
                            true -> R.color.color_black_13
                            false -> R.color.color_white_50
                        }
                    )
                )
            }

            // Only the rows attached to the recycler right now are recoloured here. Detached rows
            // pick up the new mode when notifyDataSetChanged rebinds them, which relies on
            // adapter.changeMode having run first.
            binging.textRecycler.children.forEach { view ->
                if (view is AppCompatTextView) {
                    if (view.tag is TextSection) {
                        if ((view.tag as TextSection).isChapterString()) {
                            changeColorOnTextView(view, wasDarkMode, true)
                        } else {
                            changeColorOnTextView(view, wasDarkMode, false)
                        }
                    }
                }
                if (view is GradientTextView) {
                    changeColorOnTextView(view, wasDarkMode, false)
                }
                if (view is LinearLayout && view.tag is BookSeriesUi)
                    changeColorOnBlockNextBookSeries(view, wasDarkMode)

                if (view is ConstraintLayout && view.id == R.id.layout_no_mins_left)
                    updateTextColorBlockEndTime(view, wasDarkMode)
            }

            // A full rebind is needed because recycled or off-screen holders were not reached by
            // the loop above.
            adapter?.notifyDataSetChanged()
            if (Clone.appType == AppType.NOIRLIT)
                binging.loadingTextChapter.setIndicatorColor(
                    getAttrColor(
                        requireContext(),
                        when (wasDarkMode) {
                            true -> R.attr.colorBlack
                            false -> R.attr.colorWhite
                        }
                    )
                )
        }

    }

    private fun updateTextColorBlockEndTime(view: ConstraintLayout, wasDarkMode: Boolean) {

        val textColorDependsDarkMode = if (wasDarkMode)
            R.attr.colorWhite else R.attr.colorBlack


        val buttonTextColorDependsDarkMode =
            if (wasDarkMode) R.attr.colorBlack else R.attr.colorWhite

        val buttonBackground = if (!wasDarkMode)
            R.attr.colorLikeBackground else R.attr.colorWhite

        val color = getAttrColor(
            requireContext(),
            textColorDependsDarkMode
        )

        val buttonBackgroundColor = getAttrColor(requireContext(), buttonBackground)

        val  buttonTextColor = getAttrColor(requireContext(), buttonTextColorDependsDarkMode)

        // MaterialButton is a TextView, so both buttons first get the general text colour. The id
        // checks below then override it.
        view.children.forEach { child ->
            if (child is TextView)
                child.setTextColor(color)
            if (child.id == R.id.btn_get_more_mins) {
                (child as MaterialButton).apply {
                    setTextColor(buttonTextColor)
                    backgroundTintList = ColorStateList.valueOf(buttonBackgroundColor)
                }
            }
            if (child.id == R.id.btn_go_ad_free) {
                (child as MaterialButton).apply {
                    // This button's text stays black in both themes.
                    setTextColor(getAttrColor(requireContext(), R.attr.colorBlack))
                }
            }

        }
    }


    fun isScrolledToTheChapterEnd(): Boolean {
        val manager = binging?.textRecycler?.layoutManager as GridLayoutManager?
        val canScrollVertically = binging?.textRecycler?.canScrollVertically(1)
        // The end check runs when the list cannot scroll further down, or when the view model
        // reports that the end of the current chapter was not yet visible. It also needs the
        // layout manager.
        if ((canScrollVertically == false
                    || !viewModel.checkEndCurrentChapterWasVisible()) &&
            manager != null
        ) {
            val lastVisibleItem = manager.findLastVisibleItemPosition()
            // This is the index of the last item, not a count. A list of 10 items gives 9.
            val totalItemCount = manager.itemCount - 1
            val viewAtPosition = manager.findViewByPosition(lastVisibleItem)
            viewAtPosition?.let { view ->
                val holderType = manager.getItemViewType(view)
                // View types 4, 8 and 9 mark the end wherever they appear. Type 0 counts only when
                // it is the very last item.
                if (holderType == 4 ||
                    holderType == 8 ||
                    holderType == 9 ||
                    (lastVisibleItem == totalItemCount
                            && holderType == 0)
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun changeColorOnBlockNextBookSeries(parentLayout: LinearLayout, wasDarkMode: Boolean) {
        parentLayout.children.forEach { view ->
            if (view is AppCompatTextView) {
                if (view.id == R.id.book_number) {
                    changeColorOnTextView(view, wasDarkMode, true)
                }
                if (view.id == R.id.book_name) {
                    changeColorOnTextView(view, wasDarkMode, false)
                }
            }
        }
    }

    private fun changeColorOnTextView(
        view: AppCompatTextView,
        wasDarkMode: Boolean,
        isChapter: Boolean
    ) {
        // When wasDarkMode is true the new theme is light, so the darkMode values are applied.
        // Chapter strings get black at alpha 84 (255 * .33) on light and white at alpha 154 on
        // dark.
        val darkMode = when {
            isChapter -> ColorUtils.setAlphaComponent(Color.BLACK, (255 * .33).toInt())
            else -> getAttrColor(
                requireContext(),
                R.attr.colorTextBookTextLight
            )
        }
        val lightMode = when {
            isChapter -> ColorUtils.setAlphaComponent(Color.WHITE, 154)
            else -> getAttrColor(
                requireContext(),
                R.attr.colorTextBookTextDark
            )
        }
        view.setTextColor(
            when (wasDarkMode) {
                true -> darkMode
                false -> lightMode
            }
        )
    }

    /**
     * Empty text views get emptyFontSize. Chapter strings are 2sp smaller and titles 2sp larger
     * than textSize, so 18 gives 16 and 20.
     */
    private fun changeFontSize(textSize: Float, emptyFontSize: Float) {
        binging?.let { binging ->
            for (i in 0 until binging.textRecycler.childCount) {
                val view = binging.textRecycler.getChildAt(i)
                when (view) {
                    is AppCompatTextView -> {
                        if (view.text.isEmpty()) {
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, emptyFontSize)
                        } else if (view.tag is TextSection) {
                            when {
                                (view.tag as TextSection).isChapterString() -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2)
                                }

                                (view.tag as TextSection).isTitle() -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2)
                                }

                                else -> {
                                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                                }
                            }
                        }
                    }
                }

                // GradientTextView rows always get the base size.
                if (view is GradientTextView) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
            }
        }
    }

    fun changeProgress(manager: RecyclerView.LayoutManager?) {
        val currentChapter = viewModel.currentChapter.value ?: 0
        var inChapterProgress = 0.0f

        manager?.let {
            val layoutManager = it as GridLayoutManager
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            val isLastViewEndTime = isLastViewEndTime(layoutManager)
            if (firstChild > -1) {
                val view = layoutManager.findViewByPosition(firstChild)
                when (val various = view?.tag) {
                    is TextSection -> {
                        // Progress within the chapter is the first visible section id divided by
                        // the chapter's section count. Id 30 of 120 gives 0.25. A missing chapter
                        // divides by 1.
                        inChapterProgress = various.id.toFloat() / (viewModel.allChaptersWithText[currentChapter]?.size ?: 1).toFloat()
                    }
                }
            }
            // A list that cannot scroll further down and has children counts as a finished
            // chapter. The exception is when the last visible view is the no-minutes-left block,
            // so reaching that block does not mark the chapter read.
            if (!isLastViewEndTime &&
                binging?.textRecycler?.canScrollVertically(1) != true
                && (binging?.textRecycler?.layoutManager?.childCount ?: 0) > 0
            ) {
                inChapterProgress = 1.0f
            }
        }

        // This is the 1-based chapter over the chapter count. Chapter index 4 of 10 gives 0.5,
        // shown as 50. With no chapters loaded it divides by 1.
        var allChaptersCompletion =
            (currentChapter + 1).toFloat() / (viewModel.chapters.value?.size ?: 1).toFloat()

        binging?.textTabbar?.changeProgress(
            currentChapter + 1, viewModel.chapters.value?.size ?: 0,
            progress = (allChaptersCompletion * 100).toInt()
        )
        // The episode list is updated only on chapter completion, on a change in a different
        // chapter, or on a jump of more than 0.15 from the last saved progress. Small scrolls do
        // not rebind it.
        if (inChapterProgress == 1.0f || abs(inChapterProgress - viewModel.lastSavedProgress) > 0.15f || viewModel.lastSavedChapter != currentChapter) {
            episodesAdapter?.setPlayingInfo(
                SimpleState(
                    (viewModel.bookModel.value?.id ?: ""),
                    currentChapter,
                    inChapterProgress,
                    true
                )
            )
        }

        // Nothing is saved until chapter texts are loaded. A book counts as completed only in its
        // last chapter with at least 95% read.
        if (viewModel.allChaptersWithText.size > 0) {
            viewModel.saveProgress(
                currentChapter,
                inChapterProgress,
                completed = allChaptersCompletion == 1.0f && inChapterProgress >= 0.95f
            )
        }
    }

    private fun isLastViewEndTime(layoutManager: GridLayoutManager): Boolean {
        val view = layoutManager.findViewByPosition(getLastVisiblePosition(layoutManager))
        return view is ConstraintLayout && view.id == R.id.layout_no_mins_left
    }

    /**
     * This uses the same calculation as changeProgress, but without the no-minutes-left exception
     * and without saving or updating any views.
     */
    fun getProgress(manager: RecyclerView.LayoutManager?): Float {
        val currentChapter = viewModel.currentChapter.value ?: 0
        var chapterCompletion = 0.0f

        manager?.let {
            val layoutManager = it as GridLayoutManager
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            if (firstChild > -1) {
                val view = layoutManager.findViewByPosition(firstChild)
                when (val various = view?.tag) {
                    is TextSection -> {
                        chapterCompletion = various.id.toFloat() / (viewModel.allChaptersWithText[currentChapter]?.size ?: 1).toFloat()
                    }
                }
            }
            if (binging?.textRecycler?.canScrollVertically(1) != true
                && (binging?.textRecycler?.layoutManager?.childCount ?: 0) > 0
            ) {
                chapterCompletion = 1.0f
            }
        }
        return chapterCompletion
    }

    override fun textClick(y: Float) {
        clickToScreen(y)
    }

    /**
     * Any tap restarts the idle timer and keeps the reading timer running, whichever screen zone
     * it hits.
     */
    private fun clickToScreen(yClick: Float) {
        hideFontSeekBar()
        viewModel.resetTimeWithoutScroll()
        viewModel.changeTimerRunning(true)
        binging?.let { binding ->
            val topBarBorder = Rect()
            val bottomBarBorder = Rect()
            val bottomArea = Rect()

            with(binding) {
                topAreaBorder.getGlobalVisibleRect(topBarBorder)
                bottomAreaBorder.getGlobalVisibleRect(bottomBarBorder)
                tapArea.getGlobalVisibleRect(bottomArea)

                when {
                    // A tap between the top of the upper border and the top of the lower border
                    // toggles the toolbar and tab bar. isToolbarVisible holds the state before the
                    // toggle.
                    yClick <= bottomBarBorder.top && yClick >= topBarBorder.top -> {
                        analytics.log(TextBookEvents.clickToScreenStep1())
                        val isToolbarVisible = textTabbar.visibility == View.VISIBLE
                        visibilityToolbarAndTabBar(!isToolbarVisible)
                        viewModel.bookModel.value?.let { book ->
                            if (!isToolbarVisible) {
                                analytics.log(
                                    TextBookEvents.clickToScreenStep2(
                                        book, viewModel.currentChapter.value ?: 0
                                    )
                                )

                            }
                        }
                        (tapInstruction.layoutParams as ConstraintLayout.LayoutParams).apply {
                            if (isToolbarVisible && viewModel.canPlayPremiumBooks.value != true)
                                setMargins(
                                    0, 0, 0,
                                    resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
                                )
                            else setMargins(0, 0, 0, 0)
                        }
                    }

                    // A tap above the upper border pages back. The y > 0 check ignores taps
                    // reported at the very top edge.
                    yClick < topBarBorder.top && yClick > 0f -> {
                        if (textRecycler.canScrollVertically(-1)) {
                            analytics.log(TextBookEvents.clickToScreenStep3())
                            // Each page moves 85% of the tap area's height, so 2000 px scrolls
                            // 1700 px. Some lines stay on screen across the page turn.
                            textRecycler.scrollBy(
                                0,
                                -(bottomArea.height() * 0.85f).toInt()
                            )
                        }
                    }

                    // A tap below the lower border pages forward by the same amount. Nothing
                    // happens at the end of the list.
                    yClick > bottomBarBorder.top -> {
                        if (textRecycler.canScrollVertically(1)) {
                            analytics.log(TextBookEvents.clickToScreenStep4())
                            textRecycler.scrollBy(
                                0,
                                (bottomArea.height() * 0.85f).toInt()
                            )
                        }
                    }
                }
                // Any tap on the text also closes an expanded side sheet.
                standardSideSheetBehavior?.let {
                    if (standardSideSheetBehavior?.state == SideSheetBehavior.STATE_EXPANDED) {
                        standardSideSheetBehavior?.state = SideSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }


}
