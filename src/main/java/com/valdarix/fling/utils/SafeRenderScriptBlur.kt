package com.valdarix.fling.utils

import android.content.Context
import android.graphics.Bitmap
import eightbitlab.com.blurview.BlurAlgorithm
import kotlin.math.roundToInt

/**
 * The blur a BlurView uses behind the reader's panels. It blurs on the CPU, so it works on every
 * device (no RenderScript).
 */
class SafeRenderScriptBlur(@Suppress("UNUSED_PARAMETER") context: Context) : BlurAlgorithm {

    override fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap {
        val target = if (bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
        boxBlur(target, blurRadius.roundToInt())
        return target
    }

    override fun destroy() {}
}
