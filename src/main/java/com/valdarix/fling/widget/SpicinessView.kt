/*
 * Builds a horizontal row of image slots once, in init, and later fills them with copies of an
 * active or inactive icon. The constructor reads the count, icons, padding and an optional rounded
 * background from the styled attributes, taking icons from the theme when the attributes omit
 * them, then adds the slots and shows them all inactive. setActiveCountSpicy only swaps images; it
 * never adds or removes slots.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.valdarix.fling.R
import com.valdarix.fling.utils.getAttrDrawable

/**
 * How spicy a book is: a row of [count] icons, of which the first N are active. Its look comes
 * from the SpicinessViewStyle attributes, the icons by default from the theme.
 */
class SpicinessView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val count: Int
    private val activeIcon: Drawable?
    private val inactiveIcon: Drawable?

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SpicinessViewStyle, defStyleAttr, 0)
        // Three slots when the attribute is absent.
        count = a.getInt(R.styleable.SpicinessViewStyle_spiciness_count, 3)
        activeIcon = a.getDrawable(R.styleable.SpicinessViewStyle_spiciness_active_icon)
            ?: context.getAttrDrawable(R.attr.spiciness_active_icon)
        inactiveIcon = a.getDrawable(R.styleable.SpicinessViewStyle_spiciness_inactive_icon)
            ?: context.getAttrDrawable(R.attr.spiciness_inactive_icon)
        // One padding value is applied to all four sides.
        val padding = a.getDimensionPixelSize(R.styleable.SpicinessViewStyle_spiciness_padding, 0)
        setPadding(padding, padding, padding, padding)
        // A background is set only when a colour is given; the corner radius then defaults to 0.
        if (a.hasValue(R.styleable.SpicinessViewStyle_spiciness_backgroundColor)) {
            background = GradientDrawable().apply {
                setColor(a.getColor(R.styleable.SpicinessViewStyle_spiciness_backgroundColor, 0))
                cornerRadius = a.getDimension(R.styleable.SpicinessViewStyle_spiciness_corners, 0f)
            }
        }
        // Recycle only after every read, including those inside the GradientDrawable block above.
        a.recycle()
        // Each slot fills the row's height; adjustViewBounds lets its width follow the icon's
        // aspect ratio.
        repeat(count) {
            addView(ImageView(context).apply { adjustViewBounds = true }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        // Every slot starts inactive.
        setActiveCountSpicy(0)
    }

    /**
     * Marks the first [activeCount] icons active, the others inactive; values beyond the row are
     * clamped.
     */
    fun setActiveCountSpicy(activeCount: Int) {
        // With 3 slots and activeCount 2 the row reads active, active, inactive; 0 or less makes
        // all inactive. Each slot gets its own mutated copy of the icon, and a null icon leaves
        // the slot empty.
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageDrawable(
                (if (i < activeCount) activeIcon else inactiveIcon)?.constantState?.newDrawable()?.mutate()
            )
        }
    }
}
