/*
 * Holds the review dialog's state: the star rating, the typed review text and the active page.
 * setRating jumps to the thank-you page at STORE_RATING or more stars, while lower ratings show
 * the review section. Typing non-blank text enables sending, and uploadReview sends the stars and
 * text in the view model's scope.
 */
package com.valdarix.fling.feature.appreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.usecase.AppReviewUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The app review dialog: 4 or 5 stars lead to the store review page, fewer stars open the field
 * for a review that is sent to the backend.
 */
class AppReviewDialogViewModel @Inject constructor(
    private val appReviewUseCase: AppReviewUseCase,
) : ViewModel() {

    val rating = MutableLiveData(0)

    var reviewText: String = ""
        private set

    /**
     * Example: 3 stars gives true, and 4 gives false. The starting 0, which means no stars yet,
     * also gives false, so the section stays hidden until a low rating is picked.
     */
    val showReviewSection: LiveData<Boolean?> = rating.map { it in 1 until STORE_RATING }

    private val _readyToSendReview = MutableLiveData(false)
    val readyToSendReview: LiveData<Boolean> = _readyToSendReview

    private val _activePage = MutableLiveData(AppReviewDialog.Page.Start)
    val activePage: LiveData<AppReviewDialog.Page> = _activePage

    fun setRating(stars: Int) {
        rating.value = stars
        if (stars >= STORE_RATING) _activePage.value = AppReviewDialog.Page.ThankYou
    }

    fun updateReviewText(text: String) {
        reviewText = text
        _readyToSendReview.value = text.isNotBlank()
    }

    fun uploadReview() {
        // Both values are read before the launch, so the request carries what was set when it was
        // called, not any later edits.
        val stars = rating.value
        val text = reviewText
        viewModelScope.launch { appReviewUseCase.sendReview(stars, text) }
    }

    fun updatePageGoodbye() {
        _activePage.value = AppReviewDialog.Page.Goodbye
    }

    private companion object {
        const val STORE_RATING = 4
    }
}
