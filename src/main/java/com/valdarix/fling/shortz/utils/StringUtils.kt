/*
 * Builds Compose AnnotatedStrings by bolding a string's last word, rendering a format string with
 * highlighted numbered arguments, and mapping Android Spanned styling into span styles. It also
 * shortens large numbers into K and M form.
 */
package com.valdarix.fling.shortz.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.valdarix.fling.shortz.theme.FlingPinkish
import com.valdarix.fling.shortz.theme.White80

fun String.boldLastWord(): AnnotatedString {
    // With no space, lastIndexOf gives -1, which is clamped to 0, so the whole string goes bold.
    // Otherwise the bold range starts at the space: "Hello World" bolds " World" from index 5.
    val index = lastIndexOf(" ").coerceAtLeast(0)
    return buildAnnotatedString {
        append(this@boldLastWord)
        var style = SpanStyle(
            fontWeight = FontWeight.Bold,
        )
        addStyle(style, index, length)
    }
}

@Composable
fun StyledMessage(format: String, vararg args: Any, mainColor: Color = FlingPinkish) {
    val annotatedString = buildAnnotatedString {
        var currentIndex = 0

        // Placeholders %1$, %2$ and so on are matched in argument order, each searched from the
        // end of the previous one, so each must appear after the one before it. For "Exclusive on
        // %1$" with "Shortz", the light "Exclusive on " is appended, then a bold "Shortz" in
        // mainColor, and currentIndex ends at 16, the format's length.
        args.forEachIndexed { index, arg ->
            val placeholder = "%${index + 1}$"
            val placeholderIndex = format.indexOf(placeholder, currentIndex)

            // Apply normal style for text before the placeholder
            withStyle(
                style = SpanStyle(
                    color = White80,
                    fontSize = getNonScaledSp(14),
                    fontWeight = FontWeight.W300
                )
            ) {
                append(format.substring(currentIndex, placeholderIndex))
            }

            // Apply bold style for the substituted argument
            withStyle(
                style = SpanStyle(
                    color = mainColor,
                    fontSize = getNonScaledSp(14),
                    fontWeight = FontWeight.W700
                )
            ) {
                append(arg.toString())
            }

            currentIndex = placeholderIndex + placeholder.length
        }

        // Append remaining text after the last placeholder
        if (currentIndex < format.length) {
            append(format.substring(currentIndex))
        }
    }

    Text(
        text = annotatedString,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}

@Preview
@Composable
fun StyledMessagePreview() {
    val fullText = "Exclusive on %1$"  // Argument placeholders in the string
    val arg1 = "Shortz"
    StyledMessage(fullText, arg1)
}


fun Number.formatShortForm(): String {
    // Input is converted to Long first, so fractions are truncated; values below 1000, including
    // negatives, are returned unchanged.
    var num = toLong()
    if (num < 1000) return num.toString()
    var divisor = 1000
    var suffix = "K"
    if (num >= 1000000) {
        suffix = "M"
        divisor = 1000000
    }
    // Keeps one digit more than the unit and drops the rest without rounding: 1999 becomes 19 and
    // gives "1.9K", 1250000 becomes 12 and gives "1.2M", and 12345 becomes 123 and gives "12K".
    // Billions stay in M.
    num /= (divisor / 10).toLong()

    // One decimal place only below ten units, and only when it is not zero
    return if (num < 100 && num / 10.0 != (num / 10).toDouble()) {
        "${num / 10.0}$suffix"
    } else {
        "${num / 10}$suffix"
    }
}

fun Spanned.toAnnotateString(baseSpanStyle: SpanStyle?): AnnotatedString {
    val spanned = this
    return buildAnnotatedString {
        append(spanned.toString())
        // The base style covers the whole text first, and each mapped span is added after it over
        // its own range.
        if (baseSpanStyle != null) {
            addStyle(baseSpanStyle, 0, length)
        }
        // All span types are fetched, but only bold, italic and bold-italic StyleSpans, underline,
        // strikethrough and colour spans are mapped; any other span is dropped.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start,
                        end
                    )
                }
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is StrikethroughSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
                is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            }
        }
    }
}
