/*
 * Draws the bottom overlay for one page of a pager that shows series episodes. When this page is
 * the pager's settled page, it draws a gradient column. The column holds an optional header
 * (cover, title, an episode button and a like heart) above a seek slider. The episode button sets
 * a local flag that composes BottomSheetEpisodes and reports visibility through
 * onChangeEpisodesVisible; dismissing the sheet clears both. The slider shows the progress passed
 * in as initialSliderValue unless the user is pressing or dragging it, and it writes seek requests
 * into the caller-owned seekByUser state. A preview composable renders the panel with sample
 * values.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.entity.EpisodeInfoUi
import com.valdarix.fling.shortz.entity.EpisodeUiLockState
import com.valdarix.fling.shortz.entity.ShortzEpisodeUi
import com.valdarix.fling.shortz.theme.DarkGray
import com.valdarix.fling.shortz.theme.White20
import com.valdarix.fling.shortz.theme.White40
import com.valdarix.fling.shortz.theme.WhiteGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.utils.getNonScaledSp

import kotlin.Pair
import kotlin.Triple

/**
 * The panel draws only when pagerState.settledPage equals page, while the episodes sheet sits
 * outside that check and depends only on the local showSheet flag. All data comes from itemState,
 * state.items and the callbacks. The like callback always receives "player" as its third argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchSeriesInfoPanel(
    modifier: Modifier,
    state: TikTokPagerState,
    itemState: TikTokPagerItemState,
    episodeInfoUi: EpisodeInfoUi,
    currentEpisode: Pair<Int, Int>,
    initialSliderValue: Float,
    page: Int,
    pagerState: PagerState,
    seekByUser: MutableState<Triple<Boolean, Boolean, Float>>,
    isExpanded: Boolean,
    episodesState: State<List<ShortzEpisodeUi>>,
    reportEvent: (String, String?, String?, Int?, Int?) -> Unit,
    onChangeEpisodesVisible: (Boolean) -> Unit,
    onLikeClick: (String, Boolean, String) -> Unit,
    onCardClick: (Pair<Int, Int>) -> Unit,
    onShowEpisodesClick: () -> Unit,
) {
    // The flag is held with remember, not rememberSaveable, so it survives recomposition but
    // returns to false if this composable leaves the composition or its saved state is recreated.
    val (showSheet, setShowSheet) = remember { mutableStateOf(false) }
    if (showSheet) {
        // This call runs during composition, so it fires again on every recomposition while
        // showSheet is true, not once per opening.
        onChangeEpisodesVisible(true)
        BottomSheetEpisodes(
            seriesId = itemState.seriesId,
            itemState = itemState,
            episodesState = episodesState,
            reportEvent = reportEvent,
            onDismiss = {
                setShowSheet(false)
                onChangeEpisodesVisible(false)
            },
            onLikeClick = onLikeClick,
            onCardClick = onCardClick,
            currentEpisode = currentEpisode,
        )
    }

    // Comparing against settledPage rather than currentPage means that during a swipe the panel
    // stays on the old page until the scroll comes to rest, and only then appears on the new page.
    if (pagerState.settledPage == page) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors =
                        listOf(
                            Color.Transparent,
                            DarkGray.copy(alpha = 0.1f),
                            DarkGray.copy(alpha = 0.4f),
                            DarkGray.copy(alpha = 1f)
                        )
                    )
                )
        ) {
            // The same interaction source is handed to the Slider below, so isPressed and
            // isDragged reflect only touches on the slider. isClicked is true during either of
            // them. isVisible is also true whenever the header is expanded.
            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()
            val isDragged by interactionSource.collectIsDraggedAsState()
            val isClicked = isPressed || isDragged
            val isVisible = isExpanded || isClicked

            // Only the header row depends on isExpanded; the slider box below is composed in both
            // cases.
            if (isExpanded) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .padding(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Series cover
                    Card(
                        modifier = Modifier
                            .height(64.dp)
                            .width(40.dp),
                        shape = RoundedCornerShape(4.dp),
                        border = BorderStroke(1.dp, White40),
                    ) {
                        // Coil loads the cover from itemState.picture and crops it to fill the 40
                        // by 64 dp card, keeping the aspect ratio.
                        AsyncImage(
                            model = itemState.picture,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // weight(1f) gives this column all the width left after the 40 dp cover, the
                    // like column and the two 16 dp gaps, so a long title ellipsizes instead of
                    // pushing the heart off screen.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            text = itemState.title,
                            color = WhiteGray,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = getNonScaledSp(18),
                                fontWeight = FontWeight.W400,
                                fontFamily = lexendFamily,
                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                            )
                        )

                        // The click first notifies the caller, then sets showSheet; the sheet
                        // appears on the next recomposition through the check at the top of the
                        // function.
                        FilledTonalButton(
                            onClick = {
                                onShowEpisodesClick()
                                setShowSheet(true)
                            },
                            modifier = Modifier.wrapContentHeight(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = White20
                            ),
                            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                            content = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Box(
                                        modifier = Modifier.fillMaxHeight(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // An episodeIndex of -1 shows the trailer label. Otherwise
                                        // the text is the one-based episode number over a total
                                        // counted from state.items. The count includes items with
                                        // the same seriesId and season and a non-negative
                                        // episodeIndex, so trailers are excluded. For example,
                                        // episodeIndex 2 in a season with five episodes and one
                                        // trailer yields "Ep. 3/5". The count scans the whole list
                                        // on each recomposition of this text.
                                        val episodeDetailsString = if (itemState.episodeIndex == -1) {
                                            stringResource(R.string.episodes_list_trailer)
                                        } else {
                                            "Ep. ${itemState.episodeIndex + 1}/${
                                                state.items.count {
                                                    it.seriesId == itemState.seriesId &&
                                                            it.season == itemState.season && it.episodeIndex >= 0
                                                }
                                            }"
                                        }
                                        // The resource is formatted with the episode text and
                                        // season + 1, so a zero-based season of 0 is passed as 1.
                                        Text(
                                            text = stringResource(
                                                id = R.string.watch_info_panel_button,
                                                episodeDetailsString,
                                                itemState.season + 1
                                            ),
                                            modifier = Modifier
                                                .wrapContentHeight(),
                                            color = WhiteGray,
                                            maxLines = 1,
                                            style = TextStyle(
                                                fontSize = getNonScaledSp(16),
                                                fontWeight = FontWeight.W400,
                                                fontFamily = lexendFamily,
                                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                                            )
                                        )
                                    }

                                    // The arrow sits 10 dp to the right of the label, inside the
                                    // button's 15 dp horizontal padding.
                                    Image(
                                        painter = painterResource(id = R.drawable.arrow_up),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = 10.dp)
                                            .size(15.dp)
                                    )
                                }
                            }
                        )
                    }

                    // Holds only the like heart. wrapContentWidth keeps this column as narrow as
                    // the heart and its count, leaving the rest of the row to the weighted title
                    // column.
                    Column(
                        modifier = Modifier.wrapContentWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The heart reports the new liked flag as it. The lambda forwards that
                        // flag with the series id and the fixed source "player", so the caller
                        // decides how the like is stored.
                        LikeHeartComponent(
                            likes = itemState.likes,
                            isLiked = itemState.isLike,
                            isTextVisible = true,
                            onLikeClick = { onLikeClick(itemState.seriesId, it, "player") },
                        )
                    }
                }
            }

            // A fixed 44 dp box reserves the slider's height, so the panel keeps the same height
            // while the thumb is transparent.
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // sliderValueRaw is seeded from initialSliderValue only on first composition.
                // After that it changes only through onValueChange, so it holds the last dragged
                // position rather than following playback.
                var sliderValueRaw by remember { mutableStateOf(initialSliderValue) }
                // While the user interacts with the slider, show the dragged position instead of playback progress
                val sliderValue by derivedStateOf {
                    // The slider reads 0 whenever this page is not the pager's currentPage or the
                    // episode is locked, compared through their value fields. Because currentPage
                    // changes during a swipe, the slider can drop to 0 while the panel is still
                    // drawn for the settled page. For example, if page is 3 and the user swipes
                    // toward 4, currentPage becomes 4 before settledPage does, and the bar resets.
                    if (pagerState.currentPage != page || itemState.state.value == EpisodeUiLockState.LOCKED.value) 0f
                    else {
                        // isVisible is true whenever isClicked is, so this branch is taken exactly
                        // while the slider is pressed or dragged. In that case it shows the value
                        // from onValueChange rather than the progress passed in.
                        if (isClicked && isVisible) {
                            sliderValueRaw
                        } else {
                            // Outside of interaction the displayed value follows the caller's
                            // initialSliderValue on every recomposition. A drag position stored in
                            // sliderValueRaw is then ignored until the next press.
                            initialSliderValue
                        }
                    }
                }
                // seekByUser's second flag is false while dragging and true once the drag ends,
                // with the first flag always true from here. onValueChange reports the new
                // position to seekByUser and then stores it for display. The thumb and its colour
                // are transparent unless pressed
                // or dragged, and a locked episode disables the slider.
                Slider(
                    value = sliderValue,
                    onValueChange = {
                        seekByUser.value = Triple(true, false, it)
                        sliderValueRaw = it
                    },
                    modifier = Modifier.focusable(isVisible),
                    valueRange = 0f..1f,
                    enabled = itemState.state.value != EpisodeUiLockState.LOCKED.value,
                    onValueChangeFinished = {
                        seekByUser.value = Triple(true, true, sliderValue)
                    },
                    interactionSource = interactionSource,
                    colors = SliderDefaults.colors(
                        thumbColor = if (isClicked) WhiteGray else Color.Transparent,
                        activeTrackColor = WhiteGray,
                        inactiveTrackColor = White40,
                        disabledInactiveTrackColor = White40,
                        disabledActiveTrackColor = WhiteGray,
                    ),
                    thumb = {
                        Card(
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = if (isClicked) WhiteGray else Color.Transparent
                            ),
                        ) {

                        }
                    }
                )
            }
        }
    }
}

/**
 * The preview uses an empty item list and an unlocked item. It also sets page 0 against a ten-page
 * pager state that starts settled on page 0, so the full panel draws. With episodeIndex 0, no
 * items and season 1, the button text is built from "Ep. 1/0" and season 2.
 */
