package com.valdarix.fling.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retry

fun String.toUri(): Uri = Uri.parse(this)

/**
 * Event parameters as a Bundle: numbers stay numbers (whole ones as Long, others as Double),
 * strings and booleans keep their type, anything else is written as its text.
 */
fun Map<String, Any?>.toBundle(): Bundle = Bundle().also { bundle ->
    forEach { (key, value) ->
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putLong(key, value.toLong())
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putDouble(key, value.toDouble())
            is Double -> bundle.putDouble(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
}

/**
 * Plays [uri] muted and over and over (the paywall background videos).
 */
fun ExoPlayer.playLooped(uri: Uri) {
    setMediaItem(MediaItem.fromUri(uri))
    repeatMode = Player.REPEAT_MODE_ALL
    volume = 0f
    prepare()
    playWhenReady = true
}

fun Context.registerNotificationChannel(
    id: String,
    name: String,
    importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }
}

/**
 * The same flow, run again up to [retries] times, a second apart, when it fails.
 */
fun <T> retryOnError(flow: Flow<T>, retries: Long = 3, delayMs: Long = 1000): Flow<T> =
    flow.retry(retries) {
        delay(delayMs)
        true
    }

/**
 * The latest value of each flow, in the order of [flows].
 */
fun combineBooleanFlows(flows: List<Flow<Boolean>>): Flow<List<Boolean>> =
    if (flows.isEmpty()) flowOf(emptyList()) else combine(flows) { it.toList() }

object AnrUtils {
    /**
     * Blocks the calling (main) thread long enough for the ANR watcher to report it. Debug only.
     */
    fun sleepAnr() {
        Thread.sleep(TimeUnit.SECONDS.toMillis(10))
    }
}

/**
 * Users in their first week since the first launch are "new"; after that, "old".
 */
private val NEW_USER_PERIOD_MS = TimeUnit.DAYS.toMillis(7)

fun AppLocalStorage.getUserSegment(): String = if (useBooksForNewbies) "new" else "old"

@JvmName("getUserSegmentOf")
fun getUserSegment(appLocalStorage: AppLocalStorage): String = appLocalStorage.getUserSegment()

/**
 * New users get the books picked for newbies in the special categories.
 */
val AppLocalStorage.useBooksForNewbies: Boolean
    get() {
        val first = firstAppLaunchDate ?: return true
        return System.currentTimeMillis() - first.time < NEW_USER_PERIOD_MS
    }

@JvmName("getUseBooksForNewbiesOf")
fun getUseBooksForNewbies(appLocalStorage: AppLocalStorage): Boolean = appLocalStorage.useBooksForNewbies
