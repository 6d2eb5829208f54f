/*
 * Shows the full-screen support form, hands its fields to SupportViewModel and opens a result
 * dialog when sending ends. The view model's field checks mark invalid inputs, and its state
 * drives the progress bar and the send button. The result dialog reports back through fragment
 * results: closing after a success dismisses the form, and "try again" resends from the current
 * fields. When the user ticks the box, the logs are saved to a file before sending.
 */
package com.valdarix.fling.feature.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.ads.LogSender
import com.valdarix.fling.databinding.FragmentSupportBinding
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * The support form: a question, optional e-mail and name, and the app's logs if the user agrees.
 * The outcome shows in SupportResultDialog; "try again" there sends the same question again.
 */
@AndroidEntryPoint
class SupportFragment : Hilt_SupportFragment() {

    private val viewModel: SupportViewModel by viewModels()
    private var binding: FragmentSupportBinding? = null

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These listeners are registered in onCreate with the fragment as owner, so they outlive
        // view recreation and still receive results from a restored dialog. Closing after an error
        // leaves the form open.
        childFragmentManager.setFragmentResultListener(SupportResultDialog.requestCloseKey, this) { _, result ->
            if (!result.getBoolean(SupportResultDialog.isErrorKey)) dismissAllowingStateLoss()
        }
        // binding is null while there is no view, so a late "try again" does nothing.
        childFragmentManager.setFragmentResultListener(SupportResultDialog.requestTryAgainKey, this) { _, _ ->
            binding?.let { send(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSupportBinding.inflate(inflater, container, false)
        binding = b
        b.supportCloseButton.setOnClickListener { dismissAllowingStateLoss() }
        b.supportSendButton.setOnClickListener { send(b) }
        viewModel.validation.observe(viewLifecycleOwner) { states ->
            states.forEach { state ->
                val field = when (state.typeField) {
                    TypeField.QUESTION -> b.supportQuestion
                    TypeField.EMAIL -> b.supportEmail
                    TypeField.NAME -> b.supportName
                }
                field.error = if (state.isValid) null else getString(R.string.support_field_invalid)
            }
        }
        // resultShown resets the state to Initial before the dialog opens. A new observer after
        // view recreation gets Initial back, not the result, so a second dialog is not shown.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            b.supportProgress.isVisible = state == UiState.Loading
            b.supportSendButton.isEnabled = state != UiState.Loading
            if (state == UiState.Success || state is UiState.Error) {
                viewModel.resultShown()
                SupportResultDialog.newInstance(isError = state is UiState.Error)
                    .showSingle(childFragmentManager, "SupportResult")
            }
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; the "try again" listener reads the
        // view through this field.
        binding = null
    }

    private fun send(b: FragmentSupportBinding) {
        val attachLogs = b.supportAttachLogs.isChecked
        val appContext = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            // The logs are attached only if saving them succeeded; otherwise the question goes
            // without them. The path built here has to match the file LogSender writes.
            val logsFile = if (attachLogs && LogSender().readAndSaveLogsToFile(appContext).await()) {
                File(File(appContext.filesDir, LogSender.LOGS_DIR), "logs")
            } else null
            viewModel.send(
                QuestionSupport(
                    email = b.supportEmail.text?.toString()?.trim(),
                    name = b.supportName.text?.toString()?.trim(),
                    question = b.supportQuestion.text?.toString(),
                    logsFile = logsFile,
                )
            )
        }
    }
}
