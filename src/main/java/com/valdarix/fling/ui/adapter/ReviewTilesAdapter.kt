/*
 * Shows reviews through a ListAdapter, which diffs each submitted list against the previous one
 * off the main thread and rebinds only changed tiles. Binding copies the author, star count, date
 * and text, and wires a debounced tap that passes the review to onClick.
 */
package com.valdarix.fling.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemReviewTileBinding
import com.valdarix.fling.ui.data.BaseReviewUi
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * The top reviews of a book as tiles: author, stars, date and text. A tap on any tile reports it.
 */
class ReviewTilesAdapter(private val onClick: (BaseReviewUi) -> Unit) :
    ListAdapter<BaseReviewUi, ReviewTilesAdapter.VH>(DiffCallback) {

    class VH(val binding: ListItemReviewTileBinding) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<BaseReviewUi>() {
        /**
         * Tiles match by id. A review that keeps its id but changes its fields counts as the same
         * tile with new contents and is rebound in place.
         */
        override fun areItemsTheSame(oldItem: BaseReviewUi, newItem: BaseReviewUi) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: BaseReviewUi, newItem: BaseReviewUi) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ListItemReviewTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val review = getItem(position)
        with(holder.binding) {
            reviewAuthor.text = review.author
            reviewRating.rating = review.stars.toFloat()
            reviewDate.text = review.date
            reviewText.text = review.text
            // The listener is set on every bind, so a recycled tile reports the review it now
            // shows, not the one it showed before.
            root.setDebouncedClickListener { onClick(review) }
        }
    }
}
