package com.valdarix.fling.feature.purplePaywall.ui

import androidx.annotation.StringRes

/**
 * What the purple paywall sells.
 */
enum class OfferType { SellBook, Subscription }

/**
 * The one offer the purple paywall shows: a book (cover, author, perks) or the weekly subscription.
 * [offerId] is the store id to buy (book price tier or base plan), [offerObjectId] the book id or
 * "premium"; [discount] is set when a discounted price is shown beside [oldPrice].
 */
data class PurplePaywallOfferUi(
    val offerType: OfferType,
    val offerId: String?,
    val offerObjectId: String,
    val pictureRef: String? = null,
    val title: String,
    val subtitle: String? = null,
    val oldPrice: String?,
    val price: String?,
    val discount: String? = null,
    val trial: Boolean? = null,
    val offerTerms: CharSequence,
    @StringRes val callToAction: Int,
    val offerPerks: List<String> = emptyList(),
)
