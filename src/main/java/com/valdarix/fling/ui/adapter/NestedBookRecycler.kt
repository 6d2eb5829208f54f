package com.valdarix.fling.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A home section that holds its own horizontal list of books; [blockId] names the section in the
 * tile analytics.
 */
interface NestedBookRecycler {
    val bookRecycler: RecyclerView
    val blockId: String?
}
