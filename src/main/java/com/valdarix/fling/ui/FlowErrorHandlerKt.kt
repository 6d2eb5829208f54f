package com.valdarix.fling.ui

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Catch exceptions for a given [Flow] and show a snackbar.
 *
 * @param logCatMessage If provided, an error-level message is logged together with the exception.
 */
fun <T> Flow<T>.catchAndReport(logCatMessage: String? = null) = catch {
    logCatMessage?.let { message -> Log.e("CatchAndReport", message, it) }
    // Only upstream exceptions reach here; afterwards the flow completes without emitting more.
    showSnackBar(it)
}
