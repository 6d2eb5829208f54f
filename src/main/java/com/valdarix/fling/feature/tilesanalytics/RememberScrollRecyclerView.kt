package com.valdarix.fling.feature.tilesanalytics

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView that remembers whether a finger is on it and the last scroll the user made, so
 * tile analytics can report what was seen after a scroll.
 */
class RememberScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var isTouching: Boolean = false
        private set

    var lastScrollAction: ScrollAction? = null
        private set

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> isTouching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouching = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollState == SCROLL_STATE_IDLE || (dx == 0 && dy == 0)) return
        val type = if (abs(dx) > abs(dy)) ScrollType.Horizontal else ScrollType.Vertical
        lastScrollAction = ScrollAction(type, System.currentTimeMillis())
    }
}
