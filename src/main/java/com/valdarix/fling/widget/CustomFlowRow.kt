/*
 * Shows a list of feedback items as pill-shaped toggle chips that wrap onto new lines and are
 * centered horizontally. CustomFlowRow keeps no state: a tap passes the caller a copy of that item
 * with isChecked flipped. The caller must store that copy and recompose with the updated list
 * before the chip's icon changes. CustomCheckbox draws one chip from a checked flag and a callback
 * that takes no arguments.
 */
package com.valdarix.fling.widget

import androidx.annotation.FontRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valdarix.fling.core.ui.R
import com.valdarix.fling.feature.feedback_content.ui.ItemFeedback
import com.valdarix.fling.shortz.utils.nonScaledSp

@Composable
fun CustomFlowRow(
    items: List<ItemFeedback>,
    background: Color,
    textColor: Color,
    @FontRes fontFamilyResId: Int = R.font.lexend_regular,
    onCheckedChange: (ItemFeedback) -> Unit
) {
    // spacedBy(6.dp) sets the gap between wrapped lines. Each chip's 3.dp horizontal padding adds
    // up to 6.dp between neighbours on the same line.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items.forEach { item ->
            CustomCheckbox(
                modifier = Modifier.padding(horizontal = 3.dp),
                checked = item.isChecked,
                onCheckedChange = { onCheckedChange(item.copy(isChecked = !item.isChecked)) },
                text = item.title,
                background = background,
                textColor = textColor,
                fontFamilyResId = fontFamilyResId
            )
        }
    }
}

@Composable
fun CustomCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    text: String,
    background: Color,
    textColor: Color,
    @FontRes fontFamilyResId: Int = R.font.lexend_regular,
    weight: FontWeight = FontWeight.W400
) {
    val checkIcon = if (checked) Icons.Filled.CheckCircle else Icons.Outlined.Circle

    // The modifier order matters. Clip comes before background, so the fill is rounded. Clickable
    // comes before padding, so the whole pill, including its inner padding, responds to taps, and
    // the ripple stays inside the clipped shape.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(25.dp))
            .background(background)
            .clickable { onCheckedChange() }
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = checkIcon,
            contentDescription = "",
            modifier = Modifier
                .size(15.dp)
                .clip(CircleShape),
            tint = textColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The font family is built from the resource id together with the weight, which defaults
        // to W400.
        Text(
            text = text,
            color = textColor,
            fontSize = 15.nonScaledSp,
            fontFamily = FontFamily(Font(fontFamilyResId, weight))
        )
    }
}
