package com.valdarix.fling.repository.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the task and returns its result, or throws its exception (a cancelled task throws
 * CancellationException). The listener runs on the completing thread, so a finished task returns
 * at once without the main looper.
 */
suspend fun <T> Task<T>.asCoroutine(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener({ it.run() }) { task ->
        val exception = task.exception
        when {
            exception != null -> cont.resumeWithException(exception)
            task.isCanceled -> cont.cancel()
            else -> @Suppress("UNCHECKED_CAST") cont.resume(task.result as T)
        }
    }
}

/** Reports a failure of a background job to Crashlytics, wrapped with [message]. */
fun reportToCrashlyticsHandler(message: String) = CoroutineExceptionHandler { _, throwable ->
    FirebaseCrashlytics.getInstance().recordException(Exception(message, throwable))
}
