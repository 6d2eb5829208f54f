package com.valdarix.fling.ui.home.recycler

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.ui.adapter.NestedBookRecycler
import com.valdarix.fling.utils.OrderableAdapterItemList

/**
 * The home list: each section's view type picks its holder factory. The scroll position of every
 * nested book row is kept by the row's block id, so a row scrolled sideways keeps its position when
 * it is recycled and bound again, and across view recreation through [nestedState].
 */
class SectionAdapter(
    private val inflater: LayoutInflater,
    private val viewHolderFactories: Map<Int, (LayoutInflater, ViewGroup) -> SectionViewHolder>,
    private val bindListener: SectionBindListener,
) : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    val items = OrderableAdapterItemList<Section>(this)

    private val nestedScrollStates = HashMap<String, Parcelable>()
    private val boundSections = HashMap<SectionViewHolder, Section>()

    /** The saved nested scroll states, the rows on screen included. */
    val nestedState: HashMap<String, Parcelable>
        get() {
            boundSections.keys.forEach { saveNestedState(it) }
            return HashMap(nestedScrollStates)
        }

    fun restoreNestedState(state: HashMap<String, Parcelable>) {
        nestedScrollStates.putAll(state)
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
        viewHolderFactories[viewType]?.invoke(inflater, parent)
            ?: throw IllegalArgumentException("No view holder factory for view type $viewType")

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = items[position]
        // A holder bound again without being recycled keeps the state of the row it showed.
        boundSections[holder]?.let { saveNestedState(holder) }
        holder.bind(section)
        boundSections[holder] = section
        restoreNestedState(holder)
        bindListener.onBind(position, items.getAll())
    }

    override fun onViewRecycled(holder: SectionViewHolder) {
        saveNestedState(holder)
        boundSections.remove(holder)?.let { bindListener.onUnbind(it) }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = items.size

    private fun saveNestedState(holder: SectionViewHolder) {
        val nested = holder as? NestedBookRecycler ?: return
        val id = nested.blockId ?: return
        nested.bookRecycler.layoutManager?.onSaveInstanceState()?.let { nestedScrollStates[id] = it }
    }

    private fun restoreNestedState(holder: SectionViewHolder) {
        val nested = holder as? NestedBookRecycler ?: return
        val id = nested.blockId ?: return
        val layoutManager = nested.bookRecycler.layoutManager ?: return
        val state = nestedScrollStates[id]
        if (state != null) layoutManager.onRestoreInstanceState(state) else layoutManager.scrollToPosition(0)
    }

    /** A row's holder; [bind] shows the section (nothing by default). */
    open class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(item: Section) {}
    }
}
