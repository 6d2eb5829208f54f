/*
 * Renders a titled, horizontally scrolling row of video cards over a gradient, and picks each
 * card's form by release date. Cards with a future release get a coming-soon card with a notify
 * toggle, and the rest get a playable card. VideoCardGroup parses the group color, lays out the
 * title and a LazyRow, and sends each SmallVideoCardState to SmallCardVideoComingSoon or
 * SmallVideoCard. SmallVideoCard stacks a label strip above a cropped image. Over the image it
 * shows either a progress chip with a bar or SmallCardTextInfo's genre and view count, depending
 * on whether progressText is empty.
 */
package com.valdarix.fling.shortz.widgets

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.lightGray
import com.valdarix.fling.shortz.theme.white40
import com.valdarix.fling.shortz.theme.white70
import com.valdarix.fling.shortz.theme.white80
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.StyledMessage
import com.valdarix.fling.shortz.utils.formatShortForm
import com.valdarix.fling.shortz.utils.getNonScaledSp
import com.valdarix.fling.shortz.utils.gradientBackground
import com.google.firebase.Timestamp

/**
 * onCardClick is a factory: it is called once per playable card during composition with that
 * card's id, and it must return the handler the card runs on tap. onNotifyClick receives the card
 * id and the requested new notify state, not the current one.
 */
@Composable
fun VideoCardGroup(
    state: VideoCardGroupState,
    onCardClick: (String) -> () -> Unit,
    onNotifyClick: (String, Boolean) -> Unit
) {
    // A null state.color falls back to a fixed hex string. A string that parseColor rejects
    // throws, and that is caught here, so a bad value from data yields black instead of crashing
    // composition.
    val cardColor = try {
        Color(AndroidColor.parseColor(state.color ?: "#FF111111"))
    } catch (e: Exception) {
        Color.Black
    }

    // With an empty card list nothing is emitted, not even the title, so the group takes no space.
    if (state.cards.isNotEmpty()) {
        // The gradient runs black, black, then the group color, so the tint shows only toward the
        // far end along the 105 degree angle. The title and the row are spaced 16 dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .gradientBackground(
                    listOf(
                        Color.Black,
                        Color.Black,
                        cardColor
                    ), angle = 105f, 100f
                ).padding(0.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = state.title,
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                style = LocalTextStyle.current.copy(
                    color = white70,
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.W500,
                    fontFamily = lexendFamily,
                    letterSpacing = (-0.5).sp,
                    lineHeight = getNonScaledSp(24),
                )
            )

            // The 20 dp content padding matches the title's inset, so the first card lines up with
            // the title text while the row still scrolls edge to edge.
            LazyRow(
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Timestamp is compared with the current time at composition, so a card switches
                // from coming soon to playable only when this group recomposes. A release date
                // equal to now counts as released, because the test is strictly greater.
                items(state.cards) { card ->
                    if (card.releaseDate > Timestamp.now()) {
                        // The callback passes the inverse of isNotified: a card with isNotified
                        // false requests true. The card only changes if the caller supplies new
                        // state.
                        SmallCardVideoComingSoon(
                            state = card,
                            onNotifyClick = { onNotifyClick(card.id, !card.isNotified) }
                        )
                    } else {
                        // onCardClick(card.id) runs here during composition, not on tap, so the
                        // factory should be cheap and free of side effects.
                        SmallVideoCard(
                            state = card,
                            onCardClick = onCardClick(card.id)
                        )
                    }
                }
            }
        }
    }

}

@Composable
@Preview
fun previewVideoCardGroup() {
    // Both sample cards take Timestamp.now() when built, which is not later than the check in
    // VideoCardGroup, so this preview shows two playable cards. The onCardClick lambda returns a
    // no-op handler through the return@VideoCardGroup label.
    VideoCardGroup(
        state = VideoCardGroupState(
            id = "collection id",
            title = "Collection title",
            color = null,
            cards = listOf(
                SmallVideoCardState(
                    id = "1",
                    title = "Title 1",
                    picture = null,
                    spiciness = 1,
                    progressValue = 0.1f,
                    progressText = "Ep. 1/50",
                    genre = "Romance",
                    views = 1222,
                    releaseDate = Timestamp.now(),
                    isExclusive = true,
                    isNotified = false,
                ),
                SmallVideoCardState(
                    id = "2",
                    title = "Title 2",
                    picture = null,
                    spiciness = 1,
                    progressValue = 0.1f,
                    progressText = "Ep. 1/50",
                    genre = "Romance",
                    views = 1222,
                    releaseDate = Timestamp.now(),
                    isExclusive = true,
                    isNotified = false,
                )
            )
        ), onCardClick = {
            return@VideoCardGroup {}
        }, onNotifyClick = { _, _ ->

        }
    )
}

/**
 * Fixed at 160 by 312 dp: the top 24 dp hold a label, and the rest is the image with its overlays.
 */
