package com.valdarix.fling.feature.on_boarding

import android.view.MotionEvent
import android.widget.TextView
import kotlin.math.abs

/**
 * Turns touches on a recommendation page's description into either a horizontal swipe of the
 * pagers (reported as x deltas between [onSwipeStartCallback] and [onSwipeEndCallback]) or a
 * vertical scroll of the text (reported as the distance to scroll by). The direction is decided
 * once per gesture, by the first move past a few pixels.
 */
class BookPagerSwipeHelper(
    private val viewPagerHorizontalSwipeCallback: (Float) -> Unit,
    private val viewPagerVerticalSwipeCallback: (Float) -> Unit,
    private val onSwipeStartCallback: () -> Unit,
    private val onSwipeEndCallback: () -> Unit,
) {
    private enum class Direction { None, Horizontal, Vertical }

    private var direction = Direction.None
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f

    fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                direction = Direction.None
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (direction == Direction.None) {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    if (dx < TOUCH_SLOP_PX && dy < TOUCH_SLOP_PX) return
                    direction = if (dx > dy) Direction.Horizontal else Direction.Vertical
                    if (direction == Direction.Horizontal) onSwipeStartCallback()
                }
                when (direction) {
                    Direction.Horizontal -> viewPagerHorizontalSwipeCallback(event.x - lastX)
                    Direction.Vertical -> viewPagerVerticalSwipeCallback(lastY - event.y)
                    Direction.None -> Unit
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (direction == Direction.Horizontal) onSwipeEndCallback()
                direction = Direction.None
            }
        }
    }

    private companion object {
        const val TOUCH_SLOP_PX = 8f
    }
}

/** Scrolls the text by [dy] pixels, kept between its top and the end of its content. */
fun TextView.coerceScrollYBy(dy: Int) {
    val contentHeight = layout?.height ?: return
    val visibleHeight = height - totalPaddingTop - totalPaddingBottom
    val maxScroll = (contentHeight - visibleHeight).coerceAtLeast(0)
    scrollTo(scrollX, (scrollY + dy).coerceIn(0, maxScroll))
}
