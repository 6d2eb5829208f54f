package com.valdarix.fling.event

import com.valdarix.fling.MainActivity

/** EventBus: a command that switches the layout mode of MainActivity. */
fun interface MainLayoutCommandEvent {
    fun run(switcher: MainActivity.LayoutModeSwitcher)
}
