/*
 * Binds one book series preview into a list item: cover image, discount text hidden when absent,
 * and a badge with the book's position in its series.
 */
package com.valdarix.fling.ui.book.helper

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemBookPreviewBinding
import com.valdarix.fling.domain.usecase.BookSeriesPreviewUi
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.setTextOrGone

class SeriesHeaderItemVh(
    private val binding: ListItemBookPreviewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BookSeriesPreviewUi) {
        binding.bookImage.loadImage(item.pictureRef)
        binding.bookDiscount.setTextOrGone(item.discount)

        item.seriesTag?.let {
            binding.bookSeriesBadge.text =
                itemView.context.getString(R.string.text_x_of_y, it.indexInSeries + 1, it.seriesSize)
            binding.bookSeriesBadge.isVisible = true
        } ?: let {
            // Invisible rather than gone, so items with and without a badge keep the same layout
            // space.
            binding.bookSeriesBadge.isInvisible = true
        }
    }
}
