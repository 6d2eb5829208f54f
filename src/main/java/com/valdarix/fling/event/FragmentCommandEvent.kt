package com.valdarix.fling.event

import androidx.fragment.app.FragmentManager

/** EventBus: a command that MainActivity runs with its fragment manager once resumed (shows a dialog from anywhere). */
fun interface FragmentCommandEvent {
    fun run(fragmentManager: FragmentManager)
}
