// Stand-in for the Firebase SDK's FirebaseApp (com.google.firebase:firebase-common): holds the
// application context the other Firebase stand-ins use. Like the SDK's automatic start, it takes
// the running Application when nobody called initializeApp.
package com.google.firebase

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = instance ?: synchronized(this) {
            instance ?: initializeApp(currentApplication())
        }

        @SuppressLint("PrivateApi")
        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as? Application
                ?: throw IllegalStateException("FirebaseApp is not initialized: no running application")
    }
}
