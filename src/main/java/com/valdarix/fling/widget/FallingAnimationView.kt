package com.valdarix.fling.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.valdarix.fling.R
import kotlin.random.Random

/**
 * Pictures falling from the top of the view to its bottom (crystals raining on a reward), set by
 * the FallingAnimationViewStyle attributes: [count] pieces of the first and second image, each
 * scaled between scaleMin and scaleMin + scaleRandom, falling at speedDpPerS. pause() and
 * resume() stop and restart the fall; with autoPlay it starts on its own.
 */
class FallingAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Piece(var x: Float, var y: Float, val scale: Float, val image: Drawable)

    private val pieces = mutableListOf<Piece>()
    private val speedPxPerS: Float
    private val autoPlay: Boolean
    private var animator: ValueAnimator? = null
    private var lastFrameMs = 0L

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FallingAnimationViewStyle, defStyleAttr, 0)
        val count = a.getInt(R.styleable.FallingAnimationViewStyle_count, 20)
        val first = a.getDrawable(R.styleable.FallingAnimationViewStyle_firstViewImage)
        val second = a.getDrawable(R.styleable.FallingAnimationViewStyle_secondViewImage) ?: first
        val scaleMin = a.getFloat(R.styleable.FallingAnimationViewStyle_scaleMin, 0.5f)
        val scaleRandom = a.getFloat(R.styleable.FallingAnimationViewStyle_scaleRandom, 0.5f)
        speedPxPerS = a.getFloat(R.styleable.FallingAnimationViewStyle_speedDpPerS, 200f) *
            resources.displayMetrics.density
        autoPlay = a.getBoolean(R.styleable.FallingAnimationViewStyle_autoPlay, true)
        a.recycle()
        if (first != null && second != null) {
            repeat(count) { i ->
                val image = (if (i % 2 == 0) first else second).constantState?.newDrawable()?.mutate() ?: return@repeat
                pieces += Piece(Random.nextFloat(), -Random.nextFloat(), scaleMin + Random.nextFloat() * scaleRandom, image)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlay) resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    fun resume() {
        if (animator != null) return
        lastFrameMs = 0L
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { step() }
            start()
        }
    }

    fun pause() {
        animator?.cancel()
        animator = null
    }

    /** Moves every piece down by the time since the last frame; one that left the bottom starts again at the top. */
    private fun step() {
        val now = System.currentTimeMillis()
        val dtS = if (lastFrameMs == 0L) 0f else (now - lastFrameMs) / 1000f
        lastFrameMs = now
        if (height == 0) return
        pieces.forEach { p ->
            p.y += speedPxPerS * dtS / height
            if (p.y > 1f) {
                p.y = -0.1f
                p.x = Random.nextFloat()
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        pieces.forEach { p ->
            val w = (p.image.intrinsicWidth.coerceAtLeast(1) * p.scale).toInt()
            val h = (p.image.intrinsicHeight.coerceAtLeast(1) * p.scale).toInt()
            val left = (p.x * (width - w)).toInt()
            val top = (p.y * height).toInt()
            p.image.setBounds(left, top, left + w, top + h)
            p.image.draw(canvas)
        }
    }
}
