package com.valdarix.fling.utils

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Conversions between dp and pixels use the device's display density, so no context is needed.
 */
private val density: Float
    get() = Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Float = dp.dpToPx()

fun Int.dpToPxInt(): Int = dpToPx().roundToInt()

fun Float.dpToPxInt(): Int = (this * density).roundToInt()

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dpToPxInt()

/**
 * Pixels to dp: 300 px at density 2 give 150 dp.
 */
fun Int.toDp(): Int = (this / density).roundToInt()

fun Int.isEven(): Boolean = this % 2 == 0
