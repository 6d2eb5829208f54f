/*
 * Draws a 300 dp video card: a cover image fills the card, and a column near the bottom holds a
 * text row above one action button. LargeVideoCard decides once whether the video is upcoming by
 * comparing its date with the current Firebase time. It passes that flag to CardInfo, CardTextInfo
 * and BoxButtonsLargeVideoCard, so the text and the button always agree. An upcoming video shows
 * its release date and a notify button, while a released one shows genre, view count and a play
 * button.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.DarkGray
import com.valdarix.fling.shortz.theme.White70
import com.valdarix.fling.shortz.theme.White80
import com.valdarix.fling.shortz.theme.WhiteGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.utils.StyledMessage
import com.valdarix.fling.shortz.utils.convertReleaseDate
import com.valdarix.fling.shortz.utils.getNonScaledSp
import com.google.firebase.Timestamp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import java.util.Calendar

@Composable
fun LargeVideoCard(
    modifier   : Modifier,
    cardUi     : LargeVideoCardState,
    onPlayClick: ()->Unit,
    onNotifyClick: ()->Unit
) {
    // A date strictly later than now counts as upcoming, so a date equal to the current time is
    // treated as released. The flag is recomputed only when this composable recomposes, so a card
    // does not switch on its own when its date passes.
    val comingSoon = cardUi.date > Timestamp.now()
    val commonHeight = 300.dp

    Box(modifier = modifier.height(commonHeight),
        contentAlignment = Alignment.TopStart){
        // FillWidth scales the image to the card width, and BottomCenter keeps its bottom edge
        // visible, so an image taller than 300 dp loses its top part.
        GlideImage(
            modifier        = Modifier.fillMaxSize(),
            imageOptions    = ImageOptions(
                alignment          = Alignment.BottomCenter,
                contentDescription = "${cardUi.title} preview image",
                contentScale = ContentScale.FillWidth
            ),
            previewPlaceholder = painterResource(R.drawable.video_cover),
            imageModel      = {cardUi.imageUri}
        )

        // Declared after the image inside the Box, so it is drawn on top of it, 40 dp above the
        // bottom edge.
        Column(modifier = Modifier
            .padding(bottom = 40.dp)
            .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            CardInfo(
                cardUi      = cardUi,
                comingSoon  = comingSoon
            )

            // The same comingSoon flag that picks the button also routes the single click, so the
            // notify button always calls onNotifyClick and the play button always calls
            // onPlayClick.
            BoxButtonsLargeVideoCard(comingSoon, cardUi.isNotified) {
                if (comingSoon){
                    onNotifyClick()
                } else {
                    onPlayClick()
                }
            }
        }
    }

}

/**
 * The fixed 160 by 50 dp box keeps the card layout the same whichever button is shown.
 */
@Composable
fun BoxButtonsLargeVideoCard(comingSoon: Boolean, isNotified: Boolean?, onCardClick: () -> Unit) {
    val commonHeight = 50.dp
    Box(modifier = Modifier
        .height(commonHeight)
        .width(160.dp),
        contentAlignment = Alignment.Center){
        if (comingSoon){
            // A null notification state is shown as not followed.
            NotifyButton(isFollowed = isNotified ?: false, onCardClick)
        } else {
            Button(
                modifier = Modifier
                    .width(120.dp)
                    .height(commonHeight),
                onClick = onCardClick,
                shape = RoundedCornerShape(commonHeight),
                colors = ButtonDefaults.buttonColors(containerColor = WhiteGray,
                    contentColor = DarkGray
                )
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_polygon_1),
                    contentDescription = "play icon",
                    tint = Color.Black
                )
            }
        }
    }
}

/**
 * Renders the whole card once for each state from VideoCardUiProvider, with no-op click handlers.
 */
@Preview
@Composable
private fun PreviewLargeVideoCard(
    @PreviewParameter(VideoCardUiProvider::class) previewCardUi: LargeVideoCardState
) {
    LargeVideoCard(modifier = Modifier.fillMaxWidth(),
        cardUi       = previewCardUi,
        onPlayClick  = {},
        onNotifyClick= {})
}

/**
 * Adds full width, 25 dp side padding and centring around CardTextInfo.
 */
@Composable
fun CardInfo(
    cardUi        : LargeVideoCardState,
    comingSoon    : Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        CardTextInfo(cardUi, comingSoon)
    }
}

/**
 * Previews only the released layout, because comingSoon is fixed to false.
 */
@Preview
@Composable
private fun PreviewCardInfo(
    @PreviewParameter(VideoCardUiProvider::class) previewCardUi: LargeVideoCardState
) {
    CardInfo(cardUi = previewCardUi, comingSoon = false)
}

@Composable
fun CardTextInfo(
    cardUi        : LargeVideoCardState,
    comingSoon    : Boolean
) {
    Row(
        modifier = Modifier.height(24.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One style is shared by every Text in the row, so date, genre and view count match.
        // Turning off font padding helps 24 dp line-height text fit the 24 dp row.
        val textStyle = LocalTextStyle.current.copy(
            color = White80,
            fontWeight = FontWeight(300),
            fontFamily = lexendFamily,
            fontSize = getNonScaledSp(13),
            lineHeight = getNonScaledSp(24),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )

        if (comingSoon) {
            // Calendar.MONTH is zero-based, so a March date yields 2. The month_short_name array
            // is therefore read with January at 0 and needs twelve entries.
            val monthShortNames = stringArrayResource(id = R.array.month_short_name)
            // Calendar.getInstance uses the default time zone, so the month comes from the
            // device's local time.
            val calendar = Calendar.getInstance()
            calendar.time = cardUi.date.toDate()
            val releaseDate =
                cardUi.date.convertReleaseDate(monthShortNames[calendar.get(Calendar.MONTH)])
            Text(
                text = releaseDate, style = textStyle
            )
        } else {

            Text(
                text = cardUi.genre, style = textStyle
            )

            Row(horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_icomoon_free_eye),
                    contentDescription = null,
                    tint = White80,
                    modifier = Modifier.height(24.dp)
                )
                Text(
                    text = cardUi.viewCount, style = textStyle
                )
            }
        }

        // Both messages pass the same argument; only the format text changes with isExclusive.
        if (cardUi.isExclusive)
            StyledMessage(
                format = "Exclusive on %1$",
                args    = arrayOf("Brightwave"),
                mainColor= White70
            )
        else
            StyledMessage(
                format = "Top pick on %1$",
                args = arrayOf("Brightwave"),
                mainColor = White70
            )
    }
}

/**
 * Like the card preview, this shows only the released text, because comingSoon is false.
 */
@Preview
@Composable
private fun PreviewCardTextInfo(
    @PreviewParameter(VideoCardUiProvider::class) previewCardUi: LargeVideoCardState
) {
    CardTextInfo(cardUi = previewCardUi, comingSoon = false)
}
