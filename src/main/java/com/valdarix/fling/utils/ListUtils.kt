package com.valdarix.fling.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemBookTileSquareShimmerBinding

/**
 * An item of an [OrderableAdapterItemList], identified by its key.
 */
interface ItemWithKey {
    val key: String
}

fun interface OnViewHolderClickListener {
    fun onClick(view: View, position: Int)
}

fun interface OnAdapterClickListener<T> {
    fun onClick(view: View, item: T)
}

/**
 * A placeholder tile shown while book tiles load; it pulses until its view is recycled.
 */
class ShimmerVh(private val binding: ListItemBookTileSquareShimmerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun binditem() {
        if (binding.root.animation != null) return
        binding.root.startAnimation(
            AlphaAnimation(1f, 0.4f).apply {
                duration = 700
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )
    }
}

/**
 * Cuts the list down to at most [size] items by removing from its end.
 */
fun <T> MutableList<T>.trimEndToSize(size: Int) {
    while (this.size > size.coerceAtLeast(0)) {
        removeAt(lastIndex)
    }
}
