// Stand-in for the BlurView library (com.github.Dimezis:BlurView), which the registry does not
// serve. Only the members the app calls: setupWith(root, algorithm) makes the view draw, under its
// children, a blurred copy of the part of root that lies behind it, taken before each frame is
// drawn; setBlurRadius sets the blur.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var root: ViewGroup? = null
    private var algorithm: BlurAlgorithm? = null
    private var radius = 16f
    private var capturing = false
    private var blurred: Bitmap? = null

    /** Before each frame is drawn, the part of root behind this view is copied and blurred. */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        capture()
        true
    }

    fun setupWith(rootView: ViewGroup, algorithm: BlurAlgorithm): BlurViewFacade {
        root = rootView
        this.algorithm = algorithm
        setWillNotDraw(false)
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        invalidate()
        return object : BlurViewFacade {
            override fun setBlurRadius(radius: Float): BlurViewFacade {
                this@BlurView.radius = radius
                invalidate()
                return this
            }
        }
    }

    /** Draws root (outside any draw pass of it) into a small bitmap and blurs it. */
    private fun capture() {
        val root = root ?: return
        val algorithm = algorithm ?: return
        if (width <= 0 || height <= 0) return
        val w = (width / SCALE).coerceAtLeast(1)
        val h = (height / SCALE).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val own = IntArray(2).also(::getLocationInWindow)
        val rootLoc = IntArray(2).also(root::getLocationInWindow)
        Canvas(bitmap).apply {
            scale(1f / SCALE, 1f / SCALE)
            translate((rootLoc[0] - own[0]).toFloat(), (rootLoc[1] - own[1]).toFloat())
            capturing = true
            try {
                root.draw(this)
            } finally {
                capturing = false
            }
        }
        blurred = algorithm.blur(bitmap, radius / SCALE)
    }

    override fun draw(canvas: Canvas) {
        // While the root is captured it draws this view too; that pass draws nothing.
        if (capturing) return
        blurred?.let {
            canvas.save()
            canvas.scale(SCALE.toFloat(), SCALE.toFloat())
            canvas.drawBitmap(it, 0f, 0f, null)
            canvas.restore()
        }
        super.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
        algorithm?.destroy()
    }

    private companion object {
        const val SCALE = 8
    }
}
