/*
 * Shows a fire icon for a spiciness level: getImageResId maps the level to a drawable or null, and
 * SpicinessComponent draws that drawable 32 dp square with 4 dp padding or draws nothing.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R

@Composable
fun SpicinessComponent(spiciness: Int) {
    val fireDrawableId = getImageResId(spiciness)

    // With no drawable, nothing is composed, so no padding or space is taken.
    fireDrawableId?.let {
        Image(
            painter = painterResource(id = it),
            contentDescription = "Spiceness",
            modifier = Modifier
                .padding(4.dp)
                .height(32.dp)
                .width(32.dp)
        )
    }
}

/**
 * Only exactly 1 and 2 match; 0, negative values and 3 or more return null.
 */
private fun getImageResId(spiciness: Int): Int? = when (spiciness) {
    1 -> R.drawable.ic_fire
    2 -> R.drawable.ic_double_fire
    else -> null
}

@Preview(showBackground = true)
@Composable
fun PreviewSpicinessComponent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Level 0 shows the empty case, so only the spacer below it takes space.
        SpicinessComponent(0)
        Spacer(modifier = Modifier.height(24.dp))
        SpicinessComponent(1)
        Spacer(modifier = Modifier.height(24.dp))
        SpicinessComponent(2)
        Spacer(modifier = Modifier.height(24.dp))
    }
}
