package com.valdarix.fling.feature.discover.adapter

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.ui.adapter.NestedBookRecycler

/**
 * A list of book rows that keeps each row's sideways scroll position by the row's block id, while
 * rows are recycled and across view recreation through [nestedState].
 */
abstract class NestedStateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val nestedScrollStates = HashMap<String, Parcelable?>()
    private val boundHolders = mutableSetOf<RecyclerView.ViewHolder>()

    val nestedState: HashMap<String, Parcelable?>
        get() {
            boundHolders.forEach { save(it) }
            return HashMap(nestedScrollStates)
        }

    fun restoreNestedState(state: HashMap<String, Parcelable?>) {
        nestedScrollStates.putAll(state)
    }

    /** Call around binding a row: saves what it showed before and restores what it shows now. */
    protected fun bindNested(holder: RecyclerView.ViewHolder, bind: () -> Unit) {
        if (holder in boundHolders) save(holder)
        bind()
        boundHolders.add(holder)
        val nested = holder as? NestedBookRecycler ?: return
        val id = nested.blockId ?: return
        val state = nestedScrollStates[id]
        if (state != null) nested.bookRecycler.layoutManager?.onRestoreInstanceState(state)
        else nested.bookRecycler.scrollToPosition(0)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        save(holder)
        boundHolders.remove(holder)
        super.onViewRecycled(holder)
    }

    private fun save(holder: RecyclerView.ViewHolder) {
        val nested = holder as? NestedBookRecycler ?: return
        val id = nested.blockId ?: return
        nestedScrollStates[id] = nested.bookRecycler.layoutManager?.onSaveInstanceState()
    }
}
