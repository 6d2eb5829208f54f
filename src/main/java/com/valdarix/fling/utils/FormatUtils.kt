package com.valdarix.fling.utils

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A countdown as "mm:ss", or "h:mm:ss" from one hour on. Negative values count as zero.
 */
fun Long.msToTimeString(): String {
    val totalSec = TimeUnit.MILLISECONDS.toSeconds(coerceAtLeast(0))
    val hours = totalSec / 3600
    val minutes = totalSec % 3600 / 60
    val seconds = totalSec % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

@JvmName("msToTimeStringOf")
fun msToTimeString(ms: Long): String = ms.msToTimeString()

/**
 * Whole seconds left of a countdown, rounded up, so 9,400 ms still show as 10 s.
 */
fun msToOnlySec(ms: Long): Long = (ms.coerceAtLeast(0) + 999) / 1000

/**
 * A time balance with hour and minute labels, e.g. "1h 5m", or "5m" under an hour.
 */
fun formatAsTimeBalance(seconds: Long, hoursLabel: String, minutesLabel: String): String {
    val sec = seconds.coerceAtLeast(0)
    val hours = sec / 3600
    val minutes = sec % 3600 / 60
    return if (hours > 0) "$hours$hoursLabel $minutes$minutesLabel" else "$minutes$minutesLabel"
}

/**
 * A duration in seconds as hours and minutes ("1h 5m", "12m"); under a minute it shows seconds
 * ("40s").
 */
fun Number.formatSecToHM(hoursLabel: String, minutesLabel: String, secondsLabel: String): String {
    val sec = toLong().coerceAtLeast(0)
    val hours = sec / 3600
    val minutes = sec % 3600 / 60
    return when {
        hours > 0 -> "$hours$hoursLabel $minutes$minutesLabel"
        minutes > 0 -> "$minutes$minutesLabel"
        else -> "$sec$secondsLabel"
    }
}

/**
 * Counts in short form: 950, "1.5K", "12K", "2M". A fractional value below a thousand, such as a
 * rating, keeps one decimal ("4.7").
 */
fun Number.formatShortForm(): String {
    val value = toDouble()
    if (abs(value) < 1000) {
        return if (value % 1.0 != 0.0) String.format(Locale.US, "%.1f", value) else toLong().toString()
    }
    val (divisor, suffix) = if (abs(value) >= 1_000_000) 1_000_000.0 to "M" else 1000.0 to "K"
    // Tenths of the unit, cut off and not rounded: 1,540 gives 1.5K and 12,300 gives 12K.
    val tenths = (value / (divisor / 10)).toLong()
    return if (abs(tenths) < 100 && tenths % 10 != 0L) "${tenths / 10.0}$suffix" else "${tenths / 10}$suffix"
}

@JvmName("formatShortFormOf")
fun formatShortForm(number: Number): String = number.formatShortForm()

/**
 * Rounds to two decimals, e.g. a weekly price of 6.99 / 7 gives 1.0.
 */
fun Float.roundTwo(): Float = (this * 100).roundToInt() / 100f

@JvmName("roundTwoOf")
fun roundTwo(value: Float): Float = value.roundTwo()
