/*
 * Draws two small pieces of the video screens: the home title bar and the bottom-sheet handle.
 * ActionBar shows the watch menu title on a vertical black-to-transparent gradient, with its top
 * padding supplied by the caller through topPadding. DragView is a fixed 40 by 4 dp rounded bar.
 * Neither keeps any state.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.white40
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.getNonScaledSp

/** The title bar over the top of the video home, fading into the content below. */
@Composable
fun ActionBar(topPadding: Dp) {
    // The background comes before padding in the modifier chain, so the gradient also covers the
    // padded area, including topPadding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
            .padding(top = topPadding, start = 20.dp, end = 20.dp, bottom = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // contentAlignment places the title at the start edge, vertically centred within the
        // padded box.
        Text(
            text = stringResource(R.string.menu_watch),
            style = TextStyle(
                color = whiteGray,
                fontSize = getNonScaledSp(24),
                fontWeight = FontWeight.W700,
                fontFamily = lexendFamily,
            )
        )
    }
}

/** The handle on top of a bottom sheet. */
@Composable
fun DragView() {
    // A 2 dp corner radius is half the 4 dp height, so both ends are fully rounded.
    Box(
        modifier = Modifier
            .width(40.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(white40)
    )
}
