/*
 * Shows a confirmation dialog for one of three account actions: log out, delete account, or sign
 * in to an existing account. The action arrives as an enum ordinal in the arguments and is read
 * back in onCreate. onCreateView then sets the texts, the button color and the click handlers, and
 * starts observing two view-model LiveData streams. A confirm click logs an analytics event and
 * calls the matching view-model method. The logoutState observer handles navigation away, while
 * the authState observer publishes a fragment result and closes the dialog.
 */
package com.valdarix.fling.feature.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogAuthWarningActionBinding
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.repository.ResponseAuth
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AuthWarningActionDialog : Hilt_AuthWarningActionDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Set in onCreateView; setupView and subscribeUi receive it as a parameter instead of reading
     * this field.
     */
    private var binding: DialogAuthWarningActionBinding? = null

    private val viewModel: AuthWarningActionViewModel by viewModels()

    /**
     * Stays LOG_OUT when there are no arguments or the stored ordinal is negative.
     */
    private var actionAuthEnum: ActionAuthEnum = ActionAuthEnum.LOG_OUT

    override fun getTheme() = R.style.NoBackgroundDialog

    companion object {

        const val SIGN_IN_EXISTING_ACCOUNT_KEY = "SignInExistingAccountKey"
        const val RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY = "ResultSignInExistingAccountKey"

        /**
         * Only the ordinal is stored, so reordering the ActionAuthEnum constants changes which
         * action an existing argument bundle selects.
         */
        fun newInstance(actionAuthEnum: ActionAuthEnum) = AuthWarningActionDialog().apply {
            arguments = bundleOf(
                "action" to actionAuthEnum.ordinal
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, which selects the first enum constant; an
            // ordinal at or above the constant count makes values()[v] throw.
            val v = it.getInt("action")
            actionAuthEnum = if (v >= 0) ActionAuthEnum.values()[v] else actionAuthEnum
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogAuthWarningActionBinding.inflate(inflater, container, false)
        return binding!!.apply {
            setupView(this)
            subscribeUi(this)
        }.root
    }

    private fun setupView(b: DialogAuthWarningActionBinding) = with(b) {
        val title = getTitle()
        titleDialog.text = title
        // For EXISTING_ACCOUNT the button reads the restore label; for LOG_OUT and DELETE_ACCOUNT
        // it repeats the title text.
        btnContinueAction.text = if (actionAuthEnum == ActionAuthEnum.EXISTING_ACCOUNT) {
            getString(R.string.auth_warning_dialog_button_restore)
        } else {
            title
        }
        descDialog.text = getWarningText()

        // Close and cancel both send a null result, but only cancel reports an analytics event.
        btnClose.setOnClickListener {
            setResultFragment(null)
            dismissAllowingStateLoss()
        }
        btnContinueAction.setOnClickListener {
            reportEventConfirmAction()
            when (actionAuthEnum) {
                ActionAuthEnum.LOG_OUT -> viewModel.signOut()
                ActionAuthEnum.DELETE_ACCOUNT -> viewModel.deleteAccount()
                ActionAuthEnum.EXISTING_ACCOUNT -> viewModel.signInExistingAccount()
            }
        }
        cancelAction.setOnClickListener {
            reportEventCancelAction()
            setResultFragment(null)
            dismissAllowingStateLoss()
        }

        // Only DELETE_ACCOUNT can turn red, and only when Clone.appType is not DEFAULT; every
        // other case uses the dialog's continue-button attribute color.
        val color = when (actionAuthEnum) {
            ActionAuthEnum.DELETE_ACCOUNT -> when (Clone.appType) {
                AppType.DEFAULT -> requireContext().getAttrColor(R.attr.dialogAuthWarningContinueButtonBackgroundColor)
                else -> requireContext().getAttrColor(R.attr.colorRedError)
            }
            else -> requireContext().getAttrColor(R.attr.dialogAuthWarningContinueButtonBackgroundColor)
        }
        btnContinueAction.setBackgroundColor(color)
    }

    private fun subscribeUi(b: DialogAuthWarningActionBinding) {
        // Loading is ignored. On success, analytics is reset before OnBoardingActivity starts and
        // the host activity finishes; if the fragment has no activity, nothing happens. On
        // failure, a toast shows the exception message, or the fallback string when that message
        // is null.
        viewModel.logoutState.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseAuth.Success -> {
                    analytics.reset()
                    activity?.let { a ->
                        startActivity(Intent(a, OnBoardingActivity::class.java))
                        a.finish()
                    }
                }
                is ResponseAuth.Failure -> {
                    val errorText = it.e.message ?: requireContext().getString(R.string.auth_warning_dialog_toast_failed_logout)
                    Toast.makeText(requireContext(), errorText, Toast.LENGTH_SHORT).show()
                }
                is ResponseAuth.Loading -> {}
            }
        }

        // Success and failure both close the dialog and differ only in the boolean result, true or
        // false, that they publish.
        viewModel.authState.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseAuth.Success -> {
                    setResultFragment(true)
                    dismissAllowingStateLoss()
                }
                is ResponseAuth.Failure -> {
                    setResultFragment(false)
                    dismissAllowingStateLoss()
                }
                is ResponseAuth.Loading -> {}
            }
        }
    }

    private fun getTitle(): String {
        return when (actionAuthEnum) {
            ActionAuthEnum.LOG_OUT -> requireContext().getString(R.string.button_log_out)
            ActionAuthEnum.DELETE_ACCOUNT -> requireContext().getString(R.string.profile_dialog_button_delete_account)
            ActionAuthEnum.EXISTING_ACCOUNT -> requireContext().getString(R.string.auth_warning_dialog_title_acc_found)
        }
    }

    private fun getWarningText(): String {
        return when (actionAuthEnum) {
            ActionAuthEnum.LOG_OUT -> requireContext().getString(R.string.auth_warning_dialog_text_logout)
            ActionAuthEnum.DELETE_ACCOUNT -> requireContext().getString(R.string.auth_warning_dialog_text_delete_acc)
            ActionAuthEnum.EXISTING_ACCOUNT -> requireContext().getString(R.string.auth_warning_dialog_text_existing_acc)
        }
    }

    /**
     * Each action has its own confirm event name; reportEventCancelAction mirrors this list with
     * cancel names.
     */
    private fun reportEventConfirmAction() {
        when (actionAuthEnum) {
            ActionAuthEnum.LOG_OUT -> reportEvent(analytics, "Profile_Logout_Confirm_Clicked")
            ActionAuthEnum.DELETE_ACCOUNT -> reportEvent(analytics, "Profile_DeleteAccount_Confirm_Clicked")
            ActionAuthEnum.EXISTING_ACCOUNT -> reportEvent(analytics, "Profile_Existing_Account_Confirm_Clicked")
        }
    }

    private fun reportEventCancelAction() {
        when (actionAuthEnum) {
            ActionAuthEnum.LOG_OUT -> reportEvent(analytics, "Profile_Logout_Cancel_Clicked")
            ActionAuthEnum.DELETE_ACCOUNT -> reportEvent(analytics, "Profile_DeleteAccount_Cancel_Clicked")
            ActionAuthEnum.EXISTING_ACCOUNT -> reportEvent(analytics, "Profile_Existing_Account_Cancel_Clicked")
        }
    }

    /**
     * Has effect only for EXISTING_ACCOUNT; the other actions publish no result. A null argument
     * sends an empty bundle without RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY, so a listener can tell a
     * dismissal apart from an outcome. For example, setResultFragment(true) sends the bundle
     * {RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY: true}.
     */
    private fun setResultFragment(isSuccess: Boolean?) {
        if (actionAuthEnum == ActionAuthEnum.EXISTING_ACCOUNT) {
            setFragmentResult(
                SIGN_IN_EXISTING_ACCOUNT_KEY,
                if (isSuccess != null) {
                    bundleOf(RESULT_SIGN_IN_EXISTING_ACCOUNT_KEY to isSuccess)
                } else {
                    bundleOf()
                }
            )
        }
    }
}
