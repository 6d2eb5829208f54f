/*
 * Clients reach the player through AudioBinder.player, which creates a player on first access and
 * again after one was released. Every new player is attached to a single
 * PlayerNotificationManager, which is built once and reused. The notification listener moves the
 * service in and out of the foreground as the notification turns ongoing or not. onDestroy
 * detaches the notification, releases the player and unregisters the receiver that onCreate
 * registered.
 */
package com.valdarix.fling.feature.audio

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.ui.PlayerNotificationManager
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.event.AudioMediaButtonEvent
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The bound service that owns the app's [AudioPlayer]. Audio is read through the download cache,
 * so downloaded episodes play offline. While audio plays, the service runs in the foreground with
 * a media notification; its play, pause, rewind and forward buttons are reported as
 * [AudioMediaButtonEvent]s.
 */
@OptIn(UnstableApi::class)
@AndroidEntryPoint
class AudioOsService : Hilt_AudioOsService() {

    /**
     * This is a lateinit field, so reading it before injection has set it throws. createPlayer
     * takes the audio cache from it.
     */
    @Inject
    lateinit var downloadManager: FlingMediaDownloadManager

    private var audioPlayer: AudioPlayer? = null
    private var notificationManager: PlayerNotificationManager? = null

    /**
     * As an inner class, the binder reads the service's current audioPlayer, so a client that
     * keeps the binder across a release still reaches a live player.
     */
    inner class AudioBinder : Binder() {
        /** The service's player; a released one is replaced by a new one. */
        val player: AudioPlayer
            get() = audioPlayer?.takeUnless { it.isReleased } ?: createPlayer()
    }

    private val binder = AudioBinder()

    /**
     * Only the actions registered in onCreate arrive here, and an intent with no action is
     * dropped.
     */
    private val mediaButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let { EventBus.getDefault().post(AudioMediaButtonEvent(it)) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            MEDIA_BUTTON_ACTIONS.forEach { addAction(it) }
        }
        // The receiver is registered as not exported, so other apps cannot deliver these actions
        // to it.
        ContextCompat.registerReceiver(this, mediaButtonReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        unregisterReceiver(mediaButtonReceiver)
        // The notification is detached before the player is released, and a player that was
        // already released is not released again.
        notificationManager?.setPlayer(null)
        audioPlayer?.takeUnless { it.isReleased }?.release()
        audioPlayer = null
        super.onDestroy()
    }

    private fun createPlayer(): AudioPlayer {
        val upstream = DefaultDataSource.Factory(this, DefaultHttpDataSource.Factory())
        // Reads try the download cache first and fall back to the network. With a null write sink,
        // streamed data is never added to the cache, so only audio that is already cached plays
        // offline.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(downloadManager.cache)
            .setUpstreamDataSourceFactory(upstream)
            .setCacheWriteDataSinkFactory(null)
        val player = AudioPlayer(this, dataSourceFactory)
        audioPlayer = player
        // The notification manager is created only once and is pointed at each new player's
        // ExoPlayer, so a replaced player keeps the same notification.
        notificationManager = (notificationManager ?: createNotificationManager()).also {
            it.setPlayer(player.exoPlayer)
        }
        return player
    }

    private fun createNotificationManager(): PlayerNotificationManager =
        PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.audio_notification_channel)
            .setSmallIconResourceId(R.drawable.ic_notifications_black_24dp)
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence =
                    player.mediaMetadata.albumTitle ?: ""

                override fun getCurrentContentText(player: Player): CharSequence? =
                    player.mediaMetadata.title

                // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for
                // pending intents on recent Android versions, and FLAG_UPDATE_CURRENT updates an
                // existing intent with request code 0.
                override fun createCurrentContentIntent(player: Player): PendingIntent =
                    PendingIntent.getActivity(
                        this@AudioOsService,
                        0,
                        Intent(this@AudioOsService, MainActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? = null
            })
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(
                    notificationId: Int,
                    notification: Notification,
                    ongoing: Boolean
                ) {
                    // An ongoing notification promotes the service to the foreground. On Q and
                    // later, the media-playback service type is passed along with it.
                    if (ongoing) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(
                                notificationId,
                                notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                            )
                        } else {
                            startForeground(notificationId, notification)
                        }
                    } else {
                        // When the notification stops being ongoing, the service leaves the
                        // foreground but the notification stays, detached from the service.
                        stopForeground(STOP_FOREGROUND_DETACH)
                    }
                }

                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
            })
            .build()
            .apply {
                setUseRewindAction(true)
                setUseFastForwardAction(true)
                // The notification shows the rewind and fast-forward buttons, and hides next and
                // previous.
                setUseNextAction(false)
                setUsePreviousAction(false)
            }

    companion object {
        /**
         * The same id is used for the notification and for the foreground state it keeps.
         */
        const val NOTIFICATION_ID = 39322
        const val CHANNEL_ID = "channel_audio"

        /**
         * The receiver listens for these actions, which match the buttons the notification offers.
         */
        private val MEDIA_BUTTON_ACTIONS = listOf(
            PlayerNotificationManager.ACTION_PLAY,
            PlayerNotificationManager.ACTION_PAUSE,
            PlayerNotificationManager.ACTION_REWIND,
            PlayerNotificationManager.ACTION_FAST_FORWARD,
        )
    }
}
