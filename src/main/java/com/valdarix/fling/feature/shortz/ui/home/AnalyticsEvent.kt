/*
 * Builds an analytics event from the given name and whichever optional attributes are non-null,
 * then hands it to the analytics logger.
 */
package com.valdarix.fling.feature.shortz.ui.home

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams

fun SwissKnifeAnalytics.reportEvent(
  eventName: String,
  source: String? = null,
  seriesId: String? = null,
  collectionType: String? = null,
  episodeNumber: Int? = null,
  seasonNumber: Int? = null
) {
  log {
    // Series metadata is built only when seriesId is present, so episode and season numbers are
    // dropped without it.
    val meta = seriesId?.let { seriesMeta(it, episodeNumber, seasonNumber) }
    val map = mutableMapOf<String, Any>()
    // Null arguments are left out of the map rather than stored, because the map holds only
    // non-null values.
    source?.let {
      map["source"] = it
    }
    collectionType?.let {
      map["collection_type"] = it
    }
    meta?.let {
      // These are merged last, so any key that matches "source" or "collection_type" overwrites
      // the earlier value.
      map.putAll(it.toEvenParams())
    }
    AnalyticsEvent(eventName, map)
  }
}
