// Stand-in for the DraggableView library (io.github.hyuwah:DraggableView), which the registry does
// not serve. Only the members the app calls: Builder(view).build() makes the view follow the
// finger inside its parent; a touch that does not move is passed on as a click.
package io.github.hyuwah.draggableviewlib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class DraggableView<T : View> private constructor(val view: T) {

    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    private fun enable() {
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startX = v.x
                    startY = v.y
                    dragging = false
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                    if (dragging) moveTo(v, startX + dx, startY + dy)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) v.performClick()
                    dragging = false
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    true
                }
                else -> false
            }
        }
    }

    /** Moves the view, kept wholly inside its parent. */
    private fun moveTo(v: View, x: Float, y: Float) {
        val parent = v.parent as? View
        val maxX = ((parent?.width ?: Int.MAX_VALUE) - v.width).toFloat().coerceAtLeast(0f)
        val maxY = ((parent?.height ?: Int.MAX_VALUE) - v.height).toFloat().coerceAtLeast(0f)
        v.x = x.coerceIn(0f, maxX)
        v.y = y.coerceIn(0f, maxY)
    }

    class Builder<T : View>(private val view: T) {
        fun build(): DraggableView<T> = DraggableView(view).also { it.enable() }
    }
}
