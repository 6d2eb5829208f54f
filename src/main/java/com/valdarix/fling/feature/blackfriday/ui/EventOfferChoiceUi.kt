package com.valdarix.fling.feature.blackfriday.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an event offer card sells.
 */
enum class OfferType { SellBook, Subscription, CollectionRef }

/**
 * One offer card of the event splash. [offerId] is the store id to buy (base plan or book price
 * tier), [offerObjectId] the book or collection id, or "premium".
 */
data class EventOfferChoiceUi(
    val offerType: OfferType,
    val offerId: String?,
    val offerObjectId: String,
    @DrawableRes val iconId: Int,
    val title: String,
    val info: String,
    val oldPrice: String? = null,
    val price: String? = null,
    val discount: String? = null,
    val offerTerms: CharSequence? = null,
    @StringRes val actionTextResId: Int,
    @DrawableRes val backgroundRes: Int? = null,
    @DrawableRes val offerBackgroundRes: Int? = null,
    @ColorRes val descriptionTextColor: Int? = null,
    val priceSpecial: String? = null,
)
