package com.valdarix.fling.recycler

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of several adapters one after another (e.g. a header, then items). Each part
 * keeps its own view types and positions; changes a part reports are passed on at its offset.
 */
class CompositeAdapter(
    private val adapters: List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** View types are encoded as part index * TYPE_RANGE + the part's own view type. */
    private companion object {
        const val TYPE_RANGE = 1000
    }

    init {
        adapters.forEachIndexed { index, adapter ->
            adapter.registerAdapterDataObserver(PartObserver(index))
        }
    }

    private fun offsetOf(part: Int): Int = adapters.take(part).sumOf { it.itemCount }

    /** The part that holds [position], and the position inside it. */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        adapters.forEachIndexed { index, adapter ->
            if (rest < adapter.itemCount) return index to rest
            rest -= adapter.itemCount
        }
        throw IndexOutOfBoundsException("Position $position of $itemCount")
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (part, inner) = locate(position)
        return part * TYPE_RANGE + adapters[part].getItemViewType(inner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapters[viewType / TYPE_RANGE].onCreateViewHolder(parent, viewType % TYPE_RANGE)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (part, inner) = locate(position)
        adapters[part].onBindViewHolder(holder, inner)
    }

    private inner class PartObserver(private val part: Int) : RecyclerView.AdapterDataObserver() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onChanged() = notifyDataSetChanged()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(offsetOf(part) + positionStart, itemCount)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(offsetOf(part) + positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(offsetOf(part) + positionStart, itemCount)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(offsetOf(part) + positionStart, itemCount)

        @SuppressLint("NotifyDataSetChanged")
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
    }
}
