/*
 * Draws a centred, transparent, round 70dp play/pause button over the full area while
 * pauseScreenVisible is true, and hides it on a timer while playback runs. The shared
 * MutableStates are read here and pauseScreenVisible is also written: the timer clears it itself
 * and then notifies onChangeVisibility and changePanelVisibility. A tap only reports the requested
 * state through onPauseClick and leaves isPlaying to the caller.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import kotlinx.coroutines.delay

@Composable
public fun PauseScreen(
  pauseScreenVisible: MutableState<Boolean>,
  isPlaying: MutableState<Boolean>,
  onChangeVisibility: (Boolean) -> Unit,
  changePanelVisibility: (Boolean) -> Unit,
  onPauseClick: (Boolean) -> Unit,
) {
  if (pauseScreenVisible.value) {
    // Hide the pause overlay after a few seconds while playback is running
    LaunchedEffect(isPlaying.value) {
      // Because the effect is keyed on isPlaying.value, a play/pause change restarts this 5000 ms
      // wait, and leaving the visible branch cancels it.
      delay(5000)
      // If playback is paused when the wait ends, nothing is hidden, and the overlay stays until
      // visibility is changed elsewhere.
      if (isPlaying.value == true) {
        pauseScreenVisible.value = false
        onChangeVisibility(false)
        changePanelVisibility(false)
      }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      // A tap passes the negation of the current state: isPlaying false gives onPauseClick(true).
      // The clip radius equals the shape radius, so the tap area matches the drawn circle.
      Card(modifier = Modifier.height(70.dp).width(70.dp).clip(RoundedCornerShape(35.dp)).clickable(
          onClick = { onPauseClick(isPlaying.value != true) }), shape = RoundedCornerShape(35.dp),
          colors = CardDefaults.cardColors(containerColor = Color.Transparent), border =
          BorderStroke(color = Color.Transparent, width = 0.dp))
      {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
          // Shows the pause icon while playing and the play icon otherwise, so the icon follows
          // isPlaying.
          Image(painter = painterResource(id = if (isPlaying.value == true) R.drawable.icon_player_pause else R.drawable.icon_player_play), contentDescription = null,
              modifier = Modifier.height(56.dp).width(56.dp))
        }
      }
    }
  }
}
