package com.valdarix.fling.repository.utils

/** A value that is being loaded, was loaded (possibly null), or failed to load. */
sealed class Response<out T> {
    data object Loading : Response<Nothing>()
    data class Success<out T>(val data: T?) : Response<T>()
    data class Error(val throwable: Throwable? = null) : Response<Nothing>()

    /** Runs the branch for this state; a successful load of null runs [error]. */
    fun handle(loading: () -> Unit, error: (Throwable?) -> Unit, success: (T) -> Unit) {
        when (this) {
            is Loading -> loading()
            is Error -> error(throwable)
            is Success -> if (data != null) success(data) else error(null)
        }
    }
}
