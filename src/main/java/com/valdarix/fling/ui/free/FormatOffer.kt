package com.valdarix.fling.ui.free

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.utils.fromHtml

/**
 * The price line of a one-offer paywall: "3 days free, then $9.99 per week" with a trial, the
 * plain "$9.99 per week" without, with the old price struck through before the price when there is
 * one. A monthly price is used when there is no weekly one; null when there is neither.
 */
private fun formatOfferPrice(
    getString: (Int, Array<out Any?>) -> String,
    priceWeek: String?,
    priceMonth: String?,
    withTrial: Boolean,
    oldPrice: String?,
): Spanned? {
    val price = priceWeek ?: priceMonth ?: return null
    val priceText = if (oldPrice != null) "<s>$oldPrice</s> $price" else price
    val text = getString(
        if (withTrial) R.string.text_weekly_price_offer else R.string.text_weekly_price_offer_without_trial,
        arrayOf(priceText)
    )
    val periodText = if (priceWeek != null) text
    else text.replace(getString(R.string.week, emptyArray()), getString(R.string.month_for_terms, emptyArray()))
    return periodText.fromHtml()
}

fun formatOfferPrice(
    appResources: AppResources,
    priceWeek: String?,
    priceMonth: String? = null,
    withTrial: Boolean,
    priceWeekOld: String? = null,
): Spanned? = formatOfferPrice({ id, args -> appResources.getString(id, *args) }, priceWeek, priceMonth, withTrial, priceWeekOld)

@JvmName("formatOfferPriceOf")
fun AppResources.formatOfferPrice(
    priceWeek: String?,
    priceMonthly: String? = null,
    withTrial: Boolean,
    oldPrice: String? = null,
): Spanned? = formatOfferPrice(this, priceWeek, priceMonthly, withTrial, oldPrice)

fun formatOfferPrice(
    context: Context,
    priceWeek: String?,
    priceMonth: String?,
    withTrial: Boolean,
    oldPriceWeek: String?,
): CharSequence? = formatOfferPrice({ id, args -> context.getString(id, *args) }, priceWeek, priceMonth, withTrial, oldPriceWeek)

/**
 * Puts the subscription terms into [textView]: [text] is formatted with the terms-of-use link, the
 * price and the period, read as HTML, and its link made tappable.
 */
fun formatTermsOfUse(textView: TextView, price: String?, period: String?, @StringRes text: Int) {
    val context = textView.context
    textView.text = context.getString(text, context.getString(R.string.app_terms_of_use), price, period).fromHtml()
    textView.movementMethod = LinkMovementMethod.getInstance()
}

@JvmName("formatTermsOfUseOf")
fun TextView.formatTermsOfUse(price: String?, period: String?, @StringRes text: Int) =
    formatTermsOfUse(this, price, period, text)
