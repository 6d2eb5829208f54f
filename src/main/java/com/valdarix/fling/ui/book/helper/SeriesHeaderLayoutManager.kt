/*
 * Horizontal linear layout manager that scales each visible child by its distance from the list
 * center, recomputed after every layout pass and every horizontal scroll, so the centered item is
 * full size and items shrink toward the edges.
 */
package com.valdarix.fling.ui.book.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SeriesHeaderLayoutManager(
    context: Context,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildrenScale()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        updateChildrenScale()
        return scrolled
    }

    private fun updateChildrenScale() {
        val centerX = width / 2
        // Width is zero before measurement; returning here avoids dividing by zero.
        if (centerX == 0) return

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val distance = abs(centerX - childCenter)
            val ratio = (distance / centerX).coerceIn(0f, 1f)
            // With centerX 500 and a child centered at 250, ratio is 0.5 and scale 1 - 0.25 * 0.5
            // = 0.875; a child at an edge or beyond gets the minimum 0.75.
            val scale = maxScale - (maxScale - minScale) * ratio

            child.scaleX = scale
            child.scaleY = scale
        }
    }

    companion object {
        const val minScale = 0.75f
        const val maxScale = 1f
    }
}
