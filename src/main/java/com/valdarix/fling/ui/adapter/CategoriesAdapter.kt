/*
 * Shows a list of category titles and reports a row's category id to the callback when that row is
 * tapped. Each row carries its id in the view tag, which is set on bind and read back by one
 * debounced click listener that all rows share.
 */
package com.valdarix.fling.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.CategoryTitle
import com.valdarix.fling.utils.setDebouncedClickListener

class CategoriesAdapter(private val clickListener: (categoryId: String) -> Unit) :
    RecyclerView.Adapter<CategoriesAdapter.VH>() {

    init {
        // Stable ids let RecyclerView keep each row's identity across notifyDataSetChanged; the
        // ids come from getItemId.
        setHasStableIds(true)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.list_item_search_filter_title)
    }

    var items: List<CategoryTitle> = listOf()
        set(value) {
            field = value
            // Every assignment redraws the whole list, without any diffing.
            notifyDataSetChanged()
        }
    /**
     * This one listener serves every row and reads the id that onBindViewHolder stored in the tag,
     * so a row with a null tag triggers nothing.
     */
    private val onClickListener = View.OnClickListener {
        (it.tag as String?)?.let { categoryId -> clickListener(categoryId) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_search_filter, parent, false)

        itemView.setDebouncedClickListener(onClickListener)

        return VH(itemView)

    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val data = items[position]
        h.itemView.tag = data.id
        h.titleView.text = data.title

    }

    override fun getItemCount(): Int = items.size
    /**
     * The id is the hash of the category's string id widened to Long, so a category keeps the same
     * item id each time items is reassigned.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()
}
