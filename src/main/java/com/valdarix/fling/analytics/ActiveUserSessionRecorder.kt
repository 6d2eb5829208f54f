/*
 * Adds up active time in intervals. Each callback changes the count of started screens or the
 * playing flag, and then update closes the open interval and opens a new one if anything is still
 * active. The total and the per-milestone flags persist in SharedPreferences, while the open
 * interval lives only in memory.
 */
package com.valdarix.fling.analytics

import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Measures the time the user is active on the day of the first launch: while a screen of the app
 * is started or audio plays. Each 30, 60, 90 and 120 minutes reached on that day is reported once
 * ("Marketing_TS_60min_d0").
 */
@Singleton
class ActiveUserSessionRecorder @Inject constructor(
    @ApplicationContext context: Context,
    private val analytics: FlingAnalitycs,
    private val appLocalStorage: AppLocalStorage,
) {
    private val preferences = context.getSharedPreferences("ActiveUserSessionRecorder", Context.MODE_PRIVATE)

    private var startedActivities = 0
    private var isPlaying = false
    private var activeSince: Long? = null

    fun onActivityStarted() {
        startedActivities++
        update()
    }

    fun onActivityStopped() {
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        update()
    }

    fun onPlaybackStarted() {
        isPlaying = true
        update()
    }

    fun onPlaybackFinished() {
        isPlaying = false
        update()
    }

    private fun update() {
        val now = SystemClock.elapsedRealtime()
        // Example: a screen starts at 0 ms and playback starts at 4000 ms. The second update
        // records 4000 ms and reopens the interval at 4000.
        activeSince?.let { record(now - it) }
        activeSince = if (startedActivities > 0 || isPlaying) now else null
    }

    private fun record(activeMs: Long) {
        // Time outside the first launch day, or with no stored launch date, is dropped and never
        // saved for later.
        if (!isFirstLaunchDay()) return
        val total = preferences.getLong(KEY_ACTIVE_MS, 0L) + activeMs
        preferences.edit { putLong(KEY_ACTIVE_MS, total) }
        // A total of 65 minutes passes both 30 and 60. Each milestone is logged once, guarded by
        // its own flag.
        MILESTONES_MIN.filter { total >= it * 60_000L }.forEach { minutes ->
            val key = "reported_$minutes"
            if (!preferences.getBoolean(key, false)) {
                preferences.edit { putBoolean(key, true) }
                analytics.logEvent(AnalyticsEvent("Marketing_TS_${minutes}min_d0"))
            }
        }
    }

    private fun isFirstLaunchDay(): Boolean {
        val first = appLocalStorage.firstAppLaunchDate ?: return false
        // Builds a day key of year*1000 plus the day of the year, in the default time zone. Day of
        // year stays below 1000, so different days never share a key.
        val day = { date: Date -> Calendar.getInstance().apply { time = date }.let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) } }
        return day(first) == day(Date())
    }

    private companion object {
        const val KEY_ACTIVE_MS = "active_ms_d0"
        val MILESTONES_MIN = listOf(30, 60, 90, 120)
    }
}
