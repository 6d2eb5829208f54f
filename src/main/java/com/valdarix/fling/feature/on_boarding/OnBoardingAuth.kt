/*
 * Runs the onboarding sign-in page, where the user either signs in with Google One Tap or skips
 * with anonymous sign-in, and both paths report back through the shared view model's authState.
 * Google sign-in goes back and forth with the view model. The tap asks it for a One Tap request,
 * the beginSignInResult observer launches the returned intent, and the activity result turns the
 * Google ID token into a Firebase credential that is handed back to it. A created user triggers
 * data loading, and once initialLoadingCompleted is true the page asks the view model to move on.
 */
package com.valdarix.fling.feature.on_boarding

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingAuthBinding
import com.valdarix.fling.feature.auth.AuthUser
import com.valdarix.fling.feature.auth.UiStateAuth
import com.valdarix.fling.feature.auth.reportEvent
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingAuth : Hilt_OnBoardingAuth() {

    /**
     * Injected by Hilt when the fragment attaches, so it is set before onCreateView wires the
     * click listeners that use it.
     */
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Scoped to the host activity, so every onboarding page shares this instance and its LiveData
     * state.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()
    /**
     * Kept as a field because the activity-result callback has no binding parameter and must reach
     * the views through it.
     */
    private var binding: FragmentOnBoardingAuthBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setupUi and subscribe run inside apply, before the field is assigned, so they must use
        // the parameter rather than the binding field.
        binding = FragmentOnBoardingAuthBinding.inflate(inflater, container, false).apply {
            setupUi(this)
            subscribe(this)
        }
        return binding!!.root
    }

    private fun setupUi(b: FragmentOnBoardingAuthBinding) {

        b.blockAuthMethods.apply {
            authGoogle.root.setOnClickListener {
                analytics.reportEvent("Authorize_Clicked", "onboarding", "google")
                // This only starts the request; the One Tap sheet appears when beginSignInResult
                // emits.
                viewModel.getResponseOneTap()
            }
            authApple.setOnClickListener {
                analytics.reportEvent("Authorize_Clicked", "onboarding", "apple")
            }
            authFacebook.setOnClickListener {
                analytics.reportEvent("Authorize_Clicked", "onboarding", "facebook")
            }
        }

        b.btnLogInLater.setOnClickListener {
            analytics.reportEvent("Onboarding_Authorize_Later_Clicked")
            // The anonymous result arrives through the same authState observer as Google's.
            viewModel.authAnonymous()
        }

        // Only for the DEFAULT app type, bg_image's bottom edge is moved from its layout anchor to
        // the bottom of save_progress.
        if (Clone.appType == AppType.DEFAULT) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(b.layout)
            constraintSet.clear(R.id.bg_image, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.bg_image, ConstraintSet.BOTTOM, R.id.save_progress, ConstraintSet.BOTTOM)
            constraintSet.applyTo(b.layout)
        }
    }

    /**
     * Retry path after a load error: if loading has finished, the page is completed, otherwise
     * loading is restarted and its completion reaches the initialLoadingCompleted observer.
     */
    private fun checkDataIsLoaded() {
        if (viewModel.initialLoadingCompleted.value == true) {
            moveNextStep()
        } else {
            viewModel.loadData()
        }
    }

    private fun moveNextStep() {
        viewModel.onPageCompleted(OnboardingPage.Auth)
    }

    private fun subscribe(b: FragmentOnBoardingAuthBinding) {
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Null or empty values are ignored, so no blank snackbar is shown.
            if (it.isNullOrEmpty()) return@observe

            // Once the snackbar is gone, retry the data check
            FlingSnackbar(requireView()).showError(it) {
                // view?. skips the retry if the view is gone 500 ms after the snackbar closes.
                view?.postDelayed(500) { checkDataIsLoaded() }
            }
        }

        viewModel.initialLoadingCompleted.observe(viewLifecycleOwner) {
            // Comparing with true treats a null value as not loaded.
            if (it == true) {
                Log.v("FlingProfile", "start loading books in auth")
                viewModel.moveNextAuth()
            }
        }

        // Null values are ignored, and each non-null value opens the One Tap intent through the
        // launcher.
        viewModel.beginSignInResult.observe(viewLifecycleOwner) { beginSignInResult ->
            beginSignInResult?.let { launch(it) }
        }

        viewModel.authState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiStateAuth.Loading -> changeStateAuthMethsUi(b, isLoading = true)
                is UiStateAuth.Success -> {
                    checkCreatedUser(b, state.authUser)
                }
                is UiStateAuth.Failure -> {
                    changeStateAuthMethsUi(b, isFailure = true)
                    FlingSnackbar(requireView()).showError(state.errorMessage)
                }
            }
        }
    }

    /**
     * Example: isLoading=true gives isEnable=false, which hides the buttons and shows the spinner.
     * isFailure=true gives true && !(false && false) = true, which shows the buttons and hides the
     * spinner.
     */
    private fun changeStateAuthMethsUi(
        b: FragmentOnBoardingAuthBinding?,
        isLoading: Boolean = false,
        isSuccess: Boolean = false,
        isFailure: Boolean = false
    ) {
        val isEnable = (!isLoading && !(isSuccess && !isFailure))
        b?.blockAuthMethods?.root?.isInvisible = !isEnable
        b?.btnLogInLater?.isInvisible = !isEnable
        b?.authLoad?.isVisible = isLoading
    }

    private fun checkCreatedUser(b: FragmentOnBoardingAuthBinding, authUser: AuthUser) {
        // A successful result whose user was not created is treated as a failure with the default
        // message.
        if (authUser.isCreated) {
            reportEventAuthFinish(authUser)
            viewModel.loadData()
        } else {
            changeStateAuthMethsUi(b, isFailure = true)
            showError()
        }
    }

    private fun reportEventAuthFinish(authUser: AuthUser) {
        // Anonymous sign-ins send no finish event, and every other user is reported with method
        // "google".
        if (!authUser.isAnonymous) {
            analytics.reportEvent("Authorize_Finished", "onboarding", "google", authUser.isNewUser)
        }
    }

    //ONETAP
    val launcher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Registered as a property initializer so the launcher exists before the fragment
                // is created, as AndroidX requires. getSignInCredentialFromIntent throws
                // ApiException when the result holds no usable credential.
                try {
                    val oneTapClient = viewModel.oneTapClient
                    val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
                    val idToken = credential.googleIdToken
                    // Only the ID token is passed, with no access token.
                    val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                    viewModel.saveGoogleIdToken(idToken)
                    viewModel.signInWithGoogle(firebaseCredential)
                } catch (e: ApiException) {
                    changeStateAuthMethsUi(binding, isFailure = true)
                    showError()
                }
            } else {
                // Any non-OK result, such as the user closing the sheet, restores the buttons and
                // shows the default error.
                changeStateAuthMethsUi(binding, isFailure = true)
                showError()
            }
        }

    fun launch(signInResult: BeginSignInResult) {
        val intentSenderRequest = IntentSenderRequest.Builder(signInResult.pendingIntent.intentSender).build()
        launcher.launch(intentSenderRequest)
    }

    /**
     * Without an argument, the generic failed-to-create-user string is shown.
     */
    fun showError(message: String? = null) {
        val message = message ?: getString(R.string.auth_snack_failed_create_user)
        FlingSnackbar(requireView()).showError(message)
    }
}
