package com.valdarix.fling.feature.feedback_content.ui

/** What the content feedback form shows. */
sealed class FeedbackContentUiState {
    object Initial : FeedbackContentUiState()
    object Loading : FeedbackContentUiState()
    object SendingFeedback : FeedbackContentUiState()
    object Thanks : FeedbackContentUiState()
    data class Error(val throwable: Throwable?) : FeedbackContentUiState()

    /** The form: the book's cover, the reasons to choose, the comment, and whether it can be sent. */
    data class Success(
        val imgRef: String?,
        val itemsByContent: List<ItemFeedback>,
        val itemsByVoiceActing: List<ItemFeedback>,
        val comment: String = "",
        val isEnableSendReview: Boolean = false,
    ) : FeedbackContentUiState()
}
