// Stand-in for the EasingInterpolator library (com.daasuu:EasingInterpolator), which the registry
// does not serve: an Android interpolator that follows the named easing curve.
package com.daasuu.ei

import android.animation.TimeInterpolator
import android.view.animation.Interpolator

class EasingInterpolator(private val ease: Ease) : Interpolator, TimeInterpolator {

    override fun getInterpolation(input: Float): Float = when (ease) {
        Ease.LINEAR -> input
        Ease.BACK_OUT -> {
            // Overshoots past the end by about 10% and settles back.
            val s = 1.70158f
            val t = input - 1f
            t * t * ((s + 1f) * t + s) + 1f
        }
        Ease.BOUNCE_OUT -> bounceOut(input)
    }

    private fun bounceOut(t: Float): Float = when {
        t < 1f / 2.75f -> 7.5625f * t * t
        t < 2f / 2.75f -> (t - 1.5f / 2.75f).let { 7.5625f * it * it + 0.75f }
        t < 2.5f / 2.75f -> (t - 2.25f / 2.75f).let { 7.5625f * it * it + 0.9375f }
        else -> (t - 2.625f / 2.75f).let { 7.5625f * it * it + 0.984375f }
    }
}
