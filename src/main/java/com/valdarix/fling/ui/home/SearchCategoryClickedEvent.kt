/*
 * Builds the search filter event for a category tap on home; the analytics argument is not used,
 * and the filter reads by_ followed by the category id.
 */
package com.valdarix.fling.ui.home

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

class SearchCategoryClickedEvent(private val catId: String) :
  suspend (SwissKnifeAnalytics) -> AnalyticsEvent {
  override suspend fun invoke(analytics: SwissKnifeAnalytics): AnalyticsEvent {
    return AnalyticsEvent.SearchFilterClicked(
      filter = "by_$catId",
      "",
      "home",
    )
  }
}
