/*
 * Shows a list of category banners in two layouts: the large one for items whose isLargeBanner is
 * true, the normal one otherwise. ListAdapter diffs each submitted list through DiffCallback.
 * onCreateViewHolder inflates the binding that matches the view type from getItemViewType, and
 * VH.bindItem fills whichever binding the holder has. A tap goes from the row root to the holder's
 * onClickListener, then to catClickListener, which reads the item stored in the view tag and
 * passes it to the constructor callback. The tag and the listener are set again on every bind, so
 * a recycled row reports its current item.
 */
package com.valdarix.fling.ui.search

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemCategoryRectangleBigBinding
import com.valdarix.fling.databinding.ListItemCategoryRectangleBinding
import com.valdarix.fling.utils.OnViewHolderClickListener
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.loadImage

class BookGroupBannerAdapter(private val onCatClickListener: (BookGroupBannerUi) -> Unit) :
    ListAdapter<BookGroupBannerUi, BookGroupBannerAdapter.VH>(DiffCallback) {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, so the two
     * values must stay distinct.
     */
    object Keys {
        const val VIEW_TYPE_NORMAL_ITEM = 1
        const val VIEW_TYPE_BIG_ITEM = 2
    }

    class VH(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * @param isLargeBanner if true, creates & returns a VH for big banner style, else creates a VH for normal banner style
             */
            fun inflate(inflater: LayoutInflater, parent: ViewGroup, isLargeBanner: Boolean): VH =
                VH(
                    if (isLargeBanner)
                        ListItemCategoryRectangleBigBinding.inflate(inflater, parent, false)
                    else
                        ListItemCategoryRectangleBinding.inflate(inflater, parent, false)
                )
        }

        /**
         * This is read only when a row is clicked, not when bindItem runs, so onBindViewHolder can
         * assign it after binding.
         */
        var onClickListener: OnViewHolderClickListener? = null

        /**
         * Chooses what to fill by the runtime type of the binding, not by the view type, so a
         * binding of neither type is left untouched.
         */
        fun bindItem(item: BookGroupBannerUi, binding: ViewBinding) {
            when (binding) {
                is ListItemCategoryRectangleBigBinding -> {
                    binding.categoryTitle.text = item.title
                    binding.categorySubtitle.text = item.subTitle
                    binding.categoryIcon.loadImage(item.imageRef)
                    applyGradientBackground(binding.root, item.bgColors)
                    // The tag carries the bound item to catClickListener; a row without it ignores
                    // clicks.
                    binding.root.tag = item

                    binding.root.setOnClickListener {
                        onClickListener?.onClick(binding.root, bindingAdapterPosition)
                    }
                }
                else -> {
                    if (binding is ListItemCategoryRectangleBinding) {

                        binding.categoryTitle.text = item.title

                        // Picks a theme attribute by item id, so the color follows the current
                        // theme; an id not listed yields 0, which is passed to getAttrDrawable
                        // unchanged.
                        val backgroundColorAttrId = when (item.id) {
                            "special_for_you" -> R.attr.backgroundSpecialForYouCategory
                            "new" -> R.attr.backgroundNewCategory
                            "top" -> R.attr.backgroundTopCategory
                            "free" -> R.attr.backgroundFreeCategory
                            "trending" -> R.attr.backgroundTrendingCategory
                            else -> 0
                        }
                        binding.categoryColor.background =
                            attrToDrawable(binding, backgroundColorAttrId)
                        binding.root.tag = item

                        binding.root.setOnClickListener {
                            onClickListener?.onClick(binding.root, bindingAdapterPosition)
                        }
                    }
                }
            }
        }

        private fun attrToDrawable(
            binding: ListItemCategoryRectangleBinding,
            @AttrRes attrRes: Int
        ): Drawable {
            return getAttrDrawable(binding.root.context, attrRes)
        }

        /**
         * Recolors only the first layer of the view's background, which must be a LayerDrawable
         * whose layer 0 is a GradientDrawable; otherwise nothing changes. For example, bgColors
         * holding one color c becomes [c, c], a flat fill, while an empty list gives a zero-length
         * array and returns early.
         */
        private fun applyGradientBackground(view: ConstraintLayout, bgColors: List<Int>) {
            val colorsArray = when {
                bgColors.size == 1 -> intArrayOf(bgColors[0], bgColors[0]) // Use single color twice
                else -> bgColors.toIntArray() // Use existing list
            }

            if (colorsArray.size < 2) return // Ensure enough colors for gradient

            // mutate gives this view its own drawable state, so the recolor does not carry over to
            // other views built from the same background resource.
            val layerDrawable = view.background?.mutate() as? LayerDrawable
            val gradientDrawable = layerDrawable?.getDrawable(0) as? GradientDrawable
            gradientDrawable?.colors = colorsArray
        }
    }

    /**
     * Rows with the same id count as one item that may move or update; a row is rebound only when
     * equals reports a change.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<BookGroupBannerUi>() {
        override fun areItemsTheSame(
            oldItem: BookGroupBannerUi,
            newItem: BookGroupBannerUi
        ): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: BookGroupBannerUi,
            newItem: BookGroupBannerUi
        ): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        LayoutInflater.from(parent.context).let { inflater ->
            val binding = when (viewType) {
                Keys.VIEW_TYPE_NORMAL_ITEM -> ListItemCategoryRectangleBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                Keys.VIEW_TYPE_BIG_ITEM -> ListItemCategoryRectangleBigBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                else -> throw RuntimeException("Unknown view type $viewType")
            }
            VH(binding)
        }

    /**
     * Clicks on views whose tag is not a BookGroupBannerUi are ignored.
     */
    private val catClickListener = View.OnClickListener { (it.tag as? BookGroupBannerUi)?.let(onCatClickListener) }

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position).let { holder.bindItem(it, holder.binding) }
        // A new listener is assigned on each bind; it drops the position and relies on the view
        // tag instead.
        holder.onClickListener = OnViewHolderClickListener { view, _ -> catClickListener.onClick(view) }
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isLargeBanner) Keys.VIEW_TYPE_BIG_ITEM else Keys.VIEW_TYPE_NORMAL_ITEM
}
