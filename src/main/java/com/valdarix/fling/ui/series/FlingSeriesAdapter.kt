package com.valdarix.fling.ui.series

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.ui.data.BaseEpisodeUi

/**
 * The episodes of a book's storyline (its fling series), in the given row layout; a tap reports
 * the episode.
 */
class FlingSeriesAdapter(
    @LayoutRes private val layoutId: Int,
    private val onClick: (BaseEpisodeUi) -> Unit,
) : ListAdapter<BaseEpisodeUi, FlingSeriesAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class VH(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById(view, R.id.episode_series_title)
    }

    private object Diff : DiffUtil.ItemCallback<BaseEpisodeUi>() {
        override fun areItemsTheSame(oldItem: BaseEpisodeUi, newItem: BaseEpisodeUi) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BaseEpisodeUi, newItem: BaseEpisodeUi) =
            oldItem == newItem
    }
}
