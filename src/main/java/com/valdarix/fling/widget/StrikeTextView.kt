package com.valdarix.fling.widget

import androidx.annotation.FontRes
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.valdarix.fling.core.ui.R
import androidx.compose.ui.unit.dp as composeDp

/**
 * A price line with its old price struck through by a line [thickness] dp thick: where the line
 * holds [strikeText], it is struck there; otherwise it stands struck before the line. An empty
 * [strikeText] shows the line alone.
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
    val line = if (strikeText.isEmpty() || text.contains(strikeText)) text else "$strikeText $text"
    val start = if (strikeText.isEmpty()) -1 else line.indexOf(strikeText)
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    Text(
        text = line,
        color = color,
        fontSize = textSize,
        fontFamily = FontFamily(Font(fontResId)),
        onTextLayout = { layout = it },
        modifier = Modifier.drawWithContent {
            drawContent()
            val l = layout ?: return@drawWithContent
            if (start < 0) return@drawWithContent
            val end = start + strikeText.length
            // One stroke on each line that the old price runs over.
            for (i in l.getLineForOffset(start)..l.getLineForOffset(end - 1)) {
                val y = (l.getLineTop(i) + l.getLineBottom(i)) / 2
                val from = l.getBoundingBox(maxOf(start, l.getLineStart(i))).left
                val to = l.getBoundingBox(minOf(end, l.getLineEnd(i)) - 1).right
                drawLine(color, Offset(from, y), Offset(to, y), thickness.composeDp.toPx())
            }
        },
    )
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
