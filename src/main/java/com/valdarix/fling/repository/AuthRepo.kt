package com.valdarix.fling.repository

import android.content.Context
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.repository.utils.asCoroutine
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in Firebase user and the sign-in steps: anonymous sign-in, Google One Tap, linking a
 * Google account to the anonymous user, re-authentication and removal.
 */
@Singleton
class AuthRepo @Inject constructor(
    @ApplicationContext context: Context,
    private val appLocalStorage: AppLocalStorage,
) {
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val _authUserState = MutableStateFlow(auth.currentUser)

    /** The current user; null while nobody is signed in. */
    val authUserState: StateFlow<FirebaseUser?> = _authUserState

    val oneTapClient: SignInClient = Identity.getSignInClient(context)

    init {
        auth.addAuthStateListener { _authUserState.value = it.currentUser }
    }

    /** Signs in anonymously; null when that fails. */
    suspend fun authorize(): AuthResult? = runCatching { auth.signInAnonymously().asCoroutine() }.getOrNull()

    suspend fun oneTapSignInWithGoogle(): ResponseAuth<BeginSignInResult> = try {
        ResponseAuth.Success(oneTapClient.beginSignIn(BeginSignInRequest.builder().build()).asCoroutine())
    } catch (e: Exception) {
        ResponseAuth.Failure(e)
    }

    suspend fun firebaseSignInWithGoogle(credential: AuthCredential): AuthResult? =
        runCatching { auth.signInWithCredential(credential).asCoroutine() }.getOrNull()

    /** Creation time of the current account in epoch milliseconds. */
    fun getAccountCreationDate(): Long? = auth.currentUser?.metadata?.creationTimestamp

    /** Links the Google account to the current user; a collision with another user is thrown. */
    suspend fun linkGoogleAccount(credential: AuthCredential): AuthResult? =
        auth.currentUser?.linkWithCredential(credential)?.asCoroutine()

    fun signOut() {
        oneTapClient.signOut()
        auth.signOut()
    }

    /**
     * Proves the sign-in again before a removal: an anonymous user needs nothing, a Google user the
     * id token saved at sign-in.
     */
    suspend fun reAuth(): ResponseAuth<Unit> {
        val user = auth.currentUser ?: return ResponseAuth.Failure(IllegalStateException("No signed-in user"))
        if (user.isAnonymous) return ResponseAuth.Success(Unit)
        return try {
            user.reauthenticate(GoogleAuthProvider.getCredential(appLocalStorage.googleIdToken, null)).asCoroutine()
            ResponseAuth.Success(Unit)
        } catch (e: Exception) {
            ResponseAuth.Failure(e)
        }
    }

    suspend fun removeUser(): ResponseAuth<Unit> {
        val user = auth.currentUser ?: return ResponseAuth.Failure(IllegalStateException("No signed-in user"))
        return try {
            user.delete().asCoroutine()
            ResponseAuth.Success(Unit)
        } catch (e: Exception) {
            ResponseAuth.Failure(e)
        }
    }

    /** The id token of the current user for the backend, or null when signed out. */
    suspend fun getAuthToken(): String? = auth.currentUser?.getIdToken(false)?.asCoroutine()?.token
}
