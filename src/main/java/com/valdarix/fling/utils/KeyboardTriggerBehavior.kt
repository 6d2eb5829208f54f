/*
 * Turns layout changes of a content view into a LiveData stream of OPEN(height) and CLOSED
 * keyboard states. A global layout listener is attached only while the LiveData has observers:
 * each observe or remove override calls observersUpdated, which re-registers or drops the listener
 * and runs an immediate check. Each check compares the visible window frame with the root view
 * height and emits only on a change. Separately, calcSystemBarsPadding caches system bar insets
 * from the decor view for the padding getters.
 */
package com.valdarix.fling.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// Reports keyboard open/closed state by watching layout changes of the content view while observed.
open class KeyboardTriggerBehavior(private val contentView: View?) :
    LiveData<KeyboardTriggerBehavior.KeyboardStatus>() {

    companion object {
        const val DEFAULT_BOTTOM_PADDING = 100

    }

    sealed class KeyboardStatus {
        /**
         * OPEN is a data class, so a different keyboard height counts as a new value and is
         * emitted.
         */
        data class OPEN(val heightKeyboard: Int) : KeyboardStatus()
        object CLOSED : KeyboardStatus()
    }

    /**
     * Stays null until the listener installed by calcSystemBarsPadding first runs, so the getters
     * return 0 before that.
     */
    private var systemBarsInsets: Insets? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardState()
    }

    private fun checkKeyboardState() {
        contentView?.let { view ->
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            val screenHeight = view.rootView.height
            // Everything below the visible frame is treated as keyboard height.
            val keypadHeight = screenHeight - r.bottom
            val resourceId = view.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            var navBarHeight = 0
            if (resourceId > 0) {
                navBarHeight = view.resources.getDimensionPixelSize(resourceId)
            }
            // Example: root height 2000 and visible bottom 1200 give 800, above the 300 threshold,
            // so OPEN(800); a bottom of 1900 gives 100 and CLOSED. The navigation bar comparison
            // stops a bottom navigation bar alone from reading as an open keyboard.
            if (keypadHeight > (screenHeight * 0.15).toInt() && keypadHeight > navBarHeight) {
                setDistinctValue(KeyboardStatus.OPEN(keypadHeight))
            } else {
                setDistinctValue(KeyboardStatus.CLOSED)
            }
        }
    }

    fun calcSystemBarsPadding(decorView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            systemBarsInsets = statusBars
            // Insets are returned unconsumed so the decor view and its children still apply them.
            insets
        }
    }

    fun getSystemBarPaddingTop(): Int = systemBarsInsets?.top ?: 0

    fun getSystemBarPaddingBottom(): Int = systemBarsInsets?.bottom ?: 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in KeyboardStatus>) {
        super.observe(owner, observer)
        observersUpdated()
    }

    override fun observeForever(observer: Observer<in KeyboardStatus>) {
        super.observeForever(observer)
        observersUpdated()
    }

    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        observersUpdated()
    }

    override fun removeObserver(observer: Observer<in KeyboardStatus>) {
        super.removeObserver(observer)
        observersUpdated()
    }

    private fun setDistinctValue(newValue: KeyboardStatus) {
        // Skips repeated values, so observers see only transitions.
        if (value != newValue) {
            value = newValue
        }
    }

    private fun observersUpdated() {
        contentView?.let { view ->
            view.viewTreeObserver?.let { observer ->
                if (hasObservers()) {
                    // Removing before adding keeps repeated observe calls from registering the
                    // listener twice; the immediate check gives a new observer the current state
                    // without waiting for a layout pass.
                    observer.removeOnGlobalLayoutListener(layoutListener)
                    observer.addOnGlobalLayoutListener(layoutListener)
                    checkKeyboardState()
                } else {
                    observer.removeOnGlobalLayoutListener(layoutListener)
                }
            }
        }
    }
}
