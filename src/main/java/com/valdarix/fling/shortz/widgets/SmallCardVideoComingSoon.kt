/*
 * Draws a fixed 160×340 dp card for a video that is not yet out: a cropped poster with a day/month
 * badge in its top-left corner and a label at its bottom, above a full-width notify button.
 * SmallCardVideoComingSoon reads a SmallVideoCardState, works out whether the exclusive label
 * applies, and hands the picture, release date and that flag to ImageWithLabelDate, and the
 * notified flag and click callback to NotifyButton. The button keeps no state of its own: its look
 * follows isNotified, so it only changes after the caller updates the state in response to
 * onNotifyClick. Two previews show the followed and not-followed button.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.LexendFamily
import com.valdarix.fling.shortz.theme.PalePurple
import com.valdarix.fling.shortz.theme.White40
import com.valdarix.fling.shortz.theme.WhiteGray
import com.valdarix.fling.shortz.utils.dayOfMonth
import com.valdarix.fling.shortz.utils.getNonScaledSp
import com.google.firebase.Timestamp
import java.util.Calendar

@Composable
fun SmallCardVideoComingSoon(
    state: SmallVideoCardState,
    onNotifyClick: () -> Unit,
) {
    // The exclusive label needs both the flag and a progressValue of zero or less; for example,
    // isExclusive true with progressValue 0.3f shows the top-pick label instead.
    val isExclusive = state.isExclusive && state.progressValue <= 0

    Column(
        modifier = Modifier
            .width(160.dp)
            .height(340.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image area takes weight(1f) in this column, so it gets whatever height the 8 dp
        // spacer and the 50 dp button leave: 340 − 8 − 50 = 282 dp.
        ImageWithLabelDate(state.picture, state.releaseDate, isExclusive)
        Spacer(modifier = Modifier.height(8.dp))
        NotifyButton(
            isFollowed = state.isNotified,
            onNotifyClick = onNotifyClick,
        )
    }
}


@Composable
private fun ColumnScope.ImageWithLabelDate(
    picture: String?,
    releaseDate: Timestamp,
    isExclusive: Boolean
) {
    // Calendar.MONTH is zero-based (January is 0), so this array must hold twelve names in
    // calendar order, or the lookup below throws an index error.
    val allMonths = stringArrayResource(id = R.array.month_short_name)
    // The month is read from a Calendar in the device's default time zone, while the day comes
    // from the dayOfMonth extension on the Timestamp itself.
    val myCalendar = Calendar.getInstance()
    myCalendar.time = releaseDate.toDate()
    val day = releaseDate.dayOfMonth.toString()
    val month = allMonths[myCalendar.get(Calendar.MONTH)]

    // The clip rounds the poster and the date badge together, so the badge's top-left corner is
    // rounded too.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
    ) {
        // A null contentDescription marks the poster as decorative for accessibility; Crop fills
        // the whole box while keeping the aspect ratio and trims whatever overflows.
        AsyncImage(
            model = picture,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // With no align modifier, the badge sits at the Box's default top-start. Padding of 1 dp
        // on the sides and 6 dp at the top and bottom leaves 32×52 dp for the day and month lines.
        Box(
            modifier = Modifier
                .width(34.dp)
                .height(64.dp)
                .background(PalePurple)
                .padding(1.dp, 6.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both badge lines set includeFontPadding to false, so the stacked day and month
                // keep only their set line heights and carry no extra font padding.
                Text(
                    text = day,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PalePurple),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = getNonScaledSp(24),
                        fontWeight = FontWeight.W400,
                        fontFamily = LexendFamily,
                        lineHeight = getNonScaledSp(30),
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                Text(
                    text = month,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PalePurple),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = getNonScaledSp(14),
                        fontWeight = FontWeight.W700,
                        fontFamily = LexendFamily,
                        lineHeight = getNonScaledSp(17),
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }
        }
        // Both labels get 8 dp of bottom padding and align themselves BottomCenter through
        // BoxScope, so they sit just above the poster's bottom edge.
        if (isExclusive) {
            LabelExclusive(Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp))
        } else {
            LabelTopPick(Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp))
        }
    }

}

/**
 * LabelExclusive and LabelTopPick differ only in their string resource. The Text fills the width
 * inside a card with no width of its own, so the transparent, White40-bordered card stretches
 * across the full poster width.
 */
