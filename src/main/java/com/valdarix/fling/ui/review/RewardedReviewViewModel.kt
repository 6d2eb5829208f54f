/*
 * Holds the state of the review dialog shown when a book ends: the loaded book, the premium flag,
 * the chosen review state and the star. The screen sets state and star through the setters, sends
 * the review with sendReview, and calls addBonus to grant the first-review minutes, which checks
 * and records the reward on the user profile.
 */
package com.valdarix.fling.ui.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.ui.book.BookPageViewModel.ReviewState
import com.valdarix.fling.ui.catchAndReport
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The review dialog shown when a book ends: the rating and review being written, sending it, and
 * the one-time minutes reward for a first review.
 */
@HiltViewModel
class RewardedReviewViewModel @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val reviewRepo: FlingReviewRepo,
    private val userProfileUseCase: UserProfileUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
) : ViewModel() {

    val bookModel = MutableLiveData<BookWithBookmark?>()
    val isPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    /**
     * Starts as NoReview; the rate stays null until a star is picked.
     */
    private val _reviewState = MutableLiveData(ReviewState.NoReview)
    val reviewState: LiveData<ReviewState> = _reviewState
    private val _reviewRate = MutableLiveData<Int?>()
    val reviewRate: LiveData<Int?> = _reviewRate

    /**
     * Every emission of the book flow replaces bookModel; a failure is reported under this tag and
     * ends the collection.
     */
    fun loadBook(bookId: String) {
        viewModelScope.launch {
            flingRepo.loadBook(bookId)
                .onEach { bookModel.value = it }
                .catchAndReport("RewardedReviewViewModel.loadBook")
                .collect()
        }
    }

    fun setReviewState(state: ReviewState) {
        _reviewState.value = state
    }

    fun setReviewRate(rate: Int) {
        _reviewRate.value = rate
    }

    /** [reviewRate] is the zero-based index of the chosen star. */
    fun sendReview(bookId: String, reviewRate: Int, authorName: String, reviewText: String) {
        viewModelScope.launch {
            // Saved with the book id as its own id, and with stars one above the index, so index 4
            // gives 5 stars. The save runs in the view model scope and its result is not passed
            // back.
            reviewRepo.saveReview(
                ReviewPdo(
                    id = bookId,
                    bookId = bookId,
                    author = authorName,
                    stars = reviewRate + 1,
                    text = reviewText,
                    date = Timestamp.now(),
                )
            )
        }
    }

    /**
     * Gives the review reward (minutes) if the user never got it; true when it was given now.
     */
    fun addBonus(): Boolean {
        // No loaded profile means no reward and false.
        val profile = userProfileUseCase.currentUserProfile ?: return false
        if (RewardType.ReviewBook in profile.rewards) return false
        userProfileUseCase.addReward(RewardType.ReviewBook)
        // The reward is counted in minutes and stored in seconds, so a reward of 10 adds 600
        // seconds. The reward is recorded first, so a second call returns false at the check
        // above.
        userProfileUseCase.addSeconds(RewardType.ReviewBook.reward * 60L)
        return true
    }
}
