/*
 * Shows a modal bottom sheet for one series: a header with cover, title, subtitle, genre, views
 * and likes, then a five-column grid of episode cards grouped by season. BottomSheetEpisodes owns
 * the callbacks and adds the series context before handing them down. Like taps go out with
 * seriesId and the "episodes_list" source. Card taps are sent to reportEvent first and then to
 * onCardClick. A lifecycle observer reports that the list was opened. The grid adds a season
 * header each time seasonIndex changes while walking the list in order, so episodes of one season
 * must sit next to each other to share a header.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.white60
import com.valdarix.fling.shortz.theme.white80
import com.valdarix.fling.shortz.utils.formatShortForm
import com.valdarix.fling.shortz.utils.getNonScaledSp

/**
 * currentEpisode holds the season index first and the episode index second. Episode index -1 means
 * the trailer is playing, as the grid's title logic shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetEpisodes(
    seriesId: String,
    itemState: TikTokPagerItemState,
    currentEpisode: Pair<Int, Int>,
    episodesState: State<List<ShortzEpisodeUi>>,
    reportEvent: (String, String?, String?, Int?, Int?) -> Unit,
    onCardClick: (Pair<Int, Int>) -> Unit,
    onDismiss: () -> Unit,
    onLikeClick: (String, Boolean, String) -> Unit
) {
    // The DisposableEffect below is keyed on this owner, so a new owner removes the old observer
    // and registers a new one.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    DisposableEffect(lifecycleOwner) {
        // LifecycleRegistry replays events up to the owner's current state when an observer is
        // added. An owner that is already started therefore sends ON_START at once. The open event
        // then fires on first show and again each time the owner restarts while the sheet is
        // shown.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    reportEvent("Watch_Episodes_List_Opened",null,null, null, null)
                }

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Without this removal, the observer would outlive the sheet and keep reporting opens
            // after it is dismissed.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The sheet is capped at 80% of the height and opens straight to full expansion, with no
    // half-open step.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier
            .fillMaxHeight(0.8f),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = darkGray,
    ) {
        // The drawable is stretched behind all content with FillBounds, so it fills the sheet
        // whatever its aspect ratio.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = R.drawable.blure_episodes),
                    contentScale = ContentScale.FillBounds
                )
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    DragView()
                }
                // Only the new like state comes from the header. The series id and source tag are
                // added here.
                EpisodesBookInfo(itemState = itemState, onLikeClick = { isLike ->
                    onLikeClick(seriesId, isLike, "episodes_list")
                })
                // The event gets the pair's second value (episode) before its first (season) in
                // its last two slots. After that, the unchanged pair goes to onCardClick.
                EpisodesRecyclerWithTitle(
                    episodeState = episodesState,
                    currentEpisode = currentEpisode,
                    onCardClick = {
                        reportEvent("Watch_Play_Episode_Clicked", "episodes_list", seriesId, it.second, it.first)
                        onCardClick(it)
                    },
                    onDismiss = onDismiss
                )
            }
        }
    }
}

/**
 * The row is 184dp tall and both the cover card and the text column are 160dp, which leaves 24dp
 * below them.
 */
@Composable
fun EpisodesBookInfo(
    itemState: TikTokPagerItemState,
    onLikeClick: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(184.dp)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Card(
            modifier = Modifier
                .height(160.dp)
                .width(96.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            ),
            border = BorderStroke(0.dp, Color.Transparent)
        ) {
            Box {
                AsyncImage(
                    model = itemState.picture, contentScale = ContentScale.FillBounds,
                    modifier = Modifier.fillMaxSize(), contentDescription = null
                )

                // This is drawn after the image in the same Box, so it sits on top of the cover.
                SpicinessComponent(itemState.spiciness)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(start = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = itemState.title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = LocalTextStyle.current.copy(
                    color = Color.White,
                    fontSize = getNonScaledSp(18),
                    fontWeight = FontWeight.W400,
                    fontFamily = lexendFamily
                )
            )
            // The subtitle stops at two lines with an ellipsis, so long text does not push the
            // genre row and like control down.
            Text(
                text = itemState.subtitle,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                style = LocalTextStyle.current.copy(
                    color = white60,
                    fontSize = getNonScaledSp(14),
                    fontWeight = FontWeight.W300,
                    fontFamily = lexendFamily,
                    lineHeight = getNonScaledSp(18),
                    textAlign = TextAlign.Start
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = itemState.genre,
                    modifier = Modifier.padding(end = 8.dp),
                    style = LocalTextStyle.current.copy(
                        color = white80,
                        fontSize = getNonScaledSp(14),
                        fontWeight = FontWeight.W300,
                        fontFamily = lexendFamily
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_icomoon_free_eye),
                    contentDescription = null,
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp)
                )
                Text(
                    text = itemState.views.formatShortForm(),
                    modifier = Modifier.padding(start = 4.dp),
                    style = LocalTextStyle.current.copy(
                        color = white80,
                        fontSize = getNonScaledSp(14),
                        fontWeight = FontWeight.W300,
                        fontFamily = lexendFamily
                    )
                )
            }
            // This Box fills whatever height the 160dp column has left, which pins the like
            // control to the cover's bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.BottomStart
            ) {
                LikeHeartComponent(
                    likes = itemState.likes,
                    isLiked = itemState.isLike,
                    isNeedAutoplay = false,
                    onLikeClick = onLikeClick
                )
            }
        }
    }
}

