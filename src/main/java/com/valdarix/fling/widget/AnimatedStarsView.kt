/*
 * Draws twinkling white dots over an image while a repeating animator runs. animateStars builds a
 * two-second linear ValueAnimator whose value, kept in phase, sets each star's alpha in onDraw,
 * and onDraw draws no stars once the animator is null. Detaching cancels the animator but keeps
 * it, so reattaching restarts the same one.
 */
package com.valdarix.fling.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.PI
import kotlin.math.sin

/**
 * An image that can twinkle: animateStars(true) draws small stars over it that fade in and out
 * (a locked picture waiting to be unlocked); animateStars(false) stops them.
 */
class AnimatedStarsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val starPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var phase = 0f
    private var animator: ValueAnimator? = null

    /** Star positions as fractions of the view's size. */
    private val stars = listOf(0.2f to 0.25f, 0.75f to 0.2f, 0.5f to 0.5f, 0.3f to 0.75f, 0.8f to 0.7f)

    fun animateStars(animate: Boolean) {
        // Cancel before replacing, so at most one animator updates phase; with animate false this
        // leaves animator null, and onDraw then skips the stars.
        animator?.cancel()
        animator = null
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    phase = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
        // Redraw even when stopping, so stars already drawn are cleared.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        // The radius is 3 dp, e.g. 9 px at density 3.
        val radius = 3 * resources.displayMetrics.density
        // Each star runs i/5 of a cycle behind the previous one: at phase 0, star 0 has sin(0) =
        // 0, alpha 0.5, paint alpha 127; at phase 0.25 it reaches 255.
        stars.forEachIndexed { i, (fx, fy) ->
            val alpha = (sin(2 * PI * (phase + i / stars.size.toFloat())) + 1) / 2
            starPaint.alpha = (alpha * 255).toInt()
            canvas.drawCircle(width * fx, height * fy, radius, starPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After the cancel in onDetachedFromWindow, isStarted is false, so reattaching starts the
        // kept animator over.
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}