@Composable
private fun BoxScope.LabelExclusive(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.align(Alignment.BottomCenter),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, White40)
    ) {
        Text(
            text = stringResource(R.string.exclusive),
            modifier = Modifier
                .padding(4.dp, 1.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = Color.White,
            fontWeight = FontWeight.W400,
            fontFamily = LexendFamily,
            fontSize = 10.sp,
            lineHeight = 14.sp,
        )
    }
}

@Composable
private fun BoxScope.LabelTopPick(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.align(Alignment.BottomCenter),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, White40)
    ) {
        Text(
            text = stringResource(R.string.top_pick),
            modifier = Modifier
                .padding(4.dp, 1.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = Color.White,
            fontWeight = FontWeight.W400,
            fontFamily = LexendFamily,
            fontSize = 10.sp,
            lineHeight = 14.sp,
        )
    }
}

/**
 * This button is public and used by the card above. It maps the single isFollowed flag to a text,
 * colours and an icon, and forwards clicks unchanged.
 */
@Composable
fun NotifyButton(
    isFollowed: Boolean,
    onNotifyClick: () -> Unit
) {
    val text = when (isFollowed) {
        true -> R.string.notified
        false -> R.string.notify_me
    }
    // When followed, the container is WhiteGray at 20% alpha (applied at the Button below) and the
    // content is full WhiteGray. When not followed, a solid PalePurple container carries black
    // content.
    val containerColor = when (isFollowed) {
        true -> WhiteGray
        false -> PalePurple
    }
    val contentColor = when (isFollowed) {
        true -> WhiteGray
        false -> Color.Black
    }
    // The followed icon is a vector from the app's drawables; the other state uses the Material
    // Notifications icon.
    val icon = if (isFollowed) {
        ImageVector.vectorResource(R.drawable.ic_notified)
    } else {
        Icons.Default.Notifications
    }

    Button(
        onClick = onNotifyClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(50.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor.copy(alpha = if (isFollowed) 0.2f else 1f)
        )
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "Notify",
            tint = if (isFollowed) containerColor else contentColor,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(text),
            color = contentColor,
            fontSize = getNonScaledSp(16),
            style = TextStyle(
                fontWeight = FontWeight.W400,
                fontFamily = LexendFamily,
                lineHeight = getNonScaledSp(20),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}


/**
 * The preview size matches the card's fixed 160×340 dp. Timestamp.now() makes the badge show the
 * current day and month, and the progressValue of 0f lets isExclusive true select the exclusive
 * label.
 */
@Preview(widthDp = 160, heightDp = 340)
@Composable
fun PreviewSmallCardSeriesComingSoon() {
    SmallCardVideoComingSoon(
        state = SmallVideoCardState(
            id = "",
            title = "",
            picture = "",
            spiciness = 0,
            progressValue = 0f,
            progressText = "",
            genre = "",
            views = 1,
            releaseDate = Timestamp.now(),
            isExclusive = true,
            isNotified = true
        ),
        onNotifyClick = {},
    )
}

/**
 * This preview uses the same state with isNotified false, so it shows the solid PalePurple button
 * with the Notifications icon and the notify-me text.
 */
@Preview(widthDp = 160, heightDp = 340)
@Composable
fun PreviewSmallCardSeriesComingSoonNotFollowed() {
    SmallCardVideoComingSoon(
        state = SmallVideoCardState(
            id = "",
            title = "",
            picture = "",
            spiciness = 0,
            progressValue = 0f,
            progressText = "",
            genre = "",
            views = 1,
            releaseDate = Timestamp.now(),
            isExclusive = true,
            isNotified = false
        ),
        onNotifyClick = {},
    )
}
