/*
 * Backs the profile screen: it exposes the crystal count, the mature-content flag, the premium
 * subscription, the anonymity flag and the one-tap sign-in flows as LiveData, and folds auth
 * outcomes into one authState. One-tap responses reach authState through the mediator source added
 * in init. A non-null result is re-emitted into stateBeginSignInResult for the UI to launch, and a
 * failure becomes UiStateAuth.Failure with a resource string. Google linking and the
 * existing-account result write authState directly. clearAuthState resets authState and both
 * shared flows, and errors other than cancellation reach authState through authExceptionHandler.
 */
package com.valdarix.fling.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.MatureContentUserCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.auth.AuthUser
import com.valdarix.fling.feature.auth.UiStateAuth
import com.valdarix.fling.repository.ResponseAuth
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthCredential
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    crystalFlowUseCase: CrystalFlowUseCase,
    private val matureContentUserCase: MatureContentUserCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val appLocalStorage: AppLocalStorage,
    private val authUseCase: AuthUseCase,
    private val billing: FlingBillingService,
    private val discountUseCase: DiscountUseCase,
    private val appResources: AppResources,
) : ViewModel() {

    val crystalCount = crystalFlowUseCase().asLiveData()

    val matureContent = matureContentUserCase.enabledMatureContentFlow().asLiveData()
    val premiumProduct = billing.getPremiumFreeSub().asLiveData()
    val appVersion = "v1.10.1(1340) googlePlayPublicRelease"

    val anonymUser = authUseCase.userIsAnonymous.asLiveData()

    //OneTap
    val oneTapClient: SignInClient = authUseCase.oneTapClient
    val beginSignInResult = authUseCase.stateBeginSignInResult.asLiveData()
    /**
     * Fed by the one-tap response source added in init and by direct writes from the methods
     * below; it holds null after clearAuthState.
     */
    val authState = MediatorLiveData<UiStateAuth>()
    val showExistingAccount = authUseCase.showExistingAccount.asLiveData()

    fun isWheelDiscountEnableForOffer() =  discountUseCase.isDiscountActive()

    fun setMatureContentEnabled(enabled: Boolean) {
        matureContentUserCase(enabled)
    }

    /**
     * Sets Loading before asking for the one-tap request; the outcome arrives later through
     * oneTapSignInResponse, not through the returned Job.
     */
    fun getResponseOneTap(): Job =
        viewModelScope.launch(authExceptionHandler) {
            authState.value = UiStateAuth.Loading
            authUseCase.getResponseOneTap()
        }

    init {
        // The converted flow is collected only while authState has an active observer, so one-tap
        // responses are handled only while the screen observes authState.
        authState.addSource(
            authUseCase.oneTapSignInResponse.asLiveData()
        ) { responseAuth ->
            updateAuthStateOneTapSignIn(responseAuth)
        }
    }

    fun connectGoogleAccount(googleCredentials: AuthCredential): Job =
        viewModelScope.launch(authExceptionHandler) {
            val res : ResponseAuth<Boolean> = authUseCase.connectGoogleAccount(googleCredentials)
            authState.value = updateAuthStateConnectGoogle(res)
        }

    fun saveGoogleIdToken(googleIdToken: String?) { appLocalStorage.googleIdToken = googleIdToken }

    private fun updateAuthStateOneTapSignIn(buildResult: ResponseAuth<BeginSignInResult>) {
        when (buildResult) {
            is ResponseAuth.Success -> {
                val user = buildResult.data
                if (user != null) {
                    // A non-null result goes on through stateBeginSignInResult, observed as
                    // beginSignInResult, instead of setting authState, so authState keeps the
                    // Loading set by getResponseOneTap.
                    authUseCase.stateBeginSignInResult.tryEmit(user)
                } else {
                    authState.value = UiStateAuth.Failure(
                        appResources.getString(R.string.auth_snack_failed_create_user)
                    )
                }
            }
            is ResponseAuth.Failure -> {
                authState.value = UiStateAuth.Failure(
                    appResources.getString(R.string.auth_snack_failed_create_user)
                )
            }
            else -> {}
        }
    }

    private fun updateAuthStateConnectGoogle(responseAuth: ResponseAuth<Boolean>): UiStateAuth = when (responseAuth) {
        is ResponseAuth.Loading -> UiStateAuth.Loading
        is ResponseAuth.Success -> UiStateAuth.Success(
            authUser = AuthUser(isCreated = true, isNewUser = true, isAnonymous = false)
        )
        is ResponseAuth.Failure -> {
            // Prefers the exception's own message and falls back to the generic failure string
            // only when that message is null.
            UiStateAuth.Failure(
                responseAuth.e.message
                    ?: appResources.getString(R.string.auth_snack_failed_create_user)
            )
        }
    }

    /**
     * Null and false both count as failure; only true gives a success, with isNewUser false,
     * unlike connectGoogleAccount, which reports isNewUser true.
     */
    fun updateAuthExistingAcc(isSuccess: Boolean?) {
        val auth = if (isSuccess == true) {
            UiStateAuth.Success(
                authUser = AuthUser(isCreated = true, isNewUser = false, isAnonymous = false)
            )
        } else {
            UiStateAuth.Failure(
                appResources.getString(R.string.auth_warning_dialog_text_failed_auth)
            )
        }
        // Hides the existing-account prompt before the result is published.
        authUseCase.showExistingAccount.tryEmit(false)
        authState.value = auth
    }

    // Resets the auth state and the one-tap sign-in flows
    fun clearAuthState() {
        authState.value = null
        authUseCase.stateBeginSignInResult.tryEmit(null)
        // Puts the one-tap response back to Loading, which the init source passes to
        // updateAuthStateOneTapSignIn, where it is ignored.
        authUseCase.oneTapSignInResponse.tryEmit(ResponseAuth.Loading)
    }

    /**
     * Catches uncaught exceptions from the auth launches. Cancellation is ignored so that leaving
     * the screen shows no error. For other exceptions the text is the resource string, a space,
     * then the exception message. For example, a null message leaves only the resource string and
     * a trailing space.
     */
    val authExceptionHandler = CoroutineExceptionHandler { _, exception ->
        run {
            when (exception) {
                is CancellationException -> { /*Do nothing if cancellationException*/
                }
                else -> {
                    authState.value = UiStateAuth.Failure(
                        "${appResources.getString(R.string.menu_view_profile_auth_error)}" +
                            " ${exception.message ?: ""}"
                    )
                }
            }
        }
    }
}
