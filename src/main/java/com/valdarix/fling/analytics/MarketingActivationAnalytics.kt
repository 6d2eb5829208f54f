/*
 * Counts a user's sessions, finished episodes, watched ads and early ad revenue in private shared
 * preferences, and turns chosen counts into marketing events. Each hook bumps a stored counter
 * through increment and, when the new value is a milestone, hands an event to logOnce, which sends
 * each event name at most once. Day-based checks use daysSinceFirstLaunch, which stays null until
 * local storage knows the first launch date.
 */
package com.valdarix.fling.analytics

import android.content.Context
import androidx.core.content.edit
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.repository.FlingUserProfileRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Marketing milestones of a new user, each reported once (the attribution SDK gets those with an
 * Adjust token, see adjustTokenizer): coming back on day 1 to 3 after the first launch, the 3rd
 * and 4th session, the 1st, 5th, … finished episode and watched ad, and the ad revenue of the
 * first three days passing the median and the 90th percentile of users.
 */
@Singleton
class MarketingActivationAnalytics @Inject constructor(
    @ApplicationContext context: Context,
    private val analytics: FlingAnalitycs,
    private val appLocalStorage: AppLocalStorage,
    private val userProfileRepo: FlingUserProfileRepo,
) {
    private val preferences = context.getSharedPreferences("MarketingActivationAnalytics", Context.MODE_PRIVATE)

    fun onActivityLaunched() {
        // Only day offsets 1, 2 and 3 report; day 0, later days and an unknown first launch (null)
        // match no branch, and repeated launches on the same day are absorbed by logOnce.
        when (daysSinceFirstLaunch()) {
            1 -> logOnce(AnalyticsEvent.RetentionD1())
            2 -> logOnce(AnalyticsEvent.RetentionD2())
            3 -> logOnce(AnalyticsEvent.RetentionD3())
        }
    }

    fun onAppSessionStarted() {
        // The counter is bumped before the check, so the first session reads 1 and the event fires
        // on the 3rd and 4th call.
        val sessions = increment(KEY_SESSIONS)
        if (sessions in SESSION_MILESTONES) {
            logOnce(AnalyticsEvent("Marketing_Start_Session_$sessions"))
        }
    }

    fun onAudioEpisodeFinished(episodeId: EpisodeId) {
        // The player may report the end of one episode more than once.
        val key = "${episodeId.bookId}:${episodeId.episodeIndex}"
        // Only the previously finished episode is remembered: finishing A then A counts A once,
        // but A, B, A counts it twice.
        if (preferences.getString(KEY_LAST_AUDIO_EPISODE, null) == key) return
        preferences.edit { putString(KEY_LAST_AUDIO_EPISODE, key) }
        onEpisodeFinished(KEY_AUDIO_EPISODES, "Player_Episode_Finished")
    }

    fun onTextEpisodeFinished() {
        onEpisodeFinished(KEY_TEXT_EPISODES, "Reader_Episode_Finished")
    }

    fun onAdWatched() {
        val ads = increment(KEY_ADS)
        if (ads in ADS_MILESTONES) {
            logOnce(AnalyticsEvent("Ads_Viewed_$ads"))
        }
    }

    /** [revenue] of one paid ad impression, in USD. */
    fun adRevenuePaid(revenue: Double) {
        // Runs only when the first launch is known and today is day 0, 1 or 2; a null day count
        // compares as not true and returns.
        if (daysSinceFirstLaunch()?.let { it < 3 } != true) return
        // Impressions add up into one stored total: 0.03 then 0.03 gives 0.06, which passes the
        // median threshold, while the 90th percentile waits for 0.35; both checks run on each call
        // and logOnce keeps repeats out.
        val total = preferences.getFloat(KEY_REVENUE_D3, 0f) + revenue.toFloat()
        preferences.edit { putFloat(KEY_REVENUE_D3, total) }
        if (total >= REVENUE_D3_MEDIAN) logOnce(AnalyticsEvent("AdRevenue_D3_Median"))
        if (total >= REVENUE_D3_90P) logOnce(AnalyticsEvent("AdRevenue_D3_90P"))
    }

    private fun onEpisodeFinished(counterKey: String, eventPrefix: String) {
        val ofKind = increment(counterKey)
        if (ofKind in KIND_EPISODE_MILESTONES) {
            logOnce(AnalyticsEvent("${eventPrefix}_$ofKind"))
        }
        val all = increment(KEY_ALL_EPISODES)
        // The gender event is tried only on the very first finish; if the profile is null or its
        // gender is none of the three, nothing is logged and no later finish can make it up.
        if (all == 1) {
            when (userProfileRepo.currentUserProfile?.gender) {
                UserGender.Female -> logOnce(AnalyticsEvent.FemaleFirstEpisodeFinished())
                UserGender.Male -> logOnce(AnalyticsEvent.MaleFirstEpisodeFinished())
                UserGender.NonBinary -> logOnce(AnalyticsEvent.NonBinaryFirstEpisodeFinished())
                else -> Unit
            }
        }
        if (all in ALL_EPISODE_MILESTONES) {
            logOnce(AnalyticsEvent("Episode_Finished_$all"))
        }
    }

    /** Calendar days from the first launch to today; null before the first launch is known. */
    private fun daysSinceFirstLaunch(): Int? {
        val first = appLocalStorage.firstAppLaunchDate ?: return null
        // Both dates are cut to local midnight and the gap is rounded, so a day that lasts 23 or
        // 25 hours across a daylight saving change still counts as one: 25 h / 24 h rounds to 1.
        return Math.round((startOfDay(Date()) - startOfDay(first)).toDouble() / DAY_MS).toInt()
    }

    private fun increment(key: String): Int {
        val value = preferences.getInt(key, 0) + 1
        preferences.edit { putInt(key, value) }
        return value
    }

    private fun logOnce(event: AnalyticsEvent) {
        // Deduplication goes by event name only, and the flag is written before the event is sent.
        val key = "reported_${event.eventName}"
        if (preferences.getBoolean(key, false)) return
        preferences.edit { putBoolean(key, true) }
        analytics.logEvent(event)
    }

    private companion object {
        const val KEY_SESSIONS = "sessions"
        const val KEY_ADS = "ads_watched"
        const val KEY_AUDIO_EPISODES = "audio_episodes_finished"
        const val KEY_TEXT_EPISODES = "text_episodes_finished"
        const val KEY_ALL_EPISODES = "episodes_finished"
        const val KEY_LAST_AUDIO_EPISODE = "last_audio_episode"
        const val KEY_REVENUE_D3 = "ad_revenue_d3"
        const val DAY_MS = 24 * 60 * 60 * 1000L

        const val REVENUE_D3_MEDIAN = 0.05f
        const val REVENUE_D3_90P = 0.35f

        val SESSION_MILESTONES = setOf(3, 4)
        val ADS_MILESTONES = setOf(1, 2, 3, 5, 7, 10, 15, 20)
        val KIND_EPISODE_MILESTONES = setOf(3, 5, 7, 10, 15)
        val ALL_EPISODE_MILESTONES = setOf(
            15, 30, 50, 70, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1200, 1500, 2000, 2500
        )

        fun startOfDay(date: Date): Long = Calendar.getInstance().run {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }
    }
}