@Composable
fun SmallVideoCard(
    state: SmallVideoCardState,
    onCardClick: () -> Unit,
) {
    // The transparent container lets the lightGray column background below set the visible card
    // color.
    Card(
        onClick = { onCardClick() }, // this handles the click
        modifier = Modifier
            .width(160.dp)
            .height(312.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = darkGray
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(lightGray), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label depends only on isExclusive. The argument is spread from a one-element
                // array into StyledMessage's vararg parameter.
                if (state.isExclusive) {
                    StyledMessage("Exclusive on %1$",*arrayOf("the App"))
                } else {
                    StyledMessage("Top pick on %1$",*arrayOf("the App"))
                }
            }
            // Children are drawn in order, so the spiciness marker and the bottom overlays sit on
            // top of the cropped image.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
                AsyncImage(
                    model = state.picture,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                SpicinessComponent(state.spiciness)
                // A non-empty progressText shows a bordered chip with a play icon and the text,
                // such as Ep. 1/50. An empty one shows genre and views instead. The same test is
                // repeated below for the progress bar, so the two conditions must stay in sync.
                if (!state.progressText.isEmpty())
                    Card(
                        Modifier
                            .padding(bottom = 16.dp)
                            .wrapContentWidth()
                            .height(24.dp)
                            .align(Alignment.BottomCenter),
                        RoundedCornerShape(4.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent
                        ),
                        border = BorderStroke(1.dp, white40)
                    ) {
                        Row(
                            Modifier
                                .fillMaxHeight()
                                .padding(horizontal = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.play),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .height(16.dp)
                                    .width(16.dp),
                                tint = white80
                            )
                            Text(
                                text = state.progressText, color = white80,
                                style = TextStyle(
                                    fontSize = getNonScaledSp(14),
                                    fontWeight = FontWeight.W300,
                                    fontFamily = lexendFamily,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                                )
                            )
                        }

                    }
                else
                    Box(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .wrapContentWidth()
                            .height(24.dp)
                            .align(Alignment.BottomCenter)
                    ) {
                        SmallCardTextInfo(state)
                    }
                // The bar sits flush with the bottom edge, under the chip's 16 dp bottom padding.
                // progressValue is read through a lambda and drawn as a fraction of the track:
                // 0.1f fills a tenth.
                if (!state.progressText.isEmpty())
                    LinearProgressIndicator(
                        progress = { state.progressValue },
                        modifier = Modifier
                            .padding(bottom = 0.dp)
                            .wrapContentWidth()
                            .height(4.dp)
                            .align(Alignment.BottomCenter),
                        color = whiteGray,
                        trackColor = white40
                    )
            }

        }
    }
}

/**
 * Shows the genre, then an eye icon and the view count, all at 13 sp in a 24 dp row that fits the
 * slot SmallVideoCard reserves for it.
 */
@Composable
fun SmallCardTextInfo(cardUi: SmallVideoCardState) {
    Row(
        modifier = Modifier.height(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // PlatformTextStyle(false) sets includeFontPadding to false, the same as the named
        // argument used for the count, so both texts line up vertically.
        Text(
            text = cardUi.genre, style = LocalTextStyle.current.copy(
                color = white80,
                fontSize = getNonScaledSp(13),
                fontWeight = FontWeight.W300,
                fontFamily = lexendFamily,
                lineHeight = getNonScaledSp(24),
                platformStyle = PlatformTextStyle(false)
            )
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_icomoon_free_eye),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = white80
            )
            // views is shown through formatShortForm rather than raw; the preview value 1222
            // exercises that path.
            Text(
                text = cardUi.views.formatShortForm(),
                style = LocalTextStyle.current.copy(
                    color = white80,
                    fontSize = getNonScaledSp(13),
                    fontWeight = FontWeight.W300,
                    fontFamily = lexendFamily,
                    lineHeight = getNonScaledSp(24),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

    }
}

@Composable
@Preview
fun previewSmallVideoCard() {
    // progressText is empty here, so this preview shows the genre and view row and no progress
    // chip or bar.
    SmallVideoCard(
        SmallVideoCardState(
            id = "1",
            title = "Title 1",
            picture = null,
            spiciness = 2,
            progressValue = 0.0f,
            progressText = "",
            genre = "Romance",
            views = 1222,
            releaseDate = Timestamp.now(),
            isExclusive = true,
            isNotified = false,
        ), onCardClick = {
        })
}

@Composable
@Preview(name = "CardTextInfo")
private fun PreviewCardTextInfo() {
    // SmallCardTextInfo reads only genre and views, so the empty id, title and picture have no
    // effect here.
    SmallCardTextInfo(
        cardUi = SmallVideoCardState(
            id = "",
            title = "",
            picture = "",
            spiciness = 1,
            progressValue = 0.1f,
            progressText = "Ep. 1/50",
            genre = "Romance",
            views = 1222,
            releaseDate = Timestamp.now(),
            isExclusive = true,
            isNotified = false,
        )
    )
}
