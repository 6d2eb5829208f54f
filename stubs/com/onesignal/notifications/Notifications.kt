// Stand-in types of the OneSignal notifications API (see com.onesignal.OneSignal).
package com.onesignal.notifications

import org.json.JSONObject

interface INotification {
    val launchURL: String?
    val additionalData: JSONObject?
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}
