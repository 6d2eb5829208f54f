/*
 * Draws a lock overlay over a page with a two-step paywall: first a list of premium features, then
 * two offers to pick from. LockedFlowView keeps two remembered flags: whether the offers are
 * shown, and whether the longer offer is picked. Its one button reads both flags to decide what a
 * press does. Each offer is an OfferCard whose click updates the local pick and reports it through
 * changeSelectedOffer. Prices and periods arrive as State holders read during composition, so a
 * change in any of them redraws the cards and the terms text.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.darkGray
import com.valdarix.fling.shortz.theme.flingPinkish
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.premiumGreen
import com.valdarix.fling.shortz.theme.white40
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.nonScaledSp
import com.valdarix.fling.shortz.utils.open
import com.valdarix.fling.shortz.utils.toUri

/**
 * The paywall of a locked episode in two steps: first what premium gives, then, after the start
 * button ([onClickNextPhase]), a choice between the weekly offer and the longer one. Picking an
 * offer reports it ([changeSelectedOffer], true for the longer one); the unlock button buys the
 * picked one. With [showDiscount] the prices before and after the discount are shown.
 */
@Composable
fun LockedFlowView(
    firstPrice: State<String>,
    firstPeriod: State<String>,
    secondPrice: State<String>,
    secondPeriod: State<String>,
    fullYearPrice: State<String>,
    sale: State<String>,
    isFullYearAvailable: Boolean,
    urlTermsOfUse: String,
    onClickUnlock: () -> Unit,
    onClickUnlockYear: () -> Unit,
    onClickNextPhase: () -> Unit,
    changeSelectedOffer: (Boolean) -> Unit,
    showDiscount: Boolean,
    isTrialOffer: Boolean,
    isYearlyOffer: Boolean,
    firstPriceBeforeDiscount: State<String>,
    secondPriceBeforeDiscount: State<String>,
    firstPriceAfterDiscount: State<String>,
    secondPriceAfterDiscount: State<String>
) {
    // Read during composition because the terms link is opened from a click lambda, where
    // composition locals can't be read.
    val context = LocalContext.current
    // Starts on the feature list. remember has no key, so the flag survives recomposition but
    // resets whenever this view leaves composition and comes back.
    var offersShown by remember { mutableStateOf(false) }
    // Seeded from isYearlyOffer once, so later changes to isYearlyOffer don't move the pick. The
    // seed isn't reported through changeSelectedOffer; only user clicks are.
    var longerSelected by remember { mutableStateOf(isYearlyOffer) }
    // Built on the ambient text style. The button label reuses it in black at a smaller size.
    val titleStyle = LocalTextStyle.current.copy(
        color = whiteGray,
        fontSize = 25.nonScaledSp,
        fontWeight = FontWeight.W700,
        fontFamily = lexendFamily
    )

    // Fills the screen with the dark colour at 85% opacity, so the page below shows faintly
    // through, with the content centred on it.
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
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.lock_filled),
                modifier = Modifier.size(56.dp),
                contentDescription = "Locked"
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = stringResource(R.string.unlock_now), textAlign = TextAlign.Center, style = titleStyle)
            Spacer(modifier = Modifier.height(24.dp))
            // Step one shows the two feature lines, and step two replaces them with the offer
            // cards in the same spot, so the button keeps its place below.
            if (!offersShown) {
                FeaturePremium(stringResource(R.string.feature_premium_1))
                Spacer(modifier = Modifier.height(7.dp))
                FeaturePremium(stringResource(R.string.feature_premium_2))
            } else {
                // Highlighted whenever the longer offer isn't, so exactly one card has the accent
                // border. With a discount, the after-discount price is shown, falling back to
                // firstPrice when that string is empty. Without a discount, oldPrice is empty and
                // OfferCard leaves out the struck-through price.
                OfferCard(
                    selected = !longerSelected,
                    price = if (showDiscount) firstPriceAfterDiscount.value.ifEmpty { firstPrice.value } else firstPrice.value,
                    period = firstPeriod.value,
                    oldPrice = if (showDiscount) firstPriceBeforeDiscount.value else "",
                    note = "",
                ) {
                    // Local state and the caller are updated together, so the border and the
                    // caller's picked offer agree.
                    longerSelected = false
                    changeSelectedOffer(false)
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The note joins the full-year price and the sale with two spaces, puts a minus
                // before the sale and drops empty parts. For example it gives "49.99  -30%", just
                // "49.99" with no sale, or nothing when isFullYearAvailable is false.
                OfferCard(
                    selected = longerSelected,
                    price = if (showDiscount) secondPriceAfterDiscount.value.ifEmpty { secondPrice.value } else secondPrice.value,
                    period = secondPeriod.value,
                    oldPrice = if (showDiscount) secondPriceBeforeDiscount.value else "",
                    note = if (isFullYearAvailable) listOf(fullYearPrice.value, sale.value.takeIf { it.isNotEmpty() }?.let { "-$it" })
                        .filterNot { it.isNullOrEmpty() }.joinToString("  ") else "",
                ) {
                    longerSelected = true
                    changeSelectedOffer(true)
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                onClick = {
                    when {
                        // The first press only reveals the offers and calls onClickNextPhase; it
                        // never buys. The flag flips before the callback runs, and later presses
                        // fall through to the purchase branches.
                        !offersShown -> {
                            offersShown = true
                            onClickNextPhase()
                        }
                        // Buys whichever offer is picked at press time.
                        longerSelected -> onClickUnlockYear()
                        else -> onClickUnlock()
                    }
                },
                colors = ButtonDefaults.buttonColors().copy(containerColor = premiumGreen)
            ) {
                Text(
                    text = stringResource(R.string.start_action_button).uppercase(),
                    style = titleStyle.copy(color = Color.Black, fontSize = 15.nonScaledSp)
                )
            }
            if (offersShown) {
                Spacer(modifier = Modifier.height(10.dp))
                // The terms quote the picked offer. The longer one uses fullYearPrice, or
                // secondPrice when that is empty. The weekly one uses firstPrice as is, not its
                // after-discount value. The last lambda opens urlTermsOfUse with the context read
                // above.
                TextSubscriptionTerms(
                    if (longerSelected) fullYearPrice.value.ifEmpty { secondPrice.value } else firstPrice.value,
                    if (longerSelected) secondPeriod.value else firstPeriod.value,
                    urlTermsOfUse,
                    isTrialOffer
                ) { urlTermsOfUse.toUri().open(context) }
            }
        }
    }
}

/** One offer to pick: its price per period, the old price struck through, a note under it. */
@Composable
private fun OfferCard(
    selected: Boolean,
    price: String,
    period: String,
    oldPrice: String,
    note: String,
    onClick: () -> Unit,
) {
    // Base style for the card. The old price and the note recolour it with white40, and the note
    // also uses a smaller size.
    val style = LocalTextStyle.current.copy(color = whiteGray, fontFamily = lexendFamily, fontSize = 18.nonScaledSp)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = darkGray),
        border = BorderStroke(2.dp, if (selected) flingPinkish else white40)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Only drawn when an old price was passed, so an offer without a discount shows
                // just its price.
                if (oldPrice.isNotEmpty()) {
                    Text(text = oldPrice, style = style.copy(color = white40, textDecoration = TextDecoration.LineThrough))
                }
                // Price and period are joined by a slash: "4.99" and "week" give "4.99/week".
                Text(text = "$price/$period", style = style.copy(fontWeight = FontWeight.W700))
            }
            if (note.isNotEmpty()) {
                Text(text = note, style = style.copy(color = white40, fontSize = 14.nonScaledSp))
            }
        }
    }
}
