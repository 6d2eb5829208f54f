/*
 * Shows a series cover as a full-screen dark panel with a rounded, fixed-size cover image centered
 * above a large, bold, centered title. The outer box fills the screen and centers one column, the
 * card crops the loaded picture into its frame, and the title's size and line height come from
 * getNonScaledSp with 40 and 50.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.white40
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.getNonScaledSp

@Composable
fun SeriesCoverFullScreen(picture: String, title: String) {
    // Padding comes after background, so the dark color still fills the whole screen while the
    // column is held 52 dp in from each side, which makes long titles wrap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGray)
            .padding(horizontal = 52.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cover frame is fixed at 138 by 230 dp whatever the picture's size; a 0.dp stroke
            // equals Dp.Hairline, which Compose draws as a one-pixel border.
            Card(
                modifier = Modifier
                    .height(230.dp)
                    .width(138.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(0.dp, white40)
            ) {

                // Crop scales the image to fill the card while keeping its aspect ratio and cuts
                // off the overflow; a null description leaves the image unannounced by screen
                // readers.
                AsyncImage(
                    model = picture,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(modifier = Modifier.height(24.dp))


            val textSize: TextUnit = getNonScaledSp(40)

            // The line height of 50 against a size of 40 leaves 10 units between wrapped lines,
            // and turning off font padding keeps that spacing exact; the color parameter takes
            // precedence over the style's color, which here is the same value.
            Text(
                text = title,
                color = whiteGray,
                style = TextStyle(
                    color = whiteGray,
                    fontSize = textSize,
                    fontWeight = FontWeight.W900,
                    fontFamily = lexendFamily,

                    lineHeight = getNonScaledSp(50),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun previewSeriesCoverFullScreen() {
    SeriesCoverFullScreen("", "The Best Series")
}
