package com.valdarix.fling.ui

import android.util.Log
import com.valdarix.fling.event.FragmentCommandEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import org.greenrobot.eventbus.EventBus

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

/**
 * Shows the error on the screen in front, from code that has no view: the activity that handles
 * FragmentCommandEvent runs it with its fragment manager once resumed.
 */
fun showSnackBar(throwable: Throwable) {
    val message = throwable.message ?: throwable.javaClass.simpleName
    EventBus.getDefault().post(FragmentCommandEvent { fm ->
        fm.fragments.lastOrNull { it.isVisible && it.view != null }?.view?.let { view ->
            FlingSnackbar(view).showError(message)
        }
    })
}
