/*
 * Draws a dimmed full-screen overlay asking the user to unlock premium content: a lock icon, a
 * headline, two check-marked feature rows, an optional offer line, an unlock button and
 * subscription terms. LockedView reads its offer, price and period from State holders, so a change
 * to any of them recomposes the overlay. FeaturePremium draws each feature row, and the preview
 * supplies sample values. The unlock tap goes back to the caller through onClickUnlock, while the
 * terms link is opened here with the composition's context.
 */
package com.valdarix.fling.shortz.widgets

import android.text.Html
import android.text.Spanned
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.premiumGreen
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.nonScaledSp
import com.valdarix.fling.shortz.utils.open
import com.valdarix.fling.shortz.utils.toAnnotateString
import com.valdarix.fling.shortz.utils.toUri

@Composable
fun LockedView(
    priceSubs: State<Spanned?>,
    price: State<String>,
    period: State<String>,
    urlTermsOfUse: String,
    onClickUnlock: () -> Unit
) {
    // Reading priceSubs.value during composition subscribes the overlay to it. When it is null,
    // the offer line and its 32dp spacer are skipped, so the button sits only 15dp below the
    // second feature.
    val offerSubs = priceSubs.value
    // The context is captured here because LocalContext can only be read in composable scope; the
    // terms click lambda uses it later, outside composition.
    val context = LocalContext.current

    // Shared headline style: the button label reuses it with black color and 15 sp, so changing
    // weight or font family here changes both texts.
    val textStyleSubs = LocalTextStyle.current.copy(
        color = whiteGray,
        fontSize = 25.nonScaledSp,
        fontWeight = FontWeight.W700,
        fontFamily = lexendFamily
    )

    // The 85% alpha leaves the content underneath faintly visible. Center alignment places the
    // column in the middle of the screen, since the column wraps its own height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGray.copy(alpha = .85f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.lock_filled),
                modifier = Modifier.size(56.dp),
                contentDescription = "Locked"
            )
            Spacer(modifier = Modifier.height(34.dp))
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(R.string.unlock_now),
                textAlign = TextAlign.Center,
                style = textStyleSubs
            )
            Spacer(modifier = Modifier.height(30.dp))
            FeaturePremium(stringResource(R.string.feature_premium_1))
            Spacer(modifier = Modifier.height(7.dp))
            FeaturePremium(stringResource(R.string.feature_premium_2))
            if (offerSubs != null) {
                Spacer(modifier = Modifier.height(32.dp))
                // Converts the Spanned offer, such as the struck-through old price in the preview,
                // into the annotated text that the Text below can draw.
                val text = offerSubs.toAnnotateString(null)
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 20.nonScaledSp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The column has no width modifier, so fillMaxWidth takes the Box's full width minus
            // the column's 20dp side padding. This makes the button the widest child and sets the
            // column's width.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                onClick = onClickUnlock,
                colors = ButtonDefaults.buttonColors()
                    .copy(containerColor = premiumGreen)
            ) {
                Text(
                    text = stringResource(R.string.start_action_button).uppercase(),
                    style = textStyleSubs.copy(
                        color = Color.Black,
                        fontSize = 15.nonScaledSp
                    )
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Reading price.value and period.value here also subscribes the overlay to them. The
            // trailing lambda opens urlTermsOfUse as a Uri with the captured context.
            TextSubscriptionTerms(
                price.value,
                period.value,
                urlTermsOfUse
            ) { urlTermsOfUse.toUri().open(context) }
        }
    }
}

@Composable
fun FeaturePremium(text: String) {
    val textStyle = LocalTextStyle.current.copy(
        color = whiteGray,
        fontSize = 20.nonScaledSp,
        fontWeight = FontWeight.W400,
        fontFamily = lexendFamily
    )
    // Top vertical alignment keeps the check icon level with the first line when a long feature
    // text wraps.
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            ImageVector.vectorResource(id = R.drawable.ic_checked),
            modifier = Modifier.size(24.dp),
            tint = premiumGreen,
            contentDescription = "Feature premium"
        )
        Text(
            text = text,
            modifier = Modifier.wrapContentWidth(),
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

@Preview
@Composable
fun PreviewLockedView() {
    // The sample values are wrapped in mutableStateOf to match the State parameters. The terms URL
    // is empty and the unlock callback does nothing, because the preview only renders the layout.
    LockedView(
        mutableStateOf(Html.fromHtml("<s>9.99$</s> 6.99$ / week.")),
        mutableStateOf("9.99$"),
        mutableStateOf("week"),
        "",
        {}
    )
}
