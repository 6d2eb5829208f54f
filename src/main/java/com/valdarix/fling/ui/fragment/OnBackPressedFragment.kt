package com.valdarix.fling.ui.fragment

/**
 * A screen that handles the back button itself: the activity passes the press on to it first.
 */
interface OnBackPressedFragment {
    fun onBackPressed()
}
