/*
 * Supplies the feedback start dialog with the book for its cover and sends its analytics events.
 * The book id is read from the SavedStateHandle under the dialog's bookIdKey argument name. The
 * book is loaded once, when the view model is created, and shared as a StateFlow that starts as
 * null. Both report methods choose the analytics overload that includes the book id when one is
 * present.
 */
package com.valdarix.fling.feature.feedback_content.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.feature.feedback_content.reportEvent
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class FeedbackContentStartViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val bookRepo: FlingBookRepo,
    private val analytics: SwissKnifeAnalytics,
) : ViewModel() {

    private val bookId = savedStateHandle.getStateFlow(FeedbackContentStartDialog.bookIdKey, null as String?)

    /**
     * The id is read once at construction, so loading uses the id present then, with an empty
     * string when there is none; Eagerly starts collecting at once, so the book is usually ready
     * before the view subscribes.
     */
    val book: StateFlow<BookWithBookmark?> = bookRepo.loadBook(bookId.value ?: "").stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    fun reportEventViewed(contentType: String, episodeNumber: Int, episodeProgress: Int) {
        // also returns the non-null id, so the elvis branch runs only when no id was saved and
        // reports without it.
        bookId.value?.also {
            analytics.reportEvent(
                "Popup_How_Do_You_Like_Viewed", it, contentType, episodeNumber, episodeProgress
            )
        } ?: analytics.reportEvent(
            "Popup_How_Do_You_Like_Viewed", contentType, episodeNumber, episodeProgress
        )
    }

    fun reportEventClickLikeOrDislike(
        isLike: Boolean,
        contentType: String,
        episodeNumber: Int,
        episodeProgress: Int
    ) {
        // Only the event name depends on the choice; the id fallback below matches
        // reportEventViewed.
        val eventName = if (isLike) {
            "Popup_How_Do_You_Like_Good_Send"
        } else {
            "Popup_How_Do_You_Like_Bad_Send"
        }
        bookId.value?.also {
            analytics.reportEvent(
                eventName, it, contentType, episodeNumber, episodeProgress
            )
        } ?: analytics.reportEvent(
            eventName, contentType, episodeNumber, episodeProgress
        )
    }
}
