package com.valdarix.fling.feature.buy_book

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records book-products load failures to Crashlytics without rethrowing.
 */
internal suspend fun handleBookProductsError(e: Throwable) {
    // Wrapping keeps the original error as the cause and names the view model.
    FirebaseCrashlytics.getInstance().recordException(
        Exception("Failed to load book products on BuyBookBottomSheetViewModel", e)
    )
}
