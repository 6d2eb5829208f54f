package com.valdarix.fling.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData

/**
 * Initial paddings of a view, captured before window insets are added to them.
 */
data class InitialPadding(val top: Int, val left: Int, val right: Int, val bottom: Int)

/**
 * Initial margins of a view, captured before window insets are added to them.
 */
data class InitialMargin(val top: Int, val left: Int, val right: Int, val bottom: Int)

object UiUtils {
    fun hideKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}

object LiveDataUtils {
    /**
     * True when every one of the LiveData holds a value.
     */
    fun eachHasValue(vararg liveData: LiveData<*>): Boolean = liveData.all { it.value != null }
}

/**
 * [Application.ActivityLifecycleCallbacks] with empty defaults, so a caller overrides only what it
 * needs.
 */
interface ActivityLifecycleCallbacksStubs : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/**
 * Puts [spacingPx] between the items of a list or grid and none outside them. With
 * [includeEdge] the outer edges get the same spacing; a grid splits it evenly over its columns.
 */
class AdaptiveSpacingItemDecoration(
    private val spacingPx: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = lm.spanCount
                val column = position % spanCount
                if (includeEdge) {
                    outRect.left = spacingPx - column * spacingPx / spanCount
                    outRect.right = (column + 1) * spacingPx / spanCount
                    if (position < spanCount) outRect.top = spacingPx
                    outRect.bottom = spacingPx
                } else {
                    outRect.left = column * spacingPx / spanCount
                    outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
                    if (position >= spanCount) outRect.top = spacingPx
                }
            }
            is LinearLayoutManager -> {
                val first = position == 0
                val last = position == (parent.adapter?.itemCount ?: 0) - 1
                if (lm.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = if (first) (if (includeEdge) spacingPx else 0) else spacingPx
                    if (last && includeEdge) outRect.right = spacingPx
                } else {
                    outRect.top = if (first) (if (includeEdge) spacingPx else 0) else spacingPx
                    if (last && includeEdge) outRect.bottom = spacingPx
                }
            }
        }
    }
}

/**
 * The vertical gap between the sections of the home catalogue; the last one gets extra room at
 * the bottom, so it can scroll clear of the player and the navigation bar.
 */
class SectionMarginItemDecoration(
    private val sectionSpacingPx: Int = 24.dpToPxInt(),
    private val lastBottomPx: Int = 96.dpToPxInt(),
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position > 0) outRect.top = sectionSpacingPx
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = lastBottomPx
    }
}
