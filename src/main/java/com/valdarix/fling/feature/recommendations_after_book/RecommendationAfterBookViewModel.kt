/*
 * Drives a screen that shows up to three books recommended after a given book. The loaded list
 * feeds three MediatorLiveData slots, each holding one book's liked flag. Toggling a like updates
 * the slot and saves it through the like use case. Picking a book for reading or listening sets
 * activeBook and openBookRead, and canNotStartBook uses the time balance, purchase state and
 * premium access to decide whether it may start. getRecommendedBooks must run first, since the
 * position-based calls index into its list.
 */
package com.valdarix.fling.feature.recommendations_after_book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.RecommendAfterBookUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.feature.recommendations_after_book.models.RecommendationBook
import com.valdarix.fling.ui.catchAndReport
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RecommendationAfterBookViewModel @Inject constructor(
  private val recommendAfterBookUseCase: RecommendAfterBookUseCase,
  private val bookLikeUseCase: BookLikeUseCase,
  private val premiumFlowUseCase: PremiumFlowUseCase,
  private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
  private val discountUseCase: DiscountUseCase
) : ViewModel() {

  var isReading = false
  val recommendedBooks = MutableLiveData<List<RecommendationBook>>()
  val activeBook = MutableLiveData<BookWithBookmark>()
  /**
   * Each time the list is replaced, this slot is reset to the isLiked value of the book at its
   * index, or false if there is no such entry.
   */
  val firstBookLikeStatus = MediatorLiveData<Boolean>().apply {
    addSource(recommendedBooks) {
      checkAndUpdateLikeStatus(it, 0)
    }
  }
  val secondBookLikeStatus = MediatorLiveData<Boolean>().apply {
    addSource(recommendedBooks) {
      checkAndUpdateLikeStatus(it, 1)
    }
  }
  val thirdBookLikeStatus = MediatorLiveData<Boolean>().apply {
    addSource(recommendedBooks) {
      checkAndUpdateLikeStatus(it, 2)
    }
  }

  val openBookRead = MutableLiveData<Boolean>()
  /**
   * asLiveData collects only while this has an active observer, so the value stays null until
   * something observes it.
   */
  val canPlayPremiumBooks: LiveData<Boolean> = premiumFlowUseCase()
    .asLiveData()

  var bookId = "unknown"

  fun getRecommendedBooks(bookId: String, isReading: Boolean) {
    this.bookId = bookId
    this.isReading = isReading
    viewModelScope.launch {
      // Each emission replaces the whole list, and errors go to catchAndReport under this tag.
      recommendAfterBookUseCase(bookId, isReading)
        .onEach { recommendedBooks.value = it }
        .catchAndReport("RecommendationAfterBookViewModel:getRecommendedBooks")
        .collect()
    }
  }

  fun isWheelDiscountEnableForOffer(): Boolean = discountUseCase.isDiscountActive()

  fun onBookLikedToggle(id: String, position: Int): Boolean {
    val likeStatusList = listOf(
      firstBookLikeStatus.value,
      secondBookLikeStatus.value,
      thirdBookLikeStatus.value
    )
    // A null or missing slot counts as not liked, so the first toggle on it sets true.
    val newLike = likeStatusList.getOrNull(position) != true
    updateLocalLikeStatus(position, newLike)
    bookLikeUseCase.setLikeStatus(id, newLike)
    return newLike
  }

  private fun updateLocalLikeStatus(
    likeIndex: Int,
    newLike: Boolean
  ) {
    // Any index other than 0 or 1, such as 2, 5 or -1, writes the third slot.
    when (likeIndex) {
      0 -> firstBookLikeStatus.value = newLike
      1 -> secondBookLikeStatus.value = newLike
      else -> thirdBookLikeStatus.value = newLike
    }
  }

  fun startListening(position: Int) {
    setActiveBook(position)
    openBookRead.value = false
  }

  fun startReading(position: Int) {
    setActiveBook(position)
    openBookRead.value = true
  }

  fun setActiveBook(position: Int) {
    // With no list loaded this sets null, while a position past the end of a loaded list throws
    // from get.
    activeBook.value = recommendedBooks.value?.get(position)?.book
  }

  fun getTimeBalance(): Balance = timeBalanceTransactionUseCase.balance

  fun canNotStartBook(): Boolean {

    // All three must hold. With a zero balance, an unbought book and premium not confirmed true
    // (null counts), the book cannot start. A null activeBook makes the middle test false, so
    // starting is allowed.
    val canNotStart = getTimeBalance().toTime() <= 0L && activeBook.value?.isBought == false && canPlayPremiumBooks.value != true
    return canNotStart
  }

  private fun checkAndUpdateLikeStatus(
    it: List<RecommendationBook>?,
    likeIndex: Int
  ) {
    val likeStatus = it?.getOrNull(likeIndex)?.book?.isLiked ?: false
    updateLocalLikeStatus(likeIndex, likeStatus)
  }
}