/**
 * A season header spans a whole row, and each episode takes one of the five cells. Text sizes use
 * getNonScaledSp, as in the header.
 */
@Composable
fun EpisodesRecyclerWithTitle(
    episodeState: State<List<ShortzEpisodeUi>>,
    currentEpisode: Pair<Int, Int>,
    onCardClick: (Pair<Int, Int>) -> Unit,
    onDismiss: () -> Unit,
) {
    val textStyleTitle = LocalTextStyle.current.copy(
        color = white60,
        fontSize = getNonScaledSp(18),
        fontWeight = FontWeight.W400,
        fontFamily = lexendFamily,
        lineHeight = getNonScaledSp(23),
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        contentPadding = PaddingValues(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Starting at -1 makes the first episode always open a header, as long as no seasonIndex
        // is -1. For example, seasons 0,0,1 give: header, card, card, header, card.
        var lastIndex = -1
        episodeState.value?.let {
            for (key in 0 until it.count()) {
                // A header appears only when seasonIndex differs from the previous entry. If a
                // season shows up again after another one, it gets a second header.
                if (lastIndex != it[key].seasonIndex) {
                    lastIndex = it[key].seasonIndex
                    // A span of 5 matches GridCells.Fixed(5), so the header takes a full row of
                    // its own.
                    item(span = { GridItemSpan(5) }) {
                        // There are three title forms. The current season with episode -1 gets the
                        // trailer title. The current season otherwise gets the title with position
                        // and count. Every other season gets the short title. Season and episode
                        // numbers are shown 1-based by adding 1.
                        val title = if (currentEpisode.first == it[key].seasonIndex) {
                            if (currentEpisode.second == -1) {
                                stringResource(
                                    R.string.episodes_list_title_trailer,
                                    it[key].seasonIndex + 1
                                )
                            } else {
                                // For example, with currentEpisode (1, 3) and season 1 holding a
                                // trailer at index -1 plus episodes 0 to 9, the count is 10. The
                                // title arguments are then 2, 4, 10.
                                val episodeCount =
                                    it.count { episode -> episode.seasonIndex == it[key].seasonIndex && episode.index >= 0 } //skip trailers, for correct calculation
                                stringResource(
                                    R.string.episodes_list_title,
                                    it[key].seasonIndex + 1,
                                    currentEpisode.second + 1,
                                    episodeCount
                                )
                            }
                        } else {
                            stringResource(R.string.episodes_list_short_title, it[key].seasonIndex + 1)
                        }

                        Text(
                            text = title,
                            modifier = Modifier.padding(top = 8.dp),
                            style = textStyleTitle
                        )
                    }
                }
                // Each card gets the full currentEpisode pair, plus onDismiss, which is passed on
                // unchanged.
                item(span = { GridItemSpan(1) }) {
                    EpisodeCard(it[key], currentEpisode, onCardClick, onDismiss)
                }
            }
        }
    }
}

/**
 * Sample data for the design preview, with empty picture and content strings.
 */
@Preview(showBackground = true)
@Composable
fun previewEpisodesInfo() {
    EpisodesBookInfo(
        TikTokPagerItemState(
            seriesId = "",
            title = "Title",
            subtitle = "sdfgsdfgsdgf dfoinsd sdfun sdf isun finsud f iofn odfnsidfn  udfno sdf",
            genre = "Romance",
            picture = "",
            content = "",
            episodeIndex = 0,
            season = 0,
            duration = 0L,
            views = 105,
            likes = 105,
            isLike = true,
            spiciness = 1,
            state = EpisodeUiLockState.UNLOCKED
        ),
        onLikeClick = { }
    )
}
