// Stand-in for Firebase Crashlytics (no Firebase project here). Non-fatal reports go to the log,
// with their custom keys.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
    }

    fun recordException(throwable: Throwable, keysAndValues: CustomKeysAndValues) {
        Log.w(TAG, "non-fatal ${keysAndValues.values}", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

/** Custom keys attached to one report. */
class CustomKeysAndValues private constructor(val values: Map<String, Any>) {
    class Builder {
        private val values = linkedMapOf<String, Any>()

        fun putString(key: String, value: String) = apply { values[key] = value }

        fun putInt(key: String, value: Int) = apply { values[key] = value }

        fun build() = CustomKeysAndValues(values.toMap())
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
