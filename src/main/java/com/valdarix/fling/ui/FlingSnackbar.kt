package com.valdarix.fling.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valdarix.fling.R
import com.valdarix.fling.utils.getAttrColor

/**
 * The app's error bar at the bottom of the screen that holds [view].
 */
class FlingSnackbar(private val view: View) {

    /**
     * Shows [message] for a few seconds; [onDismiss] runs once the bar is gone.
     */
    fun showError(message: String, onDismiss: (() -> Unit)? = null) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(view.context.getAttrColor(R.attr.colorSnackbarError))
        snackbar.setTextColor(view.context.getAttrColor(R.attr.colorWhite))
        if (onDismiss != null) {
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    onDismiss()
                }
            })
        }
        snackbar.show()
    }
}
