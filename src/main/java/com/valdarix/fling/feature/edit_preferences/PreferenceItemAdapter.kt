/*
 * Binds a list of ItemPreference values into selectable cards. Each card's styling is chosen by
 * the global Clone.appType, and the extra content by the typePreference passed to the constructor.
 * When a list is submitted, ListAdapter diffs it with the companion callback. onBindViewHolder
 * then sets the title, background, checkbox icon and a click callback that hands the bound item
 * back to the caller. Spiciness lists also get a row of fire icons, and theme lists get a loaded
 * image with a gradient overlay.
 */
package com.valdarix.fling.feature.edit_preferences

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemPreferenceBinding
import com.valdarix.fling.feature.edit_preferences.entities.ItemPreference
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.loadImage

class PreferenceItemAdapter(private val typePreference: TypePreference ,private val clickListener: (ItemPreference) -> Unit) : ListAdapter<ItemPreference, PreferenceItemAdapter.VH>(DiffCallback) {
    /**
     * Diff rules used by ListAdapter on submitList: row identity is the title alone, so a retitled
     * item is treated as one row removed and another inserted.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ItemPreference>() {
        override fun areItemsTheSame(oldItem: ItemPreference, newItem: ItemPreference): Boolean {
            return oldItem.title == newItem.title
        }

        /**
         * Data-class equality over all eight fields, so a change to isChecked alone counts as a
         * content change and rebinds that row.
         */
        override fun areContentsTheSame(oldItem: ItemPreference, newItem: ItemPreference): Boolean {
            return oldItem == newItem
        }
    }


    class VH(val binding: ListItemPreferenceBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.preferenceTitle
        val container = binding.containerPreference
        val checkbox = binding.preferenceSelectCheckbox
        val layoutFires = binding.fireLayout
        val imageView = binding.themeImage
        val gradientView = itemView.findViewById<ImageView>(R.id.theme_image_gradient)
        val cardView = binding.cardPreference
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ListItemPreferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)

        holder.titleView.text = item.title

        // Three branches paint a gradient on the container. RICH_NOVEL and NOIRLIT instead clear
        // the container and card backgrounds, draw a 1dp themed stroke on the card and show the
        // theme image views.
        when (Clone.appType) {
            AppType.DEFAULT, AppType.LOVELLA, AppType.MOONLIT,AppType.AMORA  -> {
                holder.container.background = makeGradient(item)
            }
            AppType.LOVELIT ->{
                // A null color falls back to the same default string. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse. Unlike makeGradient, this
                // gradient has only the two end stops.
                val startColor = Color.parseColor(item.startColor ?: "#553B8B")
                val endColor = Color.parseColor(item.endColor ?: "#553B8B")
                holder.container.background =  GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(startColor, endColor)
                )
            }
            AppType.RICH_NOVEL -> {
                holder.container.apply {
                    background = null
                }
                holder.cardView.apply {
                    background = null
                    strokeColor = context.getAttrColor(R.attr.onboardingBorderColor)
                    strokeWidth = 1.dpToPxInt()
                }
                holder.imageView.visibility = View.VISIBLE
                holder.gradientView.visibility = View.VISIBLE
            }
            AppType.NOIRLIT -> {
                holder.container.apply {
                    background = null
                }
                holder.cardView.apply {
                    background = null
                    strokeColor = context.getAttrColor(R.attr.onboardingBorderColor)
                    strokeWidth = 1.dpToPxInt()
                }
                holder.imageView.visibility = View.VISIBLE
                holder.gradientView.visibility = View.VISIBLE

            }
        }

        // The image is set on every bind so a recycled holder does not keep the previous row's
        // checked state.
        holder.checkbox.setImageResource(
            if (item.isChecked)
                R.drawable.checkbox_round_selected
            else
                R.drawable.checkbox_round
        )

        // The lambda captures the item bound here, and each bind replaces the listener, so a click
        // reports the row's current data.
        holder.binding.root.setOnClickListener {
            clickListener(item)
        }

        // A null spicyLevel is treated as zero, which leaves the fire row empty.
        if (typePreference == TypePreference.SPICINESS){
            createFires(holder.layoutFires, item.spicyLevel ?: 0 )
        }

        if (typePreference == TypePreference.THEMES){
            holder.imageView.loadImage(item.imagePath)
            holder.gradientView.setImageDrawable(makeGradient(item))
        }
    }

    /**
     * Builds a left-to-right three-stop gradient: the start color, the start color again with
     * alpha set to 220 out of 255, then the end color. A null color falls back to the default
     * string.
     */
    private fun makeGradient(item: ItemPreference) : Drawable{
        val parseStartColor = Color.parseColor(item.startColor ?: "#553B8B")
        val middleColor = ColorUtils.setAlphaComponent(parseStartColor, 220)
        val parseEndColor = Color.parseColor(item.endColor ?: "#553B8B")
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(parseStartColor, middleColor, parseEndColor)
        )
    }


    private fun createFires(layout : LinearLayout, count: Int){
        // The layout is cleared first because holders are recycled; without this, icons from an
        // earlier row would remain and new ones would be appended. For example, a count of 3 adds
        // three 40dp icons, while zero or a negative count adds none.
        layout.removeAllViews()
        for (i in 0 until count){
            // RICH_NOVEL and NOIRLIT use the inactive icon attribute and the other types use the
            // active one. NOIRLIT icons are also tinted white below.
            val drawable = when(Clone.appType){
                AppType.DEFAULT, AppType.LOVELIT ,AppType.LOVELLA, AppType.MOONLIT,AppType.AMORA ->
                    layout.context.getAttrDrawable(R.attr.spiciness_active_icon)
                AppType.RICH_NOVEL ->
                    layout.context.getAttrDrawable(R.attr.spiciness_inactive_icon)
                AppType.NOIRLIT ->
                    layout.context.getAttrDrawable(R.attr.spiciness_inactive_icon)
            }
            ImageView(layout.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    40.dpToPxInt(), 40.dpToPxInt()
                )
                setImageDrawable(drawable)
                elevation = 4f
                if (Clone.appType == AppType.NOIRLIT){
                    imageTintList = ColorStateList.valueOf(Color.WHITE)
                }
                layout.addView(this)
            }
        }
    }
}
