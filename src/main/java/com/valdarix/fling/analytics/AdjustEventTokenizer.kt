/*
 * Maps an analytics event to a token string, or to null when it has none. The event's class is
 * matched first, and the event name is used as the fallback. Many branches return null explicitly,
 * which behaves exactly like their else branches.
 */
package com.valdarix.fling.analytics

/**
 * A null from the class lookup falls through to the name lookup. For example, a RetentionD1 event
 * gets a token only if its eventName appears in the name table.
 */
fun adjustTokenizer(event: AnalyticsEvent): String? {
    return tokenByEventClass(event) ?: tokenByEventName(event.eventName)
}

/**
 * Only AppOpened, PlayerEpisodeFinished and ReaderEpisodeFinished produce a token here. Every
 * other class, listed or not, yields null and defers to the name.
 */
private fun tokenByEventClass(event: AnalyticsEvent): String? {
    return when (event) {
        is AnalyticsEvent.AppOpened -> "6wkfw1"
        is AnalyticsEvent.AdsViewed -> null
        is AnalyticsEvent.PlayerEpisodeStarted -> null
        is AnalyticsEvent.PlayerEpisodeFinished -> "b5g5uj"
        is AnalyticsEvent.ReaderEpisodeStarted -> null
        is AnalyticsEvent.ReaderEpisodeFinished -> "gyrlph"
        is AnalyticsEvent.FemaleFirstEpisodeFinished -> null
        is AnalyticsEvent.MaleFirstEpisodeFinished -> null
        is AnalyticsEvent.NonBinaryFirstEpisodeFinished -> null
        is AnalyticsEvent.RetentionD1 -> null
        is AnalyticsEvent.RetentionD2 -> null
        is AnalyticsEvent.RetentionD3 -> null
        else -> null
    }
}

/**
 * Names are matched exactly and case-sensitively. "Ads_Viewed_5" gets a token, while
 * "Ads_Viewed_1" and any unlisted name such as "Ads_Viewed_4" get null.
 */
private fun tokenByEventName(eventName: String): String? {
    return when (eventName) {
        "Marketing_TS_30min_d0" -> null
        "Marketing_TS_60min_d0" -> "60wdht"
        "Marketing_TS_90min_d0" -> "8ybe7p"
        "Marketing_TS_120min_d0" -> null
        "Player_Episode_Finished_3" -> null
        "Player_Episode_Finished_5" -> "ae0c6k"
        "Player_Episode_Finished_7" -> null
        "Player_Episode_Finished_10" -> null
        "Player_Episode_Finished_15" -> null
        "Reader_Episode_Finished_3" -> null
        "Reader_Episode_Finished_5" -> "j8fnup"
        "Reader_Episode_Finished_7" -> null
        "Reader_Episode_Finished_10" -> null
        "Reader_Episode_Finished_15" -> null
        "Ads_Viewed_5" -> "yllvi0"
        "Ads_Viewed_10" -> "2rxxpn"
        "Ads_Viewed_20" -> "nf58n4"
        "Consuming_60min_Reached" -> "irpepp"
        "Consuming_120min_Reached" -> "9mtjln"
        "Consuming_180min_Reached" -> "spybmi"
        "AdRevenue_D3_Median" -> null
        "AdRevenue_D3_90P" -> null
        "Ads_Viewed_1" -> null
        "Ads_Viewed_2" -> null
        "Ads_Viewed_3" -> null
        "Ads_Viewed_7" -> null
        "Ads_Viewed_15" -> null
            "Marketing_Start_Session_3" -> null
    "Marketing_Start_Session_4" -> null
       "Episode_Finished_15" -> null
        "Episode_Finished_30" -> null
       "Episode_Finished_50" -> null
       "Episode_Finished_70" -> null
       "Episode_Finished_100" -> null
       "Episode_Finished_150" -> null
       "Episode_Finished_200" -> null
       "Episode_Finished_250" -> null
       "Episode_Finished_300" -> null
       "Episode_Finished_400" -> null
       "Episode_Finished_500" -> null
       "Episode_Finished_600" -> null
       "Episode_Finished_800" -> null
       "Episode_Finished_1000" -> null
       "Episode_Finished_1200" -> null
       "Episode_Finished_1500" -> null
       "Episode_Finished_2000" -> null
      "Episode_Finished_2500" -> null
        "User_logged" -> "xjuo68"
        "Survey_Revenue_Received" -> "aharo5"

        else -> null
    }
}
