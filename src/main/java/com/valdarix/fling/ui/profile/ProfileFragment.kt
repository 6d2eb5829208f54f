/*
 * Profile and settings sheet shown as a full-screen dialog. setupViewCommon and subscribeUiCommon
 * build its rows against the binding. Linking a Google account runs in three steps.
 * launch(signInResult) opens the account picker from the sign-in result's intent sender. The
 * launcher callback then reads the Google id token from the picker's result. Finally it saves that
 * token and links the credential through the view model; a cancelled picker or an ApiException
 * resets the account UI and auth state instead. showConfirm opens AuthWarningActionDialog as a
 * child, and its answer comes back through the listener registered in onCreate.
 */
package com.valdarix.fling.ui.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentProfileBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.feature.auth.ActionAuthEnum
import com.valdarix.fling.feature.auth.AuthWarningActionDialog
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.free.PaywallFreeViewModel
import com.valdarix.fling.utils.showSingle
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The profile and settings sheet: links, notifications, mature content, parent mode, cache,
 * support, preferences, language, privacy consent, the remove-ads offer, subscription, and the
 * account (link a Google account, log out, delete). The rows are set up in ProfileFragmentHelper.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Filled by inject() in Hilt_ProfileFragment during onAttach; reading any of these before
     * attach throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var analytics: SwissKnifeAnalytics
    @Inject lateinit var billingService: FlingBillingService
    @Inject lateinit var timeBalanceManager: FlingTimeBalanceManager
    @Inject lateinit var remoteConfig: FlingRemoteConfig
    @Inject lateinit var adsManager: FlingPaywallAdsManager
    @Inject lateinit var appLocalStorage: AppLocalStorage
    @Inject lateinit var localeUseCase: LocaleUseCase

    /**
     * Both view models are scoped to this fragment. They are built by the factory that the base
     * class takes from AppComponent with this fragment's arguments.
     */
    val viewModel: ProfileViewModel by viewModels()
    val paywallViewModel: PaywallFreeViewModel by viewModels()

    /**
     * Set only between onCreateView and onDestroyView. The launcher callback can run outside that
     * window, so it passes this nullable value on.
     */
    private var binding: FragmentProfileBinding? = null

    /** The Google account picker; its credential links the account to the current user. */
    private val launcher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An ApiException raised anywhere in this block shows the failure state and an
                // error snackbar instead of linking the account.
                try {
                    val credential = viewModel.oneTapClient.getSignInCredentialFromIntent(result.data)
                    val idToken = credential.googleIdToken
                    // The token is saved before the link starts, so it is stored whatever the
                    // outcome of connectGoogleAccount.
                    viewModel.saveGoogleIdToken(idToken)
                    viewModel.connectGoogleAccount(GoogleAuthProvider.getCredential(idToken, null))
                } catch (e: ApiException) {
                    changeStateAuthMethsUi(binding, isFailure = true)
                    showError(getString(R.string.auth_snack_failed_create_user))
                }
            } else {
                // Any result code other than RESULT_OK, such as the user closing the picker,
                // counts as a failure.
                changeStateAuthMethsUi(binding, isFailure = true)
                viewModel.clearAuthState()
            }
        }

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is tied to this fragment's lifecycle rather than the view's. It stays
        // registered while the view is recreated, so a child dialog's answer is not lost.
        super.onCreate(savedInstanceState)
        // The confirmation of signing in to an existing account reports its outcome here; a plain
        // close carries no outcome.
        childFragmentManager.setFragmentResultListener(AuthWarningActionDialog.SIGN_IN_EXISTING_ACCOUNT_KEY, this) { _, result ->
            if (result.containsKey(AuthWarningActionDialog.RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY)) {
                viewModel.updateAuthExistingAcc(result.getBoolean(AuthWarningActionDialog.RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY))
            } else {
                viewModel.clearAuthState()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentProfileBinding.inflate(inflater, container, false)
        binding = b
        // Allowing state loss lets the close button dismiss the sheet even after the instance
        // state was saved, where a plain dismiss would throw.
        b.profileFragmentCloseButton.setOnClickListener { dismissAllowingStateLoss() }
        setupViewCommon(b)
        subscribeUiCommon(b)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun showConfirm(action: ActionAuthEnum) {
        // The dialog is shown on childFragmentManager, because that is where the result listener
        // from onCreate listens.
        AuthWarningActionDialog.newInstance(action).showSingle(childFragmentManager, "AuthWarningAction")
    }

    fun launch(signInResult: BeginSignInResult) {
        launcher.launch(IntentSenderRequest.Builder(signInResult.pendingIntent.intentSender).build())
    }

    fun showError(message: String) {
        // Needs the view to exist: requireView throws IllegalStateException before onCreateView or
        // after onDestroyView.
        FlingSnackbar(requireView()).showError(message)
    }
}
