package com.valdarix.fling.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bubble of a snackpub: its background fills all but the bottom strip, where a tail points
 * down at the anchor. The tail sits at the centre, moved sideways by [setTailOffset] and kept
 * within the bubble's rounded corners.
 */
class FlingSnackpubRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // A getter, not a field: the super constructor may set a background before fields exist.
    private val tailHeight: Int get() = (8 * resources.displayMetrics.density).toInt()
    private val tailPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tailPath = Path()
    private var tailOffset = 0

    init {
        setWillNotDraw(false)
    }

    fun setTailOffset(offset: Int) {
        tailOffset = offset
        invalidate()
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background?.let { InsetDrawable(it, 0, 0, 0, tailHeight) })
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (width == 0 || height == 0) return
        val h = tailHeight.toFloat()
        val margin = 2 * h
        val centerX = (width / 2f + tailOffset).coerceIn(margin, (width - margin).coerceAtLeast(margin))
        tailPaint.color = backgroundTintList?.defaultColor ?: Color.WHITE
        tailPath.reset()
        tailPath.moveTo(centerX - h, height - h)
        tailPath.lineTo(centerX + h, height - h)
        tailPath.lineTo(centerX, height.toFloat())
        tailPath.close()
        canvas.drawPath(tailPath, tailPaint)
    }
}
