/*
 * Runs the app's sign-in and account lifecycle: first sign-in through authRepo.authorize, Google
 * One Tap sign-in, linking a Google credential to the current user, sign-out and account deletion.
 * AuthRepo does the authentication, while FlingUserProfileRepo and NewUserProfileUserCase load or
 * create the stored profile. AppLocalStorage keeps the creation date and is cleared on sign-out or
 * successful deletion. The UI gets state through three flows: oneTapSignInResponse is filled by
 * getResponseOneTap, stateBeginSignInResult is cleared after a successful sign-in or link, and
 * showExistingAccount is raised on an account collision. Failures are recorded in Crashlytics and
 * returned as ResponseAuth.Failure with localized messages.
 */
package com.valdarix.fling.domain.usecase

import android.content.Context

import com.valdarix.fling.R
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.setUserAuthorized
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.repository.ResponseAuth
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class AuthUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepo: AuthRepo,
    private val appLocalStorage: AppLocalStorage,
    private val userProfileRepo: FlingUserProfileRepo,
    private val newUserProfileUserCase: NewUserProfileUserCase,
    private val analytics: FlingAnalitycs,
) {
    /**
     * The repo's client is read once, when this class is built.
     */
    val oneTapClient: SignInClient = authRepo.oneTapClient

    /**
     * Holds Loading until getResponseOneTap emits the repo's result.
     */
    var oneTapSignInResponse: MutableStateFlow<ResponseAuth<BeginSignInResult>> =
        MutableStateFlow(ResponseAuth.Loading)

    /**
     * This class only ever sets this to null, after a successful Google sign-in or link.
     */
    val stateBeginSignInResult: MutableStateFlow<BeginSignInResult?> = MutableStateFlow(null)
    /**
     * Set true only by a collision in connectGoogleAccount; every other path through that method
     * sets it back to false.
     */
    val showExistingAccount: MutableStateFlow<Boolean> = MutableStateFlow(false)

    suspend fun createNewAnonymousUserProfile(isPremiumUser: Boolean): Boolean {
        // If authorize gives no uid, this returns false before any profile, date or analytics
        // change is made.
        val anonymousUser = authRepo.authorize()?.user?.uid ?: return false
        newUserProfileUserCase.createNewUser(anonymousUser, true, isPremiumUser)
        appLocalStorage.setCreationAccountDate(Date().time)
        analytics.setUserAuthorized(false)
        return true
    }

    suspend fun getResponseOneTap() {
        val responseSignIn = authRepo.oneTapSignInWithGoogle()
        // tryEmit on a MutableStateFlow always succeeds and replaces the previous value.
        oneTapSignInResponse.tryEmit(responseSignIn)
    }

    // Success carries whether a new profile was created for this Google user.
    suspend fun checkAndCreateGoogleIsNewUser(
        authCredential: AuthCredential,
        isPremiumUser: Boolean = false
    ): ResponseAuth<Boolean> {
        val googleUser = authRepo.firebaseSignInWithGoogle(authCredential)
        // A missing result or missing info counts as an existing user.
        val isNewUser = googleUser?.additionalUserInfo?.isNewUser ?: false
        val userId = googleUser?.user?.uid
        if (userId == null) {
            reportExceptionToFirebase(null, message = "Create user failed, userId is null")
            return ResponseAuth.Failure(
                Exception(
                    context.getString(R.string.auth_snack_failed_create_user)
                )
            )
        }
        // Uses the current time when the repo has no creation date.
        appLocalStorage.setCreationAccountDate(authRepo.getAccountCreationDate() ?: Date().time)
        stateBeginSignInResult.tryEmit(null)
        googleUser?.user?.let {
            analytics.setUserAuthorized(!it.isAnonymous)
        }
        // Existing users get their stored profile loaded, and new users get a fresh profile with
        // the second flag false.
        if (!isNewUser) {
            loadProfile(userId)
        } else {
            newUserProfileUserCase.createNewUser(userId, false, isPremiumUser)
        }
        // An existing user still gets Success(false) even if loading the profile failed, because
        // loadProfile swallows errors.
        return ResponseAuth.Success(isNewUser)
    }

    suspend fun connectGoogleAccount(authCredential: AuthCredential): ResponseAuth<Boolean> {
        try {
            val authResult = authRepo.linkGoogleAccount(authCredential)
            val currentUser = authResult?.user
            // Reset before the null check so an earlier collision flag does not linger.
            showExistingAccount.tryEmit(false)
            if (currentUser != null) {
                analytics.setUserAuthorized(!currentUser.isAnonymous)
                stateBeginSignInResult.tryEmit(null)
                return ResponseAuth.Success(true)
            } else {
                reportExceptionToFirebase(null, "LinkGoogleAccount: User is null")
                return ResponseAuth.Failure(
                    Exception(
                        context.getString(R.string.auth_snack_failed_connect_acc),
                    ),
                )
            }
        } catch (e: FirebaseAuthUserCollisionException) {
            // The Google account already belongs to another user: let the UI offer that account.
            showExistingAccount.tryEmit(true)
            // Returns neither Success nor Failure; the collision is signalled only through
            // showExistingAccount.
            return ResponseAuth.Loading
        } catch (e: Exception) {
            reportExceptionToFirebase(e, "Connect acc failed")
            showExistingAccount.tryEmit(false)
            return ResponseAuth.Failure(
                Exception(
                    context.getString(R.string.auth_snack_failed_connect_acc),
                ),
            )
        }
    }

    private suspend fun loadProfile(userId: String) {
        // Errors are reported and turned into null, so a failed load leaves the current profile
        // state unchanged.
        val profile: UserProfileModel? = try {
            userProfileRepo.loadProfile(userId)
        } catch (e: Exception) {
            reportExceptionToFirebase(e, "Load profile failed")
            null
        }
        if (profile != null) {
            userProfileRepo.loadExistingProfile(profile)
        }
    }

    fun signOut() {
        authRepo.signOut()
        appLocalStorage.clearAllData()
    }

    suspend fun deleteAccount(): ResponseAuth<Unit> {
        val userId = authRepo.authUserState.value?.uid
        // With no signed-in user there is nothing to reauthenticate, so only local data is cleared
        // and Success(null) is returned.
        if (userId == null) {
            appLocalStorage.clearAllData()
            return ResponseAuth.Success(null)
        }

        // Deletion only goes ahead after this reauth returns Success.
        val reAuthResponse = authRepo.reAuth()

        // Any reauth state other than Success or Failure counts as failure, so local data is
        // kept and neither the profile nor the auth user is deleted.
        val deleteResponse: ResponseAuth<Unit> = when (reAuthResponse) {
            is ResponseAuth.Success -> {
                // A failed profile deletion is reported and the auth user is kept.
                try {
                    // The profile is deleted before the auth user, so if removeUser throws, the
                    // profile is already gone. The result of removeUser becomes deleteResponse.
                    userProfileRepo.deleteUser(userId)
                    authRepo.removeUser()
                } catch (e: Exception) {
                    reportExceptionToFirebase(e, "Failed profile deletion")
                    ResponseAuth.Failure(e)
                }
            }
            is ResponseAuth.Failure -> {
                reportExceptionToFirebase(null, "Failed user reauth")
                reAuthResponse
            }
            else -> {
                reportExceptionToFirebase(null, "User reauth did not complete")
                ResponseAuth.Failure(Exception("User reauth did not complete"))
            }
        }

        // Local data is cleared only after a successful delete, so after a failure the user's
        // local state is still there.
        if (deleteResponse is ResponseAuth.Success) {
            appLocalStorage.clearAllData()
        }
        return deleteResponse
    }

    fun reportExceptionToFirebase(exception: Exception?, message: String) {
        // Wraps the cause in a new Exception carrying the message, which also allows a null cause.
        FirebaseCrashlytics.getInstance().recordException(Exception(message, exception))
    }

    /**
     * A missing user maps to false, so a signed-out state reads as not anonymous.
     */
    val userIsAnonymous: Flow<Boolean> = authRepo.authUserState.map { it?.isAnonymous ?: false }
}
