// Stand-in for the OneSignal push SDK (its notifications module needs the real Firebase core and
// Cloud Messaging, which can't sit beside the Firebase stand-ins, and there is no OneSignal app
// here). It keeps what the SDK would send to its server on the device: the logged-in external id
// and the user's tags. No push arrives, so click listeners are only kept; the notification
// permission is answered from the system.
package com.onesignal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.onesignal.notifications.INotificationClickListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {
    private var context: Context? = null

    /** The external user id set by [login]. */
    private var externalId: String? = null

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun login(externalId: String) {
        if (this.externalId != externalId) User.clearTags()
        this.externalId = externalId
    }

    object User {
        private val tags = ConcurrentHashMap<String, String>()

        fun addTags(tags: Map<String, String>) {
            this.tags.putAll(tags)
        }

        fun getTags(): Map<String, String> = tags.toMap()

        internal fun clearTags() = tags.clear()
    }

    object Notifications {
        private val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()

        fun addClickListener(listener: INotificationClickListener) {
            clickListeners += listener
        }

        fun removeClickListener(listener: INotificationClickListener) {
            clickListeners -= listener
        }

        /** Whether the app may post notifications (no dialog is shown). */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean =
            context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
    }
}
