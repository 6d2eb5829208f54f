/*
 * Opens a Uri with whatever app handles ACTION_VIEW, or first tries the Chrome package and falls
 * back to the generic open; failures are logged, not thrown.
 */
package com.valdarix.fling.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

fun Uri.open(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, this)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        Log.e("IntentUtils", "Failet to resolve activity for $this", e)
    }
}

/**
 * The callback gets true only when startActivity aimed at Chrome succeeds; on any exception it
 * gets false before the generic open is tried.
 */
fun Uri.openChrome(context: Context, openChromeBrowser: (Boolean) -> Unit) {
    val intent = Intent(Intent.ACTION_VIEW, this)
    intent.setPackage("com.android.chrome")
    try {
        context.startActivity(intent)
        openChromeBrowser.invoke(true)
    } catch (e: Exception) {
        Log.e("IntentUtils", "Failed open Chrome for $this", e)
        openChromeBrowser.invoke(false)
        this.open(context)
    }
}
