package com.valdarix.fling.utils

import android.view.View
import androidx.core.view.isVisible
import io.github.hyuwah.draggableviewlib.DraggableView

/**
 * Shows and hides [target] and remembers the state callers asked for. While the state is forced
 * hidden, show() only records the wish; restoreState() brings back the last asked-for state.
 */
class ShowHideProxy<T>(
    val target: T,
    private val showAction: (T) -> Unit,
    private val hideAction: (T) -> Unit,
) {
    private var shown = false
    private var forcedHidden = false

    fun show() {
        shown = true
        if (!forcedHidden) showAction(target)
    }

    fun hide() {
        shown = false
        hideAction(target)
    }

    fun forceHideState() {
        forcedHidden = true
        hideAction(target)
    }

    fun restoreState() {
        forcedHidden = false
        if (shown) showAction(target) else hideAction(target)
    }
}

fun <T> T.asShowHideProxy(show: (T) -> Unit, hide: (T) -> Unit): ShowHideProxy<T> =
    ShowHideProxy(this, show, hide)

/**
 * A draggable overlay shows and hides its view.
 */
fun <V : View> DraggableView<V>.asShowHideProxy(): ShowHideProxy<DraggableView<V>> =
    asShowHideProxy({ it.view.isVisible = true }, { it.view.isVisible = false })
