/*
 * Shows a full-screen black loading view with a centred pink spinner, then draws ActionBar offset
 * by the top inset taken from the supplied content padding.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.theme.flingPinkish

@Composable
fun LoadingComponent(contentPadding: PaddingValues) {
    // Only the top padding is used; the Box below ignores the padding and fills the whole screen.
    val topPadding = contentPadding.calculateTopPadding()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        FlingProgressIndicator()
    }
    ActionBar(topPadding)
}

/**
 * No progress value is passed, so the indicator spins indefinitely in the theme's pink.
 */
@Composable
fun FlingProgressIndicator() {
    CircularProgressIndicator(
        color = flingPinkish
    )
}

@Preview
@Composable
fun PreviewLoadingComponent() {
    LoadingComponent(PaddingValues(0.dp))
}
