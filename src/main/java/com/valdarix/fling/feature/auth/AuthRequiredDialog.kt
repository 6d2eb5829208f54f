/*
 * Shows a dialog that the user cannot dismiss, offering Google One Tap sign-in or a progress
 * reset. A click on the Google button asks the view model for a One Tap request, and
 * `beginSignInResult` hands the request back to `launch`. The launcher result gives an ID token,
 * which is saved and connected through the view model. When `appAuthState` turns non-null, the
 * dialog closes. Boolean results that child fragments post under "SignInExistingAccountKey" are
 * passed to `updateAuthExistingAcc`.
 */
package com.valdarix.fling.feature.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.reportEvent
import com.valdarix.fling.databinding.DialogAuthRequiredBinding
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.ui.FlingSnackbar
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AuthRequiredDialog : Hilt_AuthRequiredDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private val viewModel by viewModels<AuthRequiredDialogViewModel>()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // Throws ApiException when the returned intent holds no usable credential,
                    // which the catch below turns into the error snackbar.
                    val credentials = viewModel.oneTapClient.getSignInCredentialFromIntent(result.data)
                    val googleIdToken = credentials.googleIdToken
                    // Only the Google ID token is used, so the access-token argument is null.
                    val googleCredentials: AuthCredential = GoogleAuthProvider.getCredential(googleIdToken, null)
                    viewModel.saveGoogleIdToken(googleIdToken)
                    viewModel.connectGoogleAccount(googleCredentials)
                } catch (e: ApiException) {
                    showError()
                }
            } else {
                // Cancelling the One Tap sheet also ends up here and shows the same generic error.
                showError()
            }
        }

    /**
     * Set only between onCreateView and onDestroyView, so calls to showError outside that window
     * do nothing.
     */
    private var binding: DialogAuthRequiredBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.log(AnalyticsEvent("Auth_Expired_Opened"))

        // Registered on childFragmentManager, so only results that child fragments set under this
        // key reach the view model.
        childFragmentManager.setFragmentResultListener("SignInExistingAccountKey", this) { _, bundle ->
            val result = bundle.getBoolean("ResultSignInExistingAccountKey")
            viewModel.updateAuthExistingAcc(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = DialogAuthRequiredBinding.inflate(inflater, container, false).also { this.binding = it }
        setupView(b)
        subscribeUi(b)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    private fun setupView(b: DialogAuthRequiredBinding) {
        // Back presses and outside taps are ignored, so the dialog closes only after an auth state
        // arrives or a reset is requested.
        setCancelable(false)
        b.authGoogle.root.setOnClickListener {
            // Ignores repeated taps while the view model reports a sign-in in progress.
            if (!viewModel.authInProgress) {
                analytics.reportEvent("Authorize_Clicked", "auth_expired", "google")
                viewModel.getResponseOneTap()
            }
        }
        b.authResetProgress.setOnClickListener {
            analytics.reportEvent("Profile_DeleteAccount_Confirm_Clicked", "auth_expired")
            // The dialog is dismissed right after this call without waiting for the callback, so
            // `activity?.let` skips navigation if no activity is attached by then.
            viewModel.resetProgress {
                activity?.let {
                    startActivity(Intent(it, OnBoardingActivity::class.java))
                    it.finish()
                }
            }
            dismissAllowingStateLoss()
        }
    }

    private fun subscribeUi(b: DialogAuthRequiredBinding) {
        // Any non-null auth state counts as success and closes the dialog.
        viewModel.appAuthState.observe(viewLifecycleOwner) { appAuth ->
            appAuth?.let {
                dismissAllowingStateLoss()
            }
        }

        // Each non-null result opens the One Tap UI once more.
        viewModel.beginSignInResult.observe(viewLifecycleOwner) { signInResult ->
            signInResult?.let {
                launch(signInResult)
            }
        }

        viewModel.authUiState.observe(viewLifecycleOwner) { authUiState ->

        }
    }

    fun launch(signInResult: BeginSignInResult) {
        val intent = IntentSenderRequest.Builder(signInResult.pendingIntent.intentSender).build()
        launcher.launch(intent)
    }

    fun showError(message: String? = null) {
        // Anchors the snackbar on the Google button and does nothing once the view is destroyed.
        binding?.authGoogle?.root?.let { view ->
            val text = message ?: getString(R.string.profile_dialog_text_error_auth)
            FlingSnackbar(view).showError(text)
        }
    }

    /**
     * Makes the dialog window use the NoBackgroundDialog style.
     */
    override fun getTheme(): Int {
        return R.style.NoBackgroundDialog
    }
}
