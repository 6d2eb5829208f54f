/*
 * Reports a failure while loading the recommendation book to Crashlytics. Its collector receiver
 * fits a flow catch handler, and it emits no fallback value.
 */
package com.valdarix.fling.ui.audio

import com.valdarix.fling.domain.data.BookWithBookmark
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.flow.FlowCollector

class LoadRecommendationBookErrorHandler {
    suspend operator fun FlowCollector<BookWithBookmark?>.invoke(
        e: Throwable
    ) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
