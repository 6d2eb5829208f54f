/*
 * Purchase button built from a bound layout that shows a title, a current price, a struck-through
 * old price, a percent badge and an optional left icon. Init reads the styled attributes once into
 * fields, then setData paints the backgrounds, colors and sizes and passes the values to setInfo.
 * Public setters can change each part later. Prices or a badge of zero or less are hidden. The
 * stored colors, stroke and corners are reused by later background and icon calls.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdarix.fling.R
import com.valdarix.fling.databinding.WidgetButtonUnlockBinding
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.setStrikeText

class UnlockButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: WidgetButtonUnlockBinding

    private var textMainTitle: String? = null
    /**
     * A missing numeric attribute is stored as -1, and the setters hide it because it is not above
     * zero.
     */
    private var textCurrentPrice: Int? = null
    private var textPercentBadge: Int? = null
    private var textOldPrice: Int? = null

    private var backgroundButtonColor: Int = 0
    private var backgroundPriceColor: Int = 0
    private var titleColor: Int = 0
    private var currentPriceColor: Int = 0
    private var oldPriceColor: Int = 0

    private var strokeColor: Int = 0
    /**
     * This is read as a plain integer, not a dimension, and GradientDrawable takes it as pixels.
     */
    private var strokeWidth: Int = 0

    private var corners: Int = 0

    private var textSizeBig: Int = 0
    private var textSizeSmall: Int = 0

    private var iconLeftRes: Int = 0

    init {
        binding = WidgetButtonUnlockBinding.inflate(LayoutInflater.from(context), this, true)
        // Defaults come from theme attributes through getIntColor, so an omitted color follows the
        // current theme.
        context.obtainStyledAttributes(attrs, R.styleable.UnlockButton, defStyleAttr, 0).apply {
            textMainTitle = getString(R.styleable.UnlockButton_textMainTitle)
            textCurrentPrice = getInt(R.styleable.UnlockButton_textCurrentPrice, -1)
            textPercentBadge = getInt(R.styleable.UnlockButton_textPercentBadge, -1)
            textOldPrice = getInt(R.styleable.UnlockButton_textOldPrice, -1)

            backgroundButtonColor =
                getColor(R.styleable.UnlockButton_backgroundButtonColor, getIntColor(R.attr.colorPurple))
            backgroundPriceColor =
                getColor(R.styleable.UnlockButton_backgroundPriceColor, getIntColor(R.attr.colorWhite))
            titleColor =
                getColor(R.styleable.UnlockButton_titleColor, getIntColor(R.attr.colorWhite))
            currentPriceColor =
                getColor(R.styleable.UnlockButton_currentPriceColor, getIntColor(R.attr.colorPurple))
            oldPriceColor =
                getColor(R.styleable.UnlockButton_oldPriceColor, getIntColor(R.attr.colorPurple))

            strokeColor =
                getColor(R.styleable.UnlockButton_textStrokeColor, getIntColor(R.attr.colorPurple))
            strokeWidth =
                getInt(R.styleable.UnlockButton_textStrokeWidth, 0)

            corners =
                getDimensionPixelSize(R.styleable.UnlockButton_roundCorners, 0)

            // Both sizes default to 18sp in pixels, so the big and small texts match unless the
            // attributes set them.
            textSizeBig =
                getDimensionPixelSize(R.styleable.UnlockButton_textSizeBig, convertTextSize(18))
            textSizeSmall =
                getDimensionPixelSize(R.styleable.UnlockButton_textSizeSmall, convertTextSize(18))

            iconLeftRes =
                getResourceId(R.styleable.UnlockButton_iconLeft, -1)

            // This runs inside apply before recycle, once every field is set, because setData
            // reads them all.
            setData()
        }.recycle()
    }

    private fun setData() = with(binding) {
        setBackgroundView(
            buttonBuyAllPack,
            backgroundButtonColor,
            strokeColor,
            strokeWidth,
            corners
        )
        // Fill and stroke share one color with zero width, so the price area shows no separate
        // border.
        setBackgroundView(
            priceDiscount,
            backgroundPriceColor,
            backgroundPriceColor,
            0,
            corners
        )
        setTextColor(titleColor)
        setPriceColor(currentPriceColor)
        setOldPriceColor(oldPriceColor)
        setBigTextSize(textSizeBig.toFloat())
        setSmallTextSize(textSizeSmall.toFloat())
        setInfo(
            textMainTitle.orEmpty(),
            textCurrentPrice,
            textOldPrice,
            textPercentBadge,
            iconLeftRes
        )
    }

    /**
     * A null argument leaves that part unchanged. setData passes only non-null values, so every
     * part is set at inflation, and -1 hides the prices, badge and icon.
     */
    fun setInfo(
        title: String? = null,
        currentPrice: Int? = null,
        oldPrice: Int? = null,
        percentDiscount: Int? = null,
        iconLeft: Int? = null
    ) {
        if (title != null) {
            setText(title)
        }
        if (currentPrice != null) {
            setCurrentPrice(currentPrice)
        }
        if (oldPrice != null) {
            setPriceWithoutDiscount(oldPrice)
        }
        if (percentDiscount != null) {
            setDiscountBadge(percentDiscount)
        }
        if (iconLeft != null) {
            setIconLeft(iconLeft)
        }
    }

    fun setText(text: String) {
        binding.mainTitle.text = text
    }

    /**
     * The price shows only above zero, so 0, -1 and null all hide it.
     */
    fun setCurrentPrice(price: Int?) = with(binding.priceDiscount) {
        text = price.toString()
        visibility = if ((price ?: 0) > 0) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * A null discount formats as 0. The badge shows only above zero, so 25 shows and 0 hides.
     */
    fun setDiscountBadge(discount: Int?) = with(binding.discountPercentBadge) {
        text = context.getString(R.string.text_count_percent, discount ?: 0)
        visibility = if ((discount ?: 0) > 0) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setPriceWithoutDiscount(oldPrice: Int?) = with(binding.priceWithoutDiscount) {
        setStrikeText(oldPrice.toString())
        visibility = if ((oldPrice ?: 0) > 0) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setTextColor(color: Int) {
        binding.mainTitle.setColor(color)
    }

    fun setPriceColor(color: Int) {
        binding.priceDiscount.setColor(color)
    }

    fun setOldPriceColor(color: Int) {
        binding.priceWithoutDiscount.setColor(color)
    }

    fun setBigTextSize(size: Float) {
        binding.priceDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setSmallTextSize(size: Float) {
        binding.mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        binding.priceWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * -1 is the unset marker from init and hides the icon just as null does. The tint is
     * titleColor, which setIconColor can override afterwards.
     */
    fun setIconLeft(icon: Int?) = with(binding.iconLeft) {
        if (icon != null && icon != -1) {
            setColorFilter(titleColor)
            setImageResource(icon)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    fun setIconLeft(drawable: Drawable?) = with(binding.iconLeft) {
        if (drawable == null) {
            visibility = View.GONE
        } else {
            setColorFilter(titleColor)
            setImageDrawable(drawable)
            visibility = View.VISIBLE
        }
    }

    /**
     * Each call builds a new rounded rectangle drawable, so the view's whole background is
     * replaced, not edited.
     */
    private fun setBackgroundView(
        layout: View,
        backgroundColor: Int,
        strokeColor: Int,
        strokeWidth: Int,
        corners: Int
    ) {
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            cornerRadius = corners.toFloat()
            setColor(backgroundColor)
            setStroke(strokeWidth, strokeColor)
        }
        layout.background = shape
    }

    /**
     * The stroke and corners stored at init are reused, so only the fill color changes.
     */
    fun setBackgroundColorView(backgroundColor: Int) {
        setBackgroundView(binding.buttonBuyAllPack, backgroundColor, strokeColor, strokeWidth, corners)
    }

    fun setIconColor(color: Int) {
        binding.iconLeft.setColorFilter(color)
    }

    /**
     * Converts sp to pixels with the display metrics and cuts off the fraction. For example, 18sp
     * at a scaled density of 2.5 gives 45 pixels.
     */
    private fun convertTextSize(textSize: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    private fun TextView.setColor(color: Int) {
        setTextColor(color)
    }

    private fun getIntColor(colorId: Int): Int {
        return context.getAttrColor(colorId)
    }
}
