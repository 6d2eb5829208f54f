package com.valdarix.fling.event

import com.valdarix.fling.MainActivity

/** EventBus: a command that MainActivity runs on itself once resumed. */
fun interface MainActivityCommandEvent {
    fun run(activity: MainActivity)
}
