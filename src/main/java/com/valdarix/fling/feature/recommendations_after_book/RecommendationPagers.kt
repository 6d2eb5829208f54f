package com.valdarix.fling.feature.recommendations_after_book

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valdarix.fling.databinding.FragmentRecAfterBookBinding

// The image pager and the book pager take no input of their own (isUserInputEnabled = false):
// a swipe on either drags both by the same distance, and a page settled on one is set on the
// other, so they always show the same book.

/** Keeps the book pager on the page the image pager settled on. */
class ImagesPageChangeCallback(private val binding: FragmentRecAfterBookBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!binding.fragmentRecsPager.isFakeDragging && binding.fragmentRecsPager.currentItem != position) {
            binding.fragmentRecsPager.setCurrentItem(position, false)
        }
    }
}

/** Keeps the image pager on the page the book pager settled on. */
class RecsPageChangeCallback(private val binding: FragmentRecAfterBookBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!binding.pagerForImages.isFakeDragging && binding.pagerForImages.currentItem != position) {
            binding.pagerForImages.setCurrentItem(position, false)
        }
    }
}

/** Swipes on the image pager drag both pagers. */
class ImagesTouchListener(binding: FragmentRecAfterBookBinding, context: Context) :
    PagersTouchListener(binding, context)

/** Swipes on the book pager drag both pagers. */
class RecsTouchListener(binding: FragmentRecAfterBookBinding, context: Context) :
    PagersTouchListener(binding, context)

open class PagersTouchListener(
    private val binding: FragmentRecAfterBookBinding,
    context: Context,
) : View.OnTouchListener {
    private val pagers get() = listOf(binding.pagerForImages, binding.fragmentRecsPager)
    private val touchSlop = 8 * context.resources.displayMetrics.density
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                lastX = event.rawX
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging && kotlin.math.abs(event.rawX - downX) > touchSlop) {
                    dragging = pagers.map { it.beginFakeDrag() }.all { it }
                    lastX = event.rawX
                }
                if (dragging) {
                    pagers.forEach { it.fakeDragBy(event.rawX - lastX) }
                    lastX = event.rawX
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) pagers.forEach { if (it.isFakeDragging) it.endFakeDrag() }
                dragging = false
            }
        }
        return true
    }
}
