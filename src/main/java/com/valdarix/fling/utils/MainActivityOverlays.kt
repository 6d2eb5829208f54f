/*
 * Keeps a registry of draggable overlay views keyed by Overlay and forwards show, hide and state
 * calls to their ShowHideProxy wrappers. An optional removal callback can be stored per overlay
 * and is run by remove after its proxy leaves the map. Adding the same key again replaces the
 * proxy, but the stored callback is replaced only when a new one is passed.
 */
package com.valdarix.fling.utils

import android.view.View
import com.valdarix.fling.MainActivity
import io.github.hyuwah.draggableviewlib.DraggableView

class MainActivityOverlays(private val mainActivity: MainActivity) {
    private val overlayMap: MutableMap<Overlay, ShowHideProxy<DraggableView<View>>> =
        mutableMapOf()
    private val removeActionMap: MutableMap<Overlay, () -> Unit> =
        mutableMapOf()

    fun hideAll() {
        overlayMap.values.forEach {
            it.hide()
        }
    }

    /**
     * Overlays never added, or already removed, are silently ignored.
     */
    fun show(overlay: Overlay, isShow: Boolean) {
        overlayMap[overlay]
            ?.run {
                if (isShow) {
                    show()
                } else {
                    hide()
                }
            }
    }

    fun <T : View> add(
        overlay: Overlay,
        overlayProxy: ShowHideProxy<DraggableView<T>>,
        removeAction: (() -> Unit)? = null
    ) {
        // The proxy is stored under the widened View type so overlays of different view classes
        // share one map.
        @Suppress("UNCHECKED_CAST")
        overlayMap[overlay] = (overlayProxy as ShowHideProxy<DraggableView<View>>)
        removeAction?.let {
            removeActionMap[overlay] = it
        }
    }

    fun <T> getTargetView(overlay: Overlay) : T? {
        return overlayMap[overlay]?.target?.view as? T
    }

    fun forceHide() {
        overlayMap.values.forEach {
            it.forceHideState()
        }
    }

    fun restoreState() {
        overlayMap.values.forEach {
            it.restoreState()
        }
    }

    fun remove(overlay: Overlay) {
        // Hide is called on the proxy as it is taken out; the two maps are cleared independently,
        // so a stored callback still runs even if no proxy was present.
        overlayMap.remove(overlay)?.hide()
        removeActionMap.remove(overlay)?.invoke()
    }

    fun contains(overlay: Overlay): Boolean = overlayMap.containsKey(overlay)
}
