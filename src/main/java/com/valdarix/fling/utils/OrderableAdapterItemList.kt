package com.valdarix.fling.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps at most one item per key and mirrors every change with a matching notify call. With a null
 * adapter, only the list changes.
 */
class OrderableAdapterItemList<T : ItemWithKey>(private val adapter: RecyclerView.Adapter<*>?) {
    private val items = mutableListOf<T>()

    val size: Int
        get() = items.size

    operator fun get(position: Int): T = items[position]
    fun getOrNull(position: Int): T? = items.getOrNull(position)

    fun updateOrAddFirst(item: T) {
        if (!tryUpdate(item)) {
            addItem(0, item)
        }
    }

    fun updateOrAdd(item: T) {
        if (!tryUpdate(item)) {
            addItem(items.size, item)
        }
    }
    /**
     * This is the backing list itself, not a snapshot.
     */
    fun getAll(): List<T> = items

    fun updateOrAddAfter(item: T, anchorItemKey: String) {
        if (!tryUpdate(item)) {
            addByAnchor(item, anchorItemKey, false)
        }
    }
    fun updateOrAddBefore(item: T, anchorItemKey: String) {
        if (!tryUpdate(item)) {
            addByAnchor(item, anchorItemKey, true)
        }
    }

    fun remove(itemId: String) {
        val idx = items.indexOfFirst { it.key == itemId }
        if (idx != -1) {
            items.removeAt(idx)
            adapter?.notifyItemRemoved(idx)
        }
    }

    fun removeAll() {
        // The count is taken before clearing because the removal notice needs the old size.
        val size = items.size
        items.clear()
        adapter?.notifyItemRangeRemoved(0, size)
    }

    fun updateOrAddAll(list: List<T>) {
        list.forEach { updateOrAdd(it) }
    }

    fun tryToChangeOrder(newList: List<T>): Boolean {
        // A rebuild happens only when the lists differ by element equality. Duplicate keys in
        // newList collapse to one entry, at the first position holding the last value. The old
        // items are removed and the new ones inserted, each change notified once.
        if (this.items != newList) {
            removeAll()
            updateOrAddAll(newList)
            return true
        }
        return false
    }

    private fun addByAnchor(
        item: T,
        anchorItemKey: String,
        before: Boolean,
    ) {
        // "Before" inserts at the anchor's index, pushing the anchor down, and "after" inserts at
        // index + 1. A missing anchor appends the item at the end.
        val index = items.indexOfFirst { it.key == anchorItemKey }
        if (index != -1) {
            addItem(
                index + if (before) 0 else 1,
                item,
            )
        } else {
            addItem(items.size, item)
        }
    }

    private fun addItem(index: Int, item: T) {
        items.add(index, item)
        adapter?.notifyItemInserted(index)
    }

    /**
     * Replaces the item with the same key, if present.
     *
     * @return true if an existing item was updated
     */
    private fun tryUpdate(item: T): Boolean {
        val i = items.indexOfFirst { it.key == item.key }
        if (i != -1) {
            items[i] = item
            adapter?.notifyItemChanged(i)
            return true
        }
        return false
    }
}
