package com.valdarix.fling.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that fades out towards its bottom: the text colour at the top, transparent at the end
 * (the cut-off preview of a locked section).
 */
class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateGradient()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        updateGradient()
    }

    private fun updateGradient() {
        if (height == 0) return
        val color = currentTextColor
        paint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            color, color and 0x00FFFFFF,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }
}
