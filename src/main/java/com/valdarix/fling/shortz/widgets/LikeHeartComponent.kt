/*
 * Shows a like heart that updates at once on a tap. Local state flips, the count moves by one, and
 * the caller gets the new value. isLiked from the caller stays the stored value: when it changes,
 * remember(isLiked) resets the local state to it, so the count adjustment returns to zero.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.theme.flingPinkish
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.white80
import com.valdarix.fling.shortz.utils.formatShortForm
import com.valdarix.fling.shortz.utils.getNonScaledSp

/**
 * A heart with the like count under it (when [isTextVisible]). A tap flips the like at once and
 * reports the new value; with [isNeedAutoplay] the heart pops when it turns liked.
 */
@Composable
fun LikeHeartComponent(
    likes: Int,
    isLiked: Boolean,
    isTextVisible: Boolean = true,
    isNeedAutoplay: Boolean = true,
    onLikeClick: (Boolean) -> Unit,
) {
    // Keyed on isLiked, so a new stored value replaces any local flip.
    var liked by remember(isLiked) { mutableStateOf(isLiked) }
    val scale = remember { Animatable(1f) }
    // This runs on every change of liked. The pop plays only when the local value is liked and
    // differs from the stored one, which means after a tap, not when a stored like arrives. The
    // two animateTo calls suspend in turn, giving 1 → 1.3 → 1.
    LaunchedEffect(liked) {
        if (liked && liked != isLiked && isNeedAutoplay) {
            scale.animateTo(1.3f)
            scale.animateTo(1f)
        }
    }
    // The count follows the tap before the stored like comes back.
    val count = likes + when {
        // Example: with likes 10 and isLiked false, a tap shows 11; with isLiked true, a tap shows
        // 9.
        liked == isLiked -> 0
        liked -> 1
        else -> -1
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Icon(
            imageVector = if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = "Like",
            tint = if (liked) flingPinkish else white80,
            modifier = Modifier
                .size(28.dp)
                .scale(scale.value)
                .clickable {
                    // The flip happens before the callback, so onLikeClick receives the new value.
                    liked = !liked
                    onLikeClick(liked)
                }
        )
        if (isTextVisible) {
            // With likes 0 and isLiked true, un-liking gives -1, which is shown as 0.
            Text(
                text = count.coerceAtLeast(0).formatShortForm(),
                style = TextStyle(
                    color = white80,
                    fontSize = getNonScaledSp(12),
                    fontWeight = FontWeight.W300,
                    fontFamily = lexendFamily,
                )
            )
        }
    }
}
