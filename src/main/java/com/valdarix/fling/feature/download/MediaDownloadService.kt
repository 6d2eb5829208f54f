/*
 * Runs as a Hilt-injected Media3 DownloadService that executes the add and remove commands sent by
 * FlingMediaDownloadManager. It drives the injected wrapper's exo DownloadManager, so the
 * wrapper's listener sees its changes. PlatformScheduler lets paused work resume once requirements
 * are met. While downloads run, it shows a progress notification that opens MainActivity.
 */
package com.valdarix.fling.feature.download

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.utils.registerNotificationChannel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MediaDownloadService : Hilt_MediaDownloadService(notificationId) {

    @Inject lateinit var downloadManager: FlingMediaDownloadManager
    /**
     * Lazy, so the service is used as a Context only after it is created.
     */
    private val scheduler by lazy {
        PlatformScheduler(this, jobId)
    }

    override fun onCreate() {
        super.onCreate()
        // Registered in onCreate, which runs before any start command can post the progress
        // notification on this channel.
        applicationContext.registerNotificationChannel(
            notificationChannelID,
            "Downloads",
            importance = NotificationManager.IMPORTANCE_LOW
        )
        downloadManager.exoDownloadManager.addListener(object : DownloadManager.Listener {})
    }

    override fun getDownloadManager(): DownloadManager = downloadManager.exoDownloadManager

    override fun getScheduler(): Scheduler = scheduler

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification = DownloadNotificationHelper(applicationContext, notificationChannelID)
        .buildProgressNotification(
            this,
            R.drawable.ic_notifications_black_24dp,
            createNotifyPendingIntent(),
            "Downloading content",
            downloads,
            notMetRequirements
        )

    companion object {
        const val notificationId = 39321
        // Identifies this service's JobScheduler job, so it must not clash with other job ids in
        // the app.
        const val jobId = 39321

        const val notificationChannelID = "channel_download"
    }

    private fun createNotifyPendingIntent() =
        PendingIntent.getActivity(
            applicationContext,
            0,
            Intent(applicationContext, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
