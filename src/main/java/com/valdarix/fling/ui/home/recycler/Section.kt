package com.valdarix.fling.ui.home.recycler

import com.valdarix.fling.utils.ItemWithKey

/**
 * One row of the home list. The key identifies the row across updates; the view type picks the
 * view holder factory that SectionAdapter was given for it.
 */
open class Section(override val key: String, val viewType: Int) : ItemWithKey
