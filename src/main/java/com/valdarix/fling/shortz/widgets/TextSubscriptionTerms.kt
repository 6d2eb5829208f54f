/*
 * Renders a subscription terms sentence, filled with price and period, followed by an underlined
 * "terms of use" link, all as one centered ClickableText. A tap is matched against a "terms"
 * string annotation at the tapped character offset, so only taps on the link text call
 * onClickTerms. The URL is stored as the annotation value but is not passed to the callback.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.valdarix.fling.shortz.R
import com.valdarix.fling.shortz.theme.flingPinkish
import com.valdarix.fling.shortz.theme.lexendFamily
import com.valdarix.fling.shortz.theme.whiteGray
import com.valdarix.fling.shortz.utils.getNonScaledSp

@Composable
fun TextSubscriptionTerms(
    price: String,
    period: String,
    urlTermsOfUse: String,
    withTrial: Boolean = false,
    onClickTerms: () -> Unit
) {
    // withTrial picks which string resource to use; price and period are passed as its first and
    // second format arguments.
    val text = stringResource(
        id = if (withTrial) {
            R.string.subs_terms_of_use
        } else {
            R.string.subs_terms_of_use_without_trial
        },
        price,
        period,
    )
    val defaultStyle = LocalTextStyle.current
    // Copying LocalTextStyle keeps any theme attributes that are not overridden here.
    val linkTextStyle = defaultStyle.copy(
        color = whiteGray.copy(0.7f),
        fontSize = getNonScaledSp(15),
        fontWeight = FontWeight.W500,
        fontFamily = lexendFamily,
        textAlign = TextAlign.Center
    )

    val linkSpanStyle = SpanStyle(
        color = flingPinkish,
        textDecoration = TextDecoration.Underline
    )

    val annotatedString = buildAnnotatedString {
        append(text)
        // The space separates the sentence from the link, and it falls outside the annotated
        // range.
        append(" ")
        // The annotation covers exactly the text appended before pop(), so it marks only the link
        // label.
        pushStringAnnotation(tag = "terms", annotation = urlTermsOfUse)
        withStyle(linkSpanStyle) {
            append(stringResource(id = R.string.remove_ads_dialog_field_terms_of_use))
        }
        pop()
    }

    // Keyed on both values so the lambda is rebuilt when the text or callback changes. A tap on
    // the sentence finds no annotation, firstOrNull returns null, and nothing happens.
    val onClick = remember(annotatedString, onClickTerms) {
        { offset: Int ->
            val annotations =
                annotatedString.getStringAnnotations("terms", offset, offset).firstOrNull()
            if (annotations != null) {
                onClickTerms()
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = linkTextStyle,
        onClick = onClick,
    )
}

@Preview
@Composable
fun LinkTextPreview() {
    TextSubscriptionTerms("10.99$", "week", "", false) { }
}

@Preview
@Composable
fun LinkTextWithTrialPreview() {
    TextSubscriptionTerms("10.99$", "week", "", true) { }
}
