/*
 * Provides an angled linear-gradient background, string lookup, a pager page's distance from the
 * current position, and a walk from a Context up to its hosting activity.
 */
package com.valdarix.fling.shortz.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Modifier.gradientBackground(colors: List<Color>, angle: Float,offsetX: Float = 0f,offsetY: Float = 0f): Modifier =
    this then Modifier.drawBehind {
        // The gradient end lies half a diagonal from the centre at the angle, in degrees, clamped
        // into the box, with y flipped so positive angles point up. The start mirrors the end, and
        // offsetX and offsetY shift the two points in opposite directions. For a 200x100 box at
        // angle 0, the end is (200, 50) and the start is (0, 50).
        val radius = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
        val offset = center + Offset(
            x = radius * cos(angle / 180 * PI).toFloat(),
            y = radius * sin(angle / 180 * PI).toFloat()
        )
        val xN = minOf(offset.x.coerceAtLeast(0f), size.width)
        val yN = minOf(offset.y.coerceAtLeast(0f), size.height)
        val adjustedOffset =
            Offset(xN + offsetX, size.height - yN + offsetY)
        drawRect(
            Brush.linearGradient(
                colors = colors,
                start = Offset(size.width, size.height) - adjustedOffset,
                end = adjustedOffset
            ),
            size = size
        )
    }

fun Context.getTextResource(messageIdRes: Int): String {
    return resources.getString(messageIdRes)
}

@OptIn(ExperimentalFoundationApi::class)
fun PagerState.offsetForPage(page: Int) = (currentPage - page) + currentPageOffsetFraction



/**
 * Follows baseContext links until it finds a match, and returns null when the chain of wrappers
 * ends without one.
 */
inline fun <reified Activity : ComponentActivity> Context.getActivity(): Activity? {
    if (this is Activity) return this

    // Unwrap context wrappers until an activity of the requested type is found
    var context: Context = this
    while (context is ContextWrapper) {
        context = context.baseContext
        if (context is Activity) return context
    }
    return null
}
