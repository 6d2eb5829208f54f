package com.valdarix.fling.feature.blackfriday.usecase

/**
 * The seasonal event offer: Black Friday or Christmas, selling the year subscription beside a
 * collection link or beside a (discounted) book.
 */
enum class EventOfferMode {
    BlackFridayWithCollectionRef,
    BlackFridayWithBook,
    ChristmasWithCollectionRef,
    ChristmasWithBook;

    fun isBookOffer(): Boolean = this == BlackFridayWithBook || this == ChristmasWithBook
}
