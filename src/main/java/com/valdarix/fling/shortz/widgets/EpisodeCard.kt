/*
 * Renders one fixed-height tile in an episode list, choosing its colours, title text and status
 * icon from the episode's lock state and from whether it matches the currently playing (season,
 * episode) pair. Every style helper checks isPlaying first, so "playing" outranks VIEWED, and
 * VIEWED outranks the remaining states. Tapping the tile reports the episode's season and index,
 * then calls the dismiss callback.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.flingPinkish
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.white20
import com.valdarix.fling.shortz.theme.white40
import com.valdarix.fling.shortz.theme.white60
import com.valdarix.fling.shortz.theme.white80
import com.valdarix.fling.shortz.utils.getNonScaledSp

/**
 * currentEpisode holds the season index first and the episode index second, the same order the
 * click callback receives.
 */
@Composable
fun EpisodeCard(
    episodeUi: ShortzEpisodeUi,
    currentEpisode: Pair<Int, Int>,
    onCardClick: (Pair<Int, Int>) -> Unit,
    onDismiss: () -> Unit,
) {
    val borderColor = getBorderColor(episodeUi, currentEpisode)
    val cardContainerColor = getCardContainerColor(episodeUi, currentEpisode)
    // Trailers show a localized label, while other episodes show their zero-based index plus one,
    // so index 0 displays as "1".
    val titleEpisode = if (episodeUi.isTrailer) stringResource(id = R.string.episodes_list_trailer) else (episodeUi.index + 1).toString()
    // Because playing is checked before state, a playing episode that is LOCKED still shows the
    // play icon rather than the lock.
    val iconResId = getImageResId(episodeUi.state, isPlaying(episodeUi, currentEpisode))
    Card(
        modifier = Modifier
            .height(96.dp)
            .clickable {
                // The selection is reported before onDismiss runs, so the caller already has the
                // chosen pair when the dismiss callback fires.
                onCardClick(Pair(episodeUi.seasonIndex, episodeUi.index))
                onDismiss()
            },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardContainerColor
        ),
        border = BorderStroke(2.dp, borderColor)
    ) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The colour follows the same priority as the border: pink while playing, the dimmer
            // white60 once viewed, and white80 otherwise. A trailer's word label gets size 16 and
            // weight W300, while a number gets size 32 and weight W200.
            var titleStyle = LocalTextStyle.current.copy(
                color = if (isPlaying(episodeUi, currentEpisode)) flingPinkish else if (episodeUi.state == EpisodeUiLockState.VIEWED) white60 else white80,
                fontFamily = lexendFamily,
                fontWeight = if (episodeUi.isTrailer) FontWeight.W300 else FontWeight.W200,
                fontSize = if (episodeUi.isTrailer) getNonScaledSp(16) else getNonScaledSp(32)
            )

            // The fixed 40dp height combined with wrapContentHeight centres the text vertically in
            // the same slot whatever the font size, so trailer and numbered tiles keep aligned
            // icons.
            Text(
                text = titleEpisode,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 8.dp)
                    .height(40.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = titleStyle
            )
            // When nothing is playing, NOT_RELEASED and UNLOCKED episodes yield no icon, so their
            // column holds only the title.
            iconResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}


/**
 * The when covers every EpisodeUiLockState value, so adding a state will not compile until it is
 * mapped here.
 */
private fun getImageResId(episodeState: EpisodeUiLockState, isPlaying : Boolean): Int? {
    return if (isPlaying) R.drawable.play_circle_filled
    else when (episodeState) {
        EpisodeUiLockState.NOT_RELEASED -> null
        EpisodeUiLockState.LOCKED -> R.drawable.lock_filled
        EpisodeUiLockState.VIEWED -> R.drawable.icon_tick_circle
        EpisodeUiLockState.UNLOCKED -> null
    }
}

/**
 * The 2dp border is always drawn and only made transparent, so every card keeps the same outer
 * size whatever its state.
 */
private fun getBorderColor(episodeUi: ShortzEpisodeUi, currentEpisode: Pair<Int, Int>) =
    if (isPlaying(episodeUi, currentEpisode)) {
        flingPinkish
    } else if (episodeUi.state == EpisodeUiLockState.VIEWED) {
        white40
    } else {
        Color.Transparent
    }

/**
 * Playing and viewed cards share darkGray, and all other states use white20.
 */
private fun getCardContainerColor(episodeUi: ShortzEpisodeUi, currentEpisode: Pair<Int, Int>) =
    if (isPlaying(episodeUi, currentEpisode) || episodeUi.state == EpisodeUiLockState.VIEWED) {
        darkGray
    } else
        white20

/**
 * Both indices must match: with currentEpisode (0, 1), episode index 1 of season 0 counts as
 * playing, but episode index 1 of season 1 does not.
 */
private fun isPlaying(episodeUi: ShortzEpisodeUi, currentIndex: Pair<Int, Int>) =
    currentIndex.second == episodeUi.index && currentIndex.first == episodeUi.seasonIndex

@Preview
@Composable
fun previewEpisodeCard(){
    val state = EpisodeUiLockState.VIEWED
    val ui = ShortzEpisodeUi(0, 1, false, 0L, state )
    val currentEpisode = remember { Pair(0, 1) }
    EpisodeCard(ui, currentEpisode, {}, {})
}
