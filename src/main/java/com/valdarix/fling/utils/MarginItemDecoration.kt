/*
 * Adds spacing around RecyclerView items along one axis: the first item gets startPadding before
 * it, every later item gets divider before it, the last item also gets endPadding after it, and
 * the cross axis gets no offset.
 */
package com.valdarix.fling.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
    private val startPadding: Int = 0,
    private val endPadding: Int = 0,
    private val divider: Int = 0,
    private val orientation: Int = RecyclerView.HORIZONTAL,
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        val isFirst: Boolean = position == 0
        // Example, horizontal with start 16, divider 8, end 24 and three items: position 0 gets
        // left 16, position 1 left 8, position 2 left 8 and right 24. A lone item is both first
        // and last, so it gets start and end padding.
        val isLast: Boolean = position + 1 == (parent.adapter?.itemCount ?: 0)
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = if (isFirst) startPadding else divider
            outRect.right = if (isLast) endPadding else 0
            outRect.top = 0
            outRect.bottom = 0
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = if (isFirst) startPadding else divider
            outRect.bottom = if (isLast) endPadding else 0
        }
    }
}
