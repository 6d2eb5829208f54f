// Stand-in for the Firebase SDK's FirebaseApp (com.google.firebase:firebase-common): holds the
// application context the other Firebase stand-ins use. Like the SDK's automatic start, it takes
// the running Application when nobody called initializeApp, and follows it when it changes.
package com.google.firebase

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: FirebaseApp? = null

        /** Whether the instance was set by initializeApp rather than taken from the application. */
        @Volatile
        private var initialized = false

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also {
                instance = it
                initialized = true
            }

        /**
         * The initialized app, else one for the running Application (a new one when that
         * Application changed, as for each test under Robolectric).
         */
        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(this) {
            instance?.takeIf { initialized } ?: currentApplication().let { app ->
                instance?.takeIf { it.applicationContext === app } ?: FirebaseApp(app).also { instance = it }
            }
        }

        @SuppressLint("PrivateApi")
        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as? Application
                ?: throw IllegalStateException("FirebaseApp is not initialized: no running application")
    }
}
