package com.valdarix.fling.ui.home.recycler

/** Told when SectionAdapter binds a row (with all rows) and when a bound row is recycled. */
interface SectionBindListener {
    fun onBind(position: Int, sections: List<Section>)
    fun onUnbind(section: Section)
}