@Preview
@Composable
fun previewWatchSeriesInfoPanel() {
    // The remembered constants stand in for the caller's states. seekByUser starts as
    // Triple(false, false, 0f), so no seek request is pending until the slider is touched.
    WatchSeriesInfoPanel(
        modifier = Modifier,
        state = TikTokPagerState(emptyList()),
        itemState = TikTokPagerItemState(
            seriesId = "",
            title = "Title",
            subtitle = "",
            genre = "Romance",
            picture = "",
            content = "",
            episodeIndex = 0,
            season = 1,
            duration = 0L,
            views = 0,
            likes = 1,
            isLike = true,
            spiciness = 0,
            state = EpisodeUiLockState.UNLOCKED
        ),
        episodeInfoUi = EpisodeInfoUi(
            title = "",
            subtitle = "",
            views = 124,
            likes = 127861,
            genre = "Romance",
            isLike = false,
            picture = "https://media.example/covers/sample_cover.jpg",
            spiciness = 0,
        ),
        currentEpisode = remember { Pair(0, 0) },
        initialSliderValue = remember { 0f },
        page = 0,
        pagerState = rememberPagerState { 10 },
        seekByUser = remember { mutableStateOf(Triple(false, false, 0f)) },
        isExpanded = remember { true },
        episodesState = remember { mutableStateOf(emptyList()) },
        reportEvent = { _, _, _, _, _ -> },
        onChangeEpisodesVisible = {},
        onLikeClick = { _, _, _ -> },
        onCardClick = {},
        onShowEpisodesClick = {}
    )
}
