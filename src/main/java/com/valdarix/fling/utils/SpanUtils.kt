package com.valdarix.fling.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("fromHtmlOf")
fun fromHtml(html: String): Spanned = html.fromHtml()

/**
 * This text with the first occurrence of [substring] coloured. A null, empty or absent substring
 * leaves the text plain.
 */
fun String.colorSpanned(substring: String?, @ColorInt foregroundColor: Int): SpannableString {
    val spannable = SpannableString(this)
    val start = if (substring.isNullOrEmpty()) -1 else indexOf(substring)
    if (start >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(foregroundColor),
            start,
            start + substring!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

/**
 * [first] and [second] joined by a space, with [second] coloured.
 */
@JvmName("colorSpannedOf")
fun colorSpanned(first: String, second: String, @ColorInt color: Int): CharSequence =
    "$first $second".colorSpanned(second, color)

/**
 * [text] in [thinColor] with its part [boldPart] in [boldColor].
 */
fun doubleColorSpanned(
    text: String,
    boldPart: String,
    @ColorInt thinColor: Int,
    @ColorInt boldColor: Int,
): CharSequence {
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(thinColor), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val start = if (boldPart.isEmpty()) -1 else text.indexOf(boldPart)
    if (start >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(boldColor),
            start,
            start + boldPart.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}
