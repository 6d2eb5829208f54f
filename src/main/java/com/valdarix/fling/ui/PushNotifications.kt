package com.valdarix.fling.ui

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.valdarix.fling.MainActivity
import kotlinx.coroutines.launch

/**
 * The click handler of the current activity; one at a time, so a recreated activity replaces the
 * old one.
 */
private var notificationClickListener: INotificationClickListener? = null

/**
 * Asks for the permission to post notifications and opens the deep link a tapped push carries
 * (its launch URL, or a "deeplink" entry in its data) in [activity].
 */
fun requestAndSetupPushNotifications(activity: MainActivity) {
    cleanNotificationHandler(activity)
    val listener = object : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            val link = event.notification.launchURL
                ?: event.notification.additionalData?.optString("deeplink")?.takeIf { it.isNotEmpty() }
                ?: return
            activity.runOnUiThread { activity.handleDeepLink(Uri.parse(link)) }
        }
    }
    notificationClickListener = listener
    OneSignal.Notifications.addClickListener(listener)
    activity.lifecycleScope.launch {
        OneSignal.Notifications.requestPermission(true)
    }
}

fun cleanNotificationHandler(activity: MainActivity) {
    notificationClickListener?.let { OneSignal.Notifications.removeClickListener(it) }
    notificationClickListener = null
}
