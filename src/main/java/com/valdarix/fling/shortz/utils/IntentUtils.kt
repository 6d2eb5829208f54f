/*
 * Opens a URI in an activity that handles ACTION_VIEW; if starting it throws, for example when
 * there is no handler, the error is only logged.
 */
package com.valdarix.fling.shortz.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

fun Uri.open(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, this)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        Log.e("IntentUtils", "Failed to resolve activity for $this", e)
    }
}
