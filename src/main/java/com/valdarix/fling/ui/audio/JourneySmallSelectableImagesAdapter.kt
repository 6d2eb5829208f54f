/*
 * A ListAdapter diffs JourneyImageUi items by id, while the selection lives apart from the items
 * in selectedId. setSelectedJourney therefore notifies the old and new rows itself, and
 * onBindViewHolder reads selectedId to set each image's opacity.
 */
package com.valdarix.fling.ui.audio

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage

/**
 * A row of small journey pictures. The selected one is fully opaque, the others are dimmed; a tap
 * reports the picture.
 */
class JourneySmallSelectableImagesAdapter(
    private val onClick: (JourneyImageUi) -> Unit,
) : ListAdapter<JourneyImageUi, JourneySmallSelectableImagesAdapter.VH>(Diff) {

    /**
     * Null until setSelectedJourney is first called, so every image starts dimmed.
     */
    private var selectedId: JourneyImageId? = null

    fun setSelectedJourney(id: JourneyImageId) {
        // The old row is found before selectedId changes; an id that is not in the list gives -1
        // and no notify.
        val old = currentList.indexOfFirst { it.id == selectedId }
        selectedId = id
        if (old != -1) notifyItemChanged(old)
        val new = currentList.indexOfFirst { it.id == id }
        if (new != -1) notifyItemChanged(new)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Square 56 dp images with 8 dp between them.
        val size = 56.dpToPxInt()
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply {
                marginEnd = 8.dpToPxInt()
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return VH(image)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.image.loadImage(item.imageRef)
        holder.image.alpha = if (item.id == selectedId) 1f else 0.5f
        holder.image.setOnClickListener { onClick(item) }
    }

    class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * Selection is not part of the items, so submitting a list with equal items does not rebind
     * any row for a selection change.
     */
    private object Diff : DiffUtil.ItemCallback<JourneyImageUi>() {
        override fun areItemsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) =
            oldItem == newItem
    }
}
