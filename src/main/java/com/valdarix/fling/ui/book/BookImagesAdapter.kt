/*
 * Shows an illustrated book's journey pictures in image views built in code, with no layout file.
 * Each bind loads the picture blurred or plain according to isLocked, and a tap passes the item to
 * the callback. ListAdapter compares submitted lists by id and then by equality.
 */
package com.valdarix.fling.ui.book

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.loadImageBlur

/**
 * The journey pictures of an illustrated book; a locked picture is shown blurred. A tap reports
 * the picture.
 */
class BookImagesAdapter(
    private val onClick: (JourneyImageUi) -> Unit,
) : ListAdapter<JourneyImageUi, BookImagesAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val image = ImageView(parent.context).apply {
            // Every cell is 120 by 160 dp with a 10 dp end margin, converted to pixels.
            // CENTER_CROP fills that box and crops pictures of any other aspect ratio.
            layoutParams = RecyclerView.LayoutParams(120.dpToPxInt(), 160.dpToPxInt()).apply {
                marginEnd = 10.dpToPxInt()
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return VH(image)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // The lock check runs on each bind. A picture that reappears with the same id but isLocked
        // now false differs by equality, so it is rebound and loaded without blur.
        if (item.isLocked) holder.image.loadImageBlur(item.imageRef) else holder.image.loadImage(item.imageRef)
        holder.image.contentDescription = item.title
        // The listener is replaced on every bind, so a recycled view reports the item it currently
        // shows.
        holder.image.setOnClickListener { onClick(item) }
    }

    class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    private object Diff : DiffUtil.ItemCallback<JourneyImageUi>() {
        override fun areItemsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) =
            oldItem == newItem
    }
}
