/*
 * Drives an auth dialog by folding one-tap sign-in responses, Google account connection results
 * and existing-account outcomes into the single authUiState the UI observes. getResponseOneTap
 * sets Loading and asks the use case for a one-tap response. That response comes back through the
 * mediator source, and a non-null result is emitted into stateBeginSignInResult, which the UI
 * reads as beginSignInResult. Connecting Google credentials runs under authExceptionHandler, so a
 * thrown error also ends in a Failure state.
 */
package com.valdarix.fling.feature.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.ResponseAuth
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AuthRequiredDialogViewModel @Inject constructor(
    private val appResources: AppResources,
    authRepo: AuthRepo,
    private val appLocalStorage: AppLocalStorage,
    private val authUseCase: AuthUseCase,
    private val audioPlayerManager: AudioPlayerManager,
    private val analytics: SwissKnifeAnalytics
) : ViewModel() {

    val appAuthState: LiveData<FirebaseUser?> = authRepo.authUserState.asLiveData()

    val oneTapClient: SignInClient = authUseCase.oneTapClient

    val beginSignInResult: LiveData<BeginSignInResult?> = authUseCase.stateBeginSignInResult.asLiveData()

    val authUiState: MediatorLiveData<UiStateAuth> = MediatorLiveData<UiStateAuth>().apply {
        // Each emission of the use case's one-tap response flow is routed to
        // updateAuthStateOneTapSignIn while authUiState has an active observer.
        addSource(authUseCase.oneTapSignInResponse.asLiveData()) { data ->
            updateAuthStateOneTapSignIn(data)
        }
    }

    val authInProgress = authUiState.value is UiStateAuth.Loading

    fun resetProgress(onDelete: () -> Unit) {
        viewModelScope.launch {
            // The audio player is shut down before the deletion is attempted, whatever its result.
            audioPlayerManager.shutDown()
            // Only Success resets analytics and calls onDelete; any other response leaves
            // authUiState unchanged and never invokes the callback.
            when (authUseCase.deleteAccount()) {
                is ResponseAuth.Success -> {
                    analytics.reset()
                    onDelete()
                }
                else -> Unit
            }
        }
    }

    fun getResponseOneTap() {
        viewModelScope.launch {
            authUiState.value = UiStateAuth.Loading
            authUseCase.getResponseOneTap()
        }
    }

    fun saveGoogleIdToken(googleIdToken: String?) {
        appLocalStorage.googleIdToken = googleIdToken
    }

    /**
     * Returns the launched Job; any exception thrown inside is turned into a Failure state by
     * authExceptionHandler.
     */
    fun connectGoogleAccount(googleCredentials: AuthCredential) = viewModelScope.launch(
        authExceptionHandler
    ) {
        authUseCase.checkAndCreateGoogleIsNewUser(googleCredentials).also {
            authUiState.value = updateAuthStateConnectGoogle(it)
        }
    }

    fun updateAuthExistingAcc(isSuccess: Boolean?) {
        // Both null and false count as failure, e.g. isSuccess = null yields the failed-auth
        // message.
        val authState = if (isSuccess == true) {
            // Created, not new and not anonymous, which marks the existing-account case.
            UiStateAuth.Success(AuthUser(true, false, false))
        } else {
            UiStateAuth.Failure(appResources.getString(R.string.auth_warning_dialog_text_failed_auth))
        }
        // The existing-account prompt flag is cleared on both success and failure.
        authUseCase.showExistingAccount.tryEmit(false)
        authUiState.value = authState
    }

    private fun updateAuthStateConnectGoogle(responseAuth: ResponseAuth<Boolean?>) = when (responseAuth) {
        is ResponseAuth.Success -> {
            // Created and new, not anonymous.
            UiStateAuth.Success(AuthUser(true, true, false))
        }
        is ResponseAuth.Failure -> {
            // The exception's own message is preferred, and the generic create-user string is used
            // only when it is null.
            UiStateAuth.Failure(
                responseAuth.e.message
                    ?: appResources.getString(R.string.auth_snack_failed_create_user)
            )
        }
        ResponseAuth.Loading -> UiStateAuth.Loading
    }

    private fun updateAuthStateOneTapSignIn(responseAuth: ResponseAuth<BeginSignInResult?>) {
        // Loading responses fall to the else branch and are ignored.
        when (responseAuth) {
            is ResponseAuth.Success -> {
                responseAuth.data?.let {
                    // Success does not change authUiState here, so it stays Loading until a later
                    // step sets it.
                    authUseCase.stateBeginSignInResult.tryEmit(it)
                } ?: run {
                    authUiState.value = UiStateAuth.Failure(
                        appResources.getString(R.string.auth_snack_failed_create_user)
                    )
                }
            }
            is ResponseAuth.Failure -> {
                authUiState.value = UiStateAuth.Failure(
                    appResources.getString(R.string.auth_snack_failed_create_user)
                )
            }
            else -> Unit
        }
    }

    // Reports errors thrown while connecting a Google account as a failed auth state
    val authExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        authUiState.postValue(
            UiStateAuth.Failure(
                throwable.message ?: appResources.getString(R.string.auth_snack_failed_create_user)
            )
        )
    }
}
