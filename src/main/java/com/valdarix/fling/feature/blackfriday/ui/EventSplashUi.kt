/*
 * Holds the state for an event splash screen: the requested offer mode, offer choices with a
 * selected index, and optional colour, string and drawable resource ids. Derived properties read
 * the offer list to find the selected offer, settle the mode on the offer types present, and
 * inspect the second offer for a book.
 */
package com.valdarix.fling.feature.blackfriday.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode

data class EventSplashUi(
    val requestedOfferMode: EventOfferMode,
    val selectedOfferIndex: Int,
    val offerItems: List<EventOfferChoiceUi>,
    @param:ColorRes val actionButtonTextColor: Int?,
    @param:StringRes val title: Int?,
    @param:StringRes val subtitle: Int?,
    @param:DrawableRes val backgroundRes: Int?,
    @param:DrawableRes val gradientRes: Int?,
    @param:DrawableRes val buttonBackgroundRes: Int?,
    ) {

    /**
     * Null when selectedOfferIndex is negative or past the end of offerItems.
     */
    val selectedOffer
        get() = offerItems.getOrNull(selectedOfferIndex)

    // The requested mode adjusted to the kind of offer actually present: book first, then collection, then subscription.
    val currentOfferMode: EventOfferMode?
        get() = when {
            // A book anywhere in the list wins over the other types and keeps the event. For
            // example, a requested BlackFridayWithCollectionRef becomes BlackFridayWithBook.
            offerItems.firstOrNull { it.offerType == OfferType.SellBook } != null ->
                when(requestedOfferMode) {
                    EventOfferMode.ChristmasWithCollectionRef -> EventOfferMode.ChristmasWithBook
                    EventOfferMode.ChristmasWithBook -> EventOfferMode.ChristmasWithBook
                    EventOfferMode.BlackFridayWithCollectionRef -> EventOfferMode.BlackFridayWithBook
                    EventOfferMode.BlackFridayWithBook -> EventOfferMode.BlackFridayWithBook
                }


            offerItems.firstOrNull { it.offerType == OfferType.CollectionRef } != null ->
                when(requestedOfferMode) {
                    EventOfferMode.ChristmasWithCollectionRef -> EventOfferMode.ChristmasWithCollectionRef
                    EventOfferMode.ChristmasWithBook -> EventOfferMode.ChristmasWithCollectionRef
                    EventOfferMode.BlackFridayWithCollectionRef -> EventOfferMode.BlackFridayWithCollectionRef
                    EventOfferMode.BlackFridayWithBook -> EventOfferMode.BlackFridayWithCollectionRef
                }


            // With only subscription offers the requested mode passes through unchanged. An empty
            // list, or one with none of these three types, yields null.
            offerItems.firstOrNull { it.offerType == OfferType.Subscription } != null ->
                when(requestedOfferMode) {
                    EventOfferMode.ChristmasWithCollectionRef -> EventOfferMode.ChristmasWithCollectionRef
                    EventOfferMode.ChristmasWithBook -> EventOfferMode.ChristmasWithBook
                    EventOfferMode.BlackFridayWithCollectionRef -> EventOfferMode.BlackFridayWithCollectionRef
                    EventOfferMode.BlackFridayWithBook -> EventOfferMode.BlackFridayWithBook
                }

            else -> null
        }

    /**
     * Reads only the second offer (index 1), so a book elsewhere in the list gives null.
     */
    val findBookId
        get() = offerItems.getOrNull(1)?.takeIf { it.offerType == OfferType.SellBook }?.offerObjectId

    /**
     * Null when there is no second offer or it is not a book. Otherwise true when that book has a
     * discount and false when it does not.
     */
    val hasBookWithDiscount: Boolean?
        get() = offerItems
            .getOrNull(1)
            ?.takeIf { it.offerType == OfferType.SellBook }
            ?.let { it.discount != null }
}
