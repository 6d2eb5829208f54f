/*
 * Maps each FeedbackContentUiState onto the dialog's views, using the dialog's updateVisibleBlock
 * and setFlowRow for block switching and chip rows. subscribeUi creates one instance per
 * collection, and that instance holds the current view binding.
 */
package com.valdarix.fling.feature.feedback_content.ui

import androidx.core.view.isVisible
import com.valdarix.fling.databinding.DialogFeedbackContentBinding
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.utils.UiUtils
import com.valdarix.fling.utils.loadImage
import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackContentStateCollector(
    private val dialog: FeedbackContentBottomDialog,
    private val binding: DialogFeedbackContentBinding
) : FlowCollector<FeedbackContentUiState> {
    /**
     * Runs on the collecting coroutine in the fragment's lifecycleScope, which uses the main
     * dispatcher, so view updates are safe to make here.
     */
    override suspend fun emit(value: FeedbackContentUiState) {
        when(value) {
            is FeedbackContentUiState.Loading -> {
                dialog.updateVisibleBlock(binding, isLoading = true)
            }

            is FeedbackContentUiState.Initial -> {

            }

            is FeedbackContentUiState.Success -> {
                binding.blockContent.ivBook.loadImage(value.imgRef)
                dialog.setFlowRow(binding.blockContent.flowFeedbackContent, value.itemsByContent)
                dialog.setFlowRow(binding.blockContent.flowFeedbackVoiceActing, value.itemsByVoiceActing)
                // Re-applies the button state, which undoes the disable from SendingFeedback when
                // a Success state follows.
                binding.blockContent.btnSendReview.isEnabled = value.isEnableSendReview
                dialog.updateVisibleBlock(binding, isSuccess = true)
            }
            is FeedbackContentUiState.Error -> {
                // Errors only show a snackbar; the visible block stays as it was.
                val snackbar = FlingSnackbar(binding.root)
                snackbar.showError(value.throwable?.message ?: "Unknown exception")
            }
            is FeedbackContentUiState.SendingFeedback -> {
                binding.blockContent.btnSendReview.isEnabled = false
                binding.blockContent.pbSending.isVisible = true
            }
            is FeedbackContentUiState.Thanks -> {
                // The keyboard is hidden through etReview before the content block that holds it
                // is hidden.
                UiUtils.hideKeyboard(dialog.requireActivity(), binding.blockContent.etReview)
                dialog.updateVisibleBlock(binding, isThanks = true)
            }
        }
    }
}
