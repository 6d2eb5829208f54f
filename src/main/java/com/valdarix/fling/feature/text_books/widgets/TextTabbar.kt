/*
 * A tab bar with four tabs inflates its layout into itself and repaints its children on request.
 * It exposes the four tab containers so callers can work with them and pass them back. changeMode
 * recolours the icons, labels, backgrounds, divider and progress text for night or day.
 * changeProgress sizes the top border to a share of the bar's width and fills in the chapter text.
 * changeTabColor finds the icon and label belonging to a given tab and tints them as selected or
 * not.
 */
package com.valdarix.fling.feature.text_books.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ViewTextTabbarBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor

class TextTabbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent set to true makes the layout's children direct children of
     * this view, so no addView call is needed.
     */
    private var binding: ViewTextTabbarBinding = ViewTextTabbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These are mutable and nullable; changeTabColor compares its argument against their current
     * values, so reassigning one changes which tab it recognises.
     */
    var root: ConstraintLayout? = binding.root
    var tabEpisodes: ConstraintLayout? = binding.tabEpisodes
    var tabFont: ConstraintLayout? = binding.tabFont
    var tabMode: ConstraintLayout? = binding.tabMode
    var tabSwitch: ConstraintLayout? = binding.tabSwitch

    fun changeMode(isNightMode: Boolean) {
        // The same colour is applied to every icon and label below: white at night, grey_reader by
        // day.
        val color = if (isNightMode) Color.WHITE else ContextCompat.getColor(context, R.color.grey_reader)
        val bgColor = context.getAttrColor(
            if (isNightMode) R.attr.colorTextBookDark else R.attr.colorTextBookLight
        )
        binding.iconEpisodes.imageTintList = ColorStateList.valueOf(color)
        binding.iconFont.imageTintList = ColorStateList.valueOf(color)
        binding.iconMode.imageTintList = ColorStateList.valueOf(color)
        // Besides being tinted, the mode icon is swapped for a different drawable.
        binding.iconMode.setImageDrawable(
            ContextCompat.getDrawable(context, if (isNightMode) R.drawable.ic_night_mode else R.drawable.baseline_circle_outline_24)
        )
        binding.textEpisodes.setTextColor(color)
        binding.textFont.setTextColor(color)
        binding.textMode.setTextColor(color)
        binding.iconSwitch.imageTintList = ColorStateList.valueOf(color)
        binding.textSwitch.setTextColor(color)
        binding.root.setBackgroundColor(bgColor)
        binding.progressLayout.setBackgroundColor(bgColor)

        // Only RICH_NOVEL recolours the divider; other app types keep whatever colour the layout
        // gives it.
        if (Clone.appType == AppType.RICH_NOVEL) {
            val dividerColor = if (isNightMode) "#40FFFFFF" else "#40141414"
            binding.topDivider.setBackgroundColor(Color.parseColor(dividerColor))
        }

        binding.topBorder.setBackgroundColor(
            ContextCompat.getColor(context, if (isNightMode) R.color.grey_bright else R.color.dark_white)
        )

        // The alpha is out of 255: 154 gives white at about 60% opacity at night, and 84 gives
        // black at about 33% by day.
        val progressColor = if (isNightMode) Color.argb(154, 255, 255, 255) else
            Color.argb(84, 0, 0, 0)
        binding.progressPercents.setTextColor(progressColor)
        binding.progressText.setTextColor(progressColor)
    }

    fun changeProgress(currentChapter: Int, chaptersAmount: Int, percents: Int) {
        // Multiplying before dividing keeps integer precision: width 1080 and percents 45 give
        // 1080*45/100 = 486. Before the first layout pass, width is 0, so the bar gets width 0.
        binding.topBorder.layoutParams.width = width * percents / 100
        binding.progressPercents.text = "${percents}%"
        binding.progressText.text = context.getString(R.string.text_chapter_progress, currentChapter, chaptersAmount)
    }

    /**
     * A tab that matches none of the four properties, including null, leaves icon and text null,
     * and the call then changes nothing.
     */
    fun changeTabColor(tab: ConstraintLayout?, clicked: Boolean, nightMode: Boolean) {
        val icon = when (tab) {
            tabEpisodes -> binding.iconEpisodes
            tabFont -> binding.iconFont
            tabMode -> binding.iconMode
            tabSwitch -> binding.iconSwitch
            else -> null
        }

        val text = when (tab) {
            tabEpisodes -> binding.textEpisodes
            tabFont -> binding.textFont
            tabMode -> binding.textMode
            tabSwitch -> binding.textSwitch
            else -> null
        }

        val blackColor = Color.BLACK
        val whiteColor = Color.WHITE

        // This when has no else branch, so every AppType value needs a branch here; adding a value
        // to the enum stops this compiling until it is handled.
        val color = if (clicked) {
            when (Clone.appType) {
                AppType.DEFAULT -> context.getAttrColor(android.R.attr.colorPrimary)
                AppType.LOVELLA -> context.getAttrColor(android.R.attr.colorPrimary)
                AppType.LOVELIT -> context.getColor(R.color.secondaryAccent)
                AppType.MOONLIT -> context.getAttrColor(android.R.attr.colorPrimary)
                AppType.RICH_NOVEL -> if (!nightMode) {
                    context.getColor(R.color.grey_reader)
                } else {
                    context.getAttrColor(android.R.attr.colorPrimary)
                }
                AppType.NOIRLIT -> if (!nightMode) {
                    context.getColor(R.color.grey_reader)
                } else {
                    context.getAttrColor(android.R.attr.colorPrimary)
                }
                AppType.AMORA -> context.getAttrColor(android.R.attr.colorPrimary)
            }
        } else {
            // Unselected tabs use pure black by day, not the grey_reader that changeMode applies.
            if (nightMode) whiteColor else blackColor
        }

        icon?.imageTintList = ColorStateList.valueOf(color)
        text?.setTextColor(color)
    }
}
