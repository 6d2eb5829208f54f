package com.valdarix.fling.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object NavUtils {
    /**
     * A navigation or analytics mapping that found no match: logged and sent to Crashlytics, so it
     * is seen without crashing the app.
     */
    fun reportAnalyticsError(message: String) {
        Log.e("NavUtils", message)
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
    }
}
