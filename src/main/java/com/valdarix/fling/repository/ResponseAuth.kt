package com.valdarix.fling.repository

/** Outcome of a sign-in step: still running, done (with an optional value), or failed. */
sealed class ResponseAuth<out T> {
    data object Loading : ResponseAuth<Nothing>()
    data class Success<out T>(val data: T?) : ResponseAuth<T>()
    data class Failure(val e: Exception) : ResponseAuth<Nothing>()
}
