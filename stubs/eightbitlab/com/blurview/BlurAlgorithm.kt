// Stand-in for the BlurView library (com.github.Dimezis:BlurView), which the registry does not
// serve: the algorithm a BlurView blurs its background with.
package eightbitlab.com.blurview

import android.graphics.Bitmap

interface BlurAlgorithm {
    /** Blurs [bitmap] by [blurRadius] pixels; may blur in place and return the same bitmap. */
    fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap

    fun destroy()
}

/** The settings of a BlurView after setupWith. */
interface BlurViewFacade {
    fun setBlurRadius(radius: Float): BlurViewFacade
}
