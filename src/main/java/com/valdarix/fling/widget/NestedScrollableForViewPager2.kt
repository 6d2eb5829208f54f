package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a list that scrolls the same way as a surrounding ViewPager2: while the list can still
 * scroll in the direction of the drag, the pager does not take the touch over.
 */
class NestedScrollableForViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handle(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handle(e: MotionEvent) {
        val child = child ?: return
        if (!child.canScrollHorizontally(1) && !child.canScrollHorizontally(-1)) return
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    if (abs(dy) > abs(dx)) {
                        // A vertical drag belongs to the page, not to this list.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Keep the touch while the list can move that way; at its end, the pager
                        // may take over.
                        parent.requestDisallowInterceptTouchEvent(child.canScrollHorizontally(if (dx > 0) -1 else 1))
                    }
                }
            }
        }
    }
}
