/*
 * Builds and logs one analytics event for the video player and its paywall from named, optional
 * arguments. Inside the block given to log, each non-null value becomes an event parameter under a
 * snake-case key, and the series' metadata is merged in when a series id is given.
 */
package com.valdarix.fling.feature.shortz.ui.videoplayer

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams

/**
 * Logs a player or paywall event of the video series: the given values under their event keys
 * (those left null are left out) and, with a series id, the series' properties.
 */
fun SwissKnifeAnalytics.reportEvent(
    name: String,
    source: String? = null,
    seriesId: String? = null,
    episodeNumber: Int? = null,
    seasonNumber: Int? = null,
    collection: String? = null,
    transition: String? = null,
    price: String? = null,
    period: String? = null,
    type: String? = null,
    playerLocked: Boolean? = null,
    offerType: String? = null,
    periodSubtype: List<String>? = null,
    subscriptionChosen: String? = null,
    prices: List<String>? = null,
    trialEnabled: Boolean? = null,
    watchOffer: Boolean? = null,
    wheelDiscountActivated: Boolean? = null,
    changeSource: String? = null,
    currentProgress: Float? = null,
    currentSecond: Int? = null,
) {
    log {
        // Nulls are filtered out before the event is built, so an unset argument adds no key, and
        // the !! cannot fail after the filter. A list such as listOf("week", "month") is sent as
        // "week;month".
        val params = mapOf(
            "source" to source,
            "collection" to collection,
            "transition" to transition,
            "price" to price,
            "period" to period,
            "type" to type,
            "player_locked" to playerLocked,
            "offer_type" to offerType,
            "period_subtype" to periodSubtype?.joinToString(";"),
            "subscription_chosen" to subscriptionChosen,
            "prices" to prices?.joinToString(";"),
            "trial_enabled" to trialEnabled,
            "watch_offer" to watchOffer,
            "wheel_discount_activated" to wheelDiscountActivated,
            "change_source" to changeSource,
            "current_progress" to currentProgress,
            "current_second" to currentSecond,
        ).filterValues { it != null }.mapValues { it.value!! }
        // Episode and season numbers reach the event only through the series metadata, so they are
        // not logged without a series id.
        val meta = seriesId?.let { seriesMeta(it, episodeNumber, seasonNumber) }
        // In a map sum the right side wins, so a key found in both maps takes the metadata's
        // value.
        AnalyticsEvent(name, params + meta?.toEvenParams().orEmpty())
    }
}
