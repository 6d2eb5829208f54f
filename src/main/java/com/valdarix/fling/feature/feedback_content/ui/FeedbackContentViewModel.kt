/*
 * The screen sees the use case's form state merged with send errors in feedbackContentState.
 * loadBook remembers the book id for the viewed event and asks the use case to build the form;
 * sendReview reads the form back from the use case's state, so it does nothing until a Success
 * state exists.
 */
package com.valdarix.fling.feature.feedback_content.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.feature.feedback_content.usecase.FeedbackContentUseCase
import com.valdarix.fling.feature.feedback_content.usecase.SendFeedbackContentUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The content feedback form: loads the book, keeps the chosen reasons and the comment, and sends
 * them to the backend. A failed send shows the error and brings the form back.
 */
class FeedbackContentViewModel @Inject constructor(
    private val feedbackContentUseCase: FeedbackContentUseCase,
    private val sendFeedbackContentUseCase: SendFeedbackContentUseCase,
    private val analytics: SwissKnifeAnalytics,
) : ViewModel() {

    /**
     * The extra buffer slot lets emit go through without waiting for a collector; with no
     * collector the error is dropped.
     */
    private val sendErrors = MutableSharedFlow<FeedbackContentUiState>(extraBufferCapacity = 1)

    val feedbackContentState: Flow<FeedbackContentUiState> = merge(feedbackContentUseCase.uiState, sendErrors)

    /**
     * Until loadBook runs, the viewed event reports the book as unknown.
     */
    private var bookId = "unknown"

    fun loadBook(bookId: String, isLike: Boolean) {
        this.bookId = bookId
        viewModelScope.launch { feedbackContentUseCase.getBookState(bookId, isLike) }
    }

    fun reportEventViewed(isLike: Boolean) {
        analytics.log(AnalyticsEvent("Popup_Leave_Feedback_Form_Viewed", mapOf("book_id" to bookId, "is_like" to isLike)))
    }

    fun updateComment(comment: String) = feedbackContentUseCase.updateComment(comment)

    fun updateSelectedVariants(item: ItemFeedback) = feedbackContentUseCase.updateSelectedVariants(item)

    fun sendReview(isLike: Boolean, episodeNumber: Int, bookType: String, audioProgressSec: Int, textProgressPercent: Int) {
        // Kept so the form can be restored unchanged if sending fails.
        val form = feedbackContentUseCase.uiState.value as? FeedbackContentUiState.Success ?: return
        // A null feedback from the use case ends the send with the form untouched.
        val feedback = feedbackContentUseCase.createdFeedbackContent(
            isLike, episodeNumber, bookType, audioProgressSec, textProgressPercent
        ) ?: return
        // Shown before the request starts; the catch puts the saved form back.
        feedbackContentUseCase.setSendingState()
        viewModelScope.launch {
            try {
                // The sent event and the thanks state follow only a send that returned without
                // throwing.
                sendFeedbackContentUseCase.sendFeedbackContentSlack(feedback)
                analytics.log(
                    AnalyticsEvent(
                        "Popup_Leave_Feedback_Form_Sent",
                        mapOf("book_id" to feedback.bookId, "is_like" to isLike, "content_type" to bookType)
                    )
                )
                feedbackContentUseCase.setThanksState()
            } catch (e: Exception) {
                // The error goes out first, then the form returns with its choices and comment
                // intact.
                sendErrors.emit(FeedbackContentUiState.Error(e))
                feedbackContentUseCase.setFormState(form)
            }
        }
    }
}
