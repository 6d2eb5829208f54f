package com.valdarix.fling.feature.buy_book

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.BookWithBookmark

/**
 * The pages of the "no time left" sheet; the sheet's arguments carry the page by its ordinal.
 */
enum class BuyBookPage { Initial, Start, ChooseOption, BookNotSale, RemoveAds, Loading }

/** Loading the book the sheet offers. */
sealed class ActiveBookState {
    object Initial : ActiveBookState()
    object Loading : ActiveBookState()
    data class Success(val book: BookWithBookmark) : ActiveBookState()
    data class Error(val throwable: Throwable) : ActiveBookState()
}

/** The buy button: ready, or waiting for the purchase to start. */
enum class ButtonBuyBookState { Default, Loading }

/** The "more minutes" tap on the sheet, as a TimeEarnClicked event. */
internal suspend fun SwissKnifeAnalytics.logMoreMinutesClick(dialog: BuyBookBottomSheetDialog): AnalyticsEvent =
    TimeEarnClickedEvent(dialog)(this)
