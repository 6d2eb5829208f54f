/*
 * Switches a RecyclerView between a placeholder adapter and the book-tile data adapter, depending
 * on whether data is present. createBookTilesShimmerAdapter builds the placeholder adapter, which
 * always reports ten shimmer tiles.
 */
package com.valdarix.fling.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemBookTileSquareShimmerBinding
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.data.BookTileUi

fun RecyclerView.setShimmedData(
    data: List<BookTileUi>?,
    dataAdapter: BookTilesAdapter,
    shimmerAdapter: RecyclerView.Adapter<ShimmerVh>,
) {
    // A null or empty list shows the placeholders and leaves the data adapter's list untouched.
    // The adapter is reassigned only when it differs, so repeated calls do not reset the
    // RecyclerView, and every non-empty list is submitted.
    if (data.isNullOrEmpty()) {
        if (adapter != shimmerAdapter) {
            adapter = shimmerAdapter
        }
    } else {
        if (adapter != dataAdapter) {
            adapter = dataAdapter
        }
        dataAdapter.submitList(data)
    }
}

fun createBookTilesShimmerAdapter(): RecyclerView.Adapter<ShimmerVh> =
    object : RecyclerView.Adapter<ShimmerVh>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerVh {
            val binding = ListItemBookTileSquareShimmerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShimmerVh(binding)
        }

        override fun onBindViewHolder(holder: ShimmerVh, position: Int) {
            holder.binditem()
        }

        // Fixed number of placeholder tiles
        override fun getItemCount(): Int = 10
    }
