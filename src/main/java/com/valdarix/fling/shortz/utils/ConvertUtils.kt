/*
 * Converts strings to Uri, Firebase timestamps to a day of month, an abbreviated month or
 * release-date text, and int sizes to sp that cancel the user's font scale.
 */
package com.valdarix.fling.shortz.utils

import android.icu.util.Calendar
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

fun String.toUri(): Uri {
    return Uri.parse(this)
}

val Timestamp.dayOfMonth : Int
    get() {
        val date = this.toDate()
        // Calendar and SimpleDateFormat use the device's default time zone, so results follow the
        // local date of the stored instant.
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.DAY_OF_MONTH]
    }

val Timestamp.shortMonth : String
    get() {
        val date = this.toDate()
        return SimpleDateFormat("MMM", Locale.ROOT).format(date)
    }

fun Timestamp.convertReleaseDate(month : String): String {
    val date = this.toDate()
    // The month text is quoted into the pattern and printed as given, between the two-digit day
    // and the four-digit year.
    return SimpleDateFormat("dd '$month' yyyy", Locale.ROOT).format(date)
}

@Composable
fun getNonScaledSp(size: Int): TextUnit {
    val density = LocalDensity.current
    // Dividing by fontScale cancels the later scaling: 14 at a font scale of 1.25 becomes 11.2sp,
    // which is drawn like 14sp.
    return (size / density.fontScale).sp
}

/** The size in sp that renders at [this] whatever the user's font scale. */
val Int.nonScaledSp: TextUnit
    @Composable
    @JvmName("nonScaledSpOf")
    get() = getNonScaledSp(this)
