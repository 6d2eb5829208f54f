package com.valdarix.fling.feature.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.GoogleAuthProvider
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.NetworkManager
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.repository.ResponseAuth
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Runs the account action the warning dialog confirms: log out, delete the account, or sign into
 * the existing account the saved Google token belongs to. Log out and delete report through
 * [logoutState], the existing-account sign-in through [authState].
 */
class AuthWarningActionViewModel @Inject constructor(
    private val appLocalStorage: AppLocalStorage,
    private val audioPlayerManager: AudioPlayerManager,
    private val authUseCase: AuthUseCase,
    private val networkManager: NetworkManager,
    private val appResources: AppResources,
) : ViewModel() {

    private val _logoutState = MutableLiveData<ResponseAuth<*>>()
    val logoutState: LiveData<ResponseAuth<*>> = _logoutState

    private val _authState = MutableLiveData<ResponseAuth<*>>()
    val authState: LiveData<ResponseAuth<*>> = _authState

    fun signOut() {
        audioPlayerManager.shutDown()
        authUseCase.signOut()
        _logoutState.value = ResponseAuth.Success(Unit)
    }

    fun deleteAccount() {
        if (!networkManager.isNetworkConnected()) {
            _logoutState.value = noNetwork()
            return
        }
        _logoutState.value = ResponseAuth.Loading
        viewModelScope.launch {
            audioPlayerManager.shutDown()
            _logoutState.value = authUseCase.deleteAccount()
        }
    }

    /** Signs in with the Google account whose token was saved when linking it collided. */
    fun signInExistingAccount() {
        if (!networkManager.isNetworkConnected()) {
            _authState.value = noNetwork()
            return
        }
        _authState.value = ResponseAuth.Loading
        viewModelScope.launch {
            _authState.value = try {
                val credential = GoogleAuthProvider.getCredential(appLocalStorage.googleIdToken, null)
                authUseCase.checkAndCreateGoogleIsNewUser(credential)
            } catch (e: Exception) {
                ResponseAuth.Failure(e)
            }
        }
    }

    private fun noNetwork() = ResponseAuth.Failure(Exception(appResources.getString(R.string.snack_check_internet)))
}
