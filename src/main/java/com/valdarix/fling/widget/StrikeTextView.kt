package com.valdarix.fling.widget

import androidx.annotation.FontRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.valdarix.fling.core.ui.R
import androidx.compose.ui.unit.dp as composeDp

/**
 * A price with its old price before it, struck through by a line [thickness] dp thick. An empty
 * [strikeText] shows the price alone.
 */
@Composable
fun StrikeTextView(
    text: String,
    strikeText: String,
    textSize: TextUnit = getDp(20),
    color: Color = LocalContentColor.current,
    @FontRes fontResId: Int = R.font.lexend_regular,
    thickness: Float = 2f,
) {
    val fontFamily = FontFamily(Font(fontResId))
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (strikeText.isNotEmpty()) {
            Text(
                text = strikeText,
                color = color,
                fontSize = textSize,
                fontFamily = fontFamily,
                modifier = Modifier.drawWithContent {
                    drawContent()
                    drawLine(
                        color = color,
                        start = Offset(0f, size.height / 2),
                        end = Offset(size.width, size.height / 2),
                        strokeWidth = thickness.composeDp.toPx(),
                    )
                },
            )
            Spacer(Modifier.width(6.composeDp))
        }
        Text(text = text, color = color, fontSize = textSize, fontFamily = fontFamily)
    }
}

/**
 * A text size of [value] dp: it follows the screen density but not the user's font scale.
 */
@Composable
fun getDp(value: Int): TextUnit = with(LocalDensity.current) { value.composeDp.toSp() }

/**
 * The same as [getDp], as `20.dp` in the paywalls' Compose code.
 */
val Int.dp: TextUnit
    @JvmName("dpAsTextSize") @Composable get() = getDp(this)
