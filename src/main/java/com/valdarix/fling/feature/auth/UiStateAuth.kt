package com.valdarix.fling.feature.auth

/**
 * What a sign-in screen shows: sign-in running, done for [authUser], or failed with a message.
 */
sealed class UiStateAuth {
    object Loading : UiStateAuth()
    data class Success(val authUser: AuthUser) : UiStateAuth()
    data class Failure(val errorMessage: String) : UiStateAuth()
}
