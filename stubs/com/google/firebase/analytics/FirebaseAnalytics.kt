// Stand-in for Firebase Analytics (no Firebase project here). It accepts the user id, user
// properties and events and writes them to the log; the app instance id is a random id kept in
// the app's preferences, as the SDK keeps one per installation.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor(private val context: Context) {
    private val preferences = context.getSharedPreferences("firebase_analytics_stand_in", Context.MODE_PRIVATE)

    val appInstanceId: Task<String>
        get() {
            val id = preferences.getString(KEY_APP_INSTANCE_ID, null)
                ?: UUID.randomUUID().toString().replace("-", "").also {
                    preferences.edit().putString(KEY_APP_INSTANCE_ID, it).apply()
                }
            return Tasks.forResult(id)
        }

    fun setUserId(id: String?) {
        Log.d(TAG, "setUserId: $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "setUserProperty: $name = $value")
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "logEvent: $name ${params?.keySet()?.associateWith { params.get(it) }}")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private const val KEY_APP_INSTANCE_ID = "app_instance_id"

        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = synchronized(this) {
            instance?.takeIf { it.context === context.applicationContext }
                ?: FirebaseAnalytics(context.applicationContext).also { instance = it }
        }
    }
}
