/*
 * Shows a horizontally swiping pager of large video cards that wraps around endlessly, advances by
 * itself every ten seconds, and has a row of bars marking the current card. The pager is given
 * Int.MAX_VALUE pages and maps each page to a card by modulo the card count. The same modulo
 * drives the indicator, so both share one PagerState. Card taps are passed out through callbacks
 * as series ids and flags.
 */
package com.valdarix.fling.shortz.widgets

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.theme.whiteGray
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.Timestamp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalPagerApi::class)
@Composable
fun LargeVideoCardPager(
	modifier: Modifier,
	pagerUi: VideoCardPagerState,
	onCardClick: (seriesId: String) -> Unit,
	onNotifyClick: (String, Boolean) -> Unit,
	onNavigateWatchSeries: (seriesId: String, watchFromBeginning: Boolean, episodeTitle: String) -> Unit,
) {
	// Falls back to 1 when there are no cards, so the modulo steps below never divide by zero.
	val realPagerSize = if (pagerUi.cards.isNotEmpty()) pagerUi.cards.size else 1
	// Starts near the middle of the huge page range, rounded down to a multiple of the card count,
	// so the first page shown is card 0 and the user can swipe far in either direction. With 5
	// cards, 1073741823 % 5 = 3, so the pager starts at page 1073741820, which is card 0.
	val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % realPagerSize))
	
	val isDraggedState = pagerState.interactionSource.collectIsDraggedAsState()
	
	// Auto-advance the pager every 10 seconds while the user isn't dragging it
	LaunchedEffect(isDraggedState) {
		// collectLatest cancels the running timer loop whenever drag state changes, so a drag
		// stops auto-advance and releasing restarts a full 10-second wait.
		snapshotFlow { isDraggedState.value }.collectLatest { isDragged ->
			if (!isDragged) {
				while (true) {
					delay(10 * 1000)
					runCatching {
						// pageCount is Int.MAX_VALUE here, so the modulo only wraps at the very
						// last page.
						pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
					}
				}
			}
		}
	}
	
	
	Box(modifier = modifier) {
		
		// With no cards, nothing is drawn inside the box.
		if (pagerUi.cards.isNotEmpty()) {
			HorizontalPager(
				count = Int.MAX_VALUE,
				state = pagerState,
			) { index ->
				val pageIndex = index % realPagerSize
				// Each card is 70% of the screen height; pressing play reports the card click,
				// then opens the series with watchFromBeginning false and the title "Promo".
				LargeVideoCard(
					modifier = Modifier
						.fillMaxWidth()
						.height(LocalConfiguration.current.screenHeightDp.dp * 0.7f),
					cardUi = pagerUi.cards[pageIndex],
					onPlayClick = { 
					    onCardClick(pagerUi.cards[pageIndex].id)
                        onNavigateWatchSeries(pagerUi.cards[pageIndex].id,false,"Promo") },
					onNotifyClick = {
						pagerUi.cards[pageIndex].run { onNotifyClick(id, !isNotified) }
					}
				)
			}
			
			RectPagerIndicator(
				modifier = Modifier
					.align(Alignment.BottomCenter)
					.padding(bottom = 16.dp),
				pagerState = pagerState,
				pagerSize = realPagerSize
			)
		}
	}
	
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun RectPagerIndicator(
	modifier: Modifier,
	pagerState: PagerState,
	pagerSize: Int
) {
	Row(
		modifier = modifier
			.height(8.dp)
			.wrapContentWidth()
			.padding(horizontal = 4.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(8.dp),
	) {
		// Draws one bar per card and highlights the one matching the current page modulo the card
		// count; page 1073741822 with 5 cards lights bar 2.
		repeat(pagerSize) { iteration ->
			val color =
				if (pagerState.currentPage % pagerSize == iteration) whiteGray else whiteGray.copy(0.5f)
			Box(
				modifier = Modifier
					.height(2.dp)
					.width(35.dp)
					.clip(RoundedCornerShape(2.dp))
					.background(color)
					.height(4.dp)
					
			)
		}
	}
}

@OptIn(ExperimentalPagerApi::class)
@Preview
@Composable
private fun previewLargeVideoCardPager() {
	LargeVideoCardPager(
		modifier = Modifier.fillMaxSize(),
		pagerUi = VideoCardPagerState(cards = List(5) {
			// Builds five sample cards, with both trailing flags passed positionally as false.
			LargeVideoCardState(
				id = "card$it",
				title = "Test Card $it",
				imageUri = Uri.parse("file:///android_asset/preview/video_cover.jpg"),
				genre = "Romance",
				viewCount = "123.3k",
				date = Timestamp.now(),
				false,
				false
			)
		}),
		onCardClick = { {} },
		onNotifyClick = { s: String, b: Boolean -> },
		onNavigateWatchSeries = {a ,b,c -> }
	
	)
}

@OptIn(ExperimentalPagerApi::class)
@Preview
@Composable
private fun previewRectPagerIndicator() {
	// Uses a fresh pager state at page 0, so the first of five bars is highlighted.
	RectPagerIndicator(
		Modifier,
		rememberPagerState(),
		5
	)
}
