/*
 * Converts each EventOfferMode to a fixed integer and back, and to the analytics labels and yearly
 * price string for its event. The two Black Friday modes share one set of labels and one price,
 * and the two Christmas modes share another.
 */
package com.valdarix.fling.feature.blackfriday.usecase

/**
 * The numbers are written out by hand and must stay in step with toEventOfferMode, so that
 * converting a mode to its number and back returns the same mode.
 */
fun EventOfferMode.toOrdinal(): Int {
    return when (this) {
        EventOfferMode.BlackFridayWithCollectionRef -> 0
        EventOfferMode.BlackFridayWithBook -> 1
        EventOfferMode.ChristmasWithCollectionRef -> 2
        EventOfferMode.ChristmasWithBook -> 3
    }
}

/**
 * Only 0 to 3 are accepted; any other value, for example 4 or -1, throws IllegalArgumentException
 * instead of falling back to a default mode.
 */
fun Int.toEventOfferMode(): EventOfferMode {
    return when (this) {
        0 -> EventOfferMode.BlackFridayWithCollectionRef
        1 -> EventOfferMode.BlackFridayWithBook
        2 -> EventOfferMode.ChristmasWithCollectionRef
        3 -> EventOfferMode.ChristmasWithBook
        else -> throw IllegalArgumentException("Unknown ordinal")
    }
}

fun EventOfferMode.toAnalytics(): String {
    return when (this) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> "black_friday"
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> "christmas"
    }
}

fun EventOfferMode.toCollectionAnalytics(): String {
    return when (this) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> "black_friday_collection"
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> "christmas_collection"
    }
}

/**
 * Returns a preformatted dollar string for display, so it can't be used directly as a number.
 */
fun EventOfferMode.toYearPrice(): String {
    return when (this) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> "$49.99"
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> "$79.99"
    }
}
