/*
 * Loads images into views with Glide: plain, with a shimmer placeholder, blurred, or as a view's
 * background. Blurred loads go through BlurTransformation, which shrinks the bitmap by a sampling
 * factor and then runs boxBlur. boxBlur averages each pixel's channels over a window along the
 * rows, then along the columns, writing into the same bitmap.
 */
package com.valdarix.fling.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valdarix.fling.R
import java.security.MessageDigest

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

@JvmName("loadImageOf")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)

/**
 * Shows the placeholder tile colour while the image loads, and keeps it when there is none.
 */
fun ImageView.loadImageWithPlaceholder(url: String?) {
    Glide.with(this)
        .load(url)
        .placeholder(R.drawable.bg_shimmer)
        .error(R.drawable.bg_shimmer)
        .into(this)
}

/**
 * The image at [url], blurred.
 */
fun ImageView.loadImageBlur(url: String?) {
    Glide.with(this).load(url).transform(BlurTransformation(DEFAULT_BLUR_RADIUS, DEFAULT_BLUR_SAMPLING)).into(this)
}

/**
 * A drawable resource, blurred by [blurRadius] pixels after scaling it down by [blurSampling].
 */
fun ImageView.loadImageBlur(
    @DrawableRes resourceId: Int,
    blurRadius: Int = DEFAULT_BLUR_RADIUS,
    blurSampling: Int = DEFAULT_BLUR_SAMPLING,
) {
    Glide.with(this).load(resourceId).transform(BlurTransformation(blurRadius, blurSampling)).into(this)
}

/**
 * Loads the image at [url] as this view's background.
 */
fun View.loadBgImage(url: String) {
    // A custom target is needed because the image goes to the view's background, not to an
    // ImageView's drawable.
    Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(this) {
        private var shown: Drawable? = null

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            shown = resource
            view.background = resource
        }

        // A failed load leaves the current background as it is.
        override fun onLoadFailed(errorDrawable: Drawable?) {}

        override fun onResourceCleared(placeholder: Drawable?) {
            // A background that the caller set since then stays.
            if (view.background === shown) view.background = placeholder
        }
    })
}

private const val DEFAULT_BLUR_RADIUS = 25
private const val DEFAULT_BLUR_SAMPLING = 3

/**
 * Scales the bitmap down by [sampling], then blurs it by [radius] pixels.
 */
private class BlurTransformation(radius: Int, sampling: Int) : BitmapTransformation() {
    /**
     * Both values are raised to at least 1, so the division by sampling cannot be by zero and the
     * blur window always has a radius.
     */
    private val radius = radius.coerceAtLeast(1)
    private val sampling = sampling.coerceAtLeast(1)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // With sampling 3, a 900×600 bitmap becomes 300×200; coerceAtLeast keeps a 2-pixel side
        // from shrinking to 0.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(toTransform, width, height, true)
            .copy(Bitmap.Config.ARGB_8888, true)
        boxBlur(scaled, radius)
        // The result keeps the reduced size and ignores outWidth and outHeight.
        return scaled
    }

    /**
     * Radius and sampling are part of the cache key, and equals and hashCode compare them, so
     * blurs with different settings are cached apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur-$radius-$sampling".toByteArray())
    }

    override fun equals(other: Any?) =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}

/**
 * Blurs a mutable bitmap in place: a box blur of [radius] pixels over the rows, then the columns.
 */
internal fun boxBlur(bitmap: Bitmap, radius: Int) {
    val w = bitmap.width
    val h = bitmap.height
    val px = IntArray(w * h)
    // Pixels are row-major: pixel (x, y) sits at index y * w + x.
    bitmap.getPixels(px, 0, w, 0, 0, w, h)
    boxBlurPass(px, w, h, radius.coerceAtLeast(1), horizontal = true)
    boxBlurPass(px, w, h, radius.coerceAtLeast(1), horizontal = false)
    bitmap.setPixels(px, 0, w, 0, 0, w, h)
}

private fun boxBlurPass(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val length = if (horizontal) w else h
    val line = IntArray(length)
    for (l in 0 until lines) {
        // The line is copied first, so every average reads this pass's input rather than pixels it
        // has already blurred.
        for (i in 0 until length) line[i] = px[if (horizontal) l * w + i else i * w + l]
        for (i in 0 until length) {
            var a = 0; var red = 0; var g = 0; var b = 0
            // The window is clipped at the edges, so fewer pixels are averaged there: with r = 25
            // and a length of 300, i = 0 averages indices 0..25, so n = 26.
            val from = (i - r).coerceAtLeast(0)
            val to = (i + r).coerceAtMost(length - 1)
            for (j in from..to) {
                val c = line[j]
                // Alpha uses ushr so the sign bit of an opaque colour does not turn its sum
                // negative.
                a += c ushr 24; red += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF
            }
            val n = to - from + 1
            px[if (horizontal) l * w + i else i * w + l] =
                (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
        }
    }
}
