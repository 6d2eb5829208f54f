package com.valdarix.fling.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.SplashRecommendationUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.CheckPointProfiler
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import com.valdarix.fling.domain.data.toTime

/**
 * The book recommended at start (and when a book did not fit): an unstarted book, the web-to-app
 * book first. Also tells whether it can be started now: with no time left, an unbought book needs
 * premium.
 */
class SplashRecommendationsViewModel @Inject constructor(
    splashRecommendationUseCase: SplashRecommendationUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val discountUseCase: DiscountUseCase,
    private val flingRepo: FlingBookRepo,
    private val checkPointProfiler: CheckPointProfiler,
) : ViewModel() {

    val bookModel: LiveData<BookWithBookmark?> = splashRecommendationUseCase.getBook()
        .onStart { checkPointProfiler.start(PROFILE_POINT) }
        .onEach { checkPointProfiler.end(PROFILE_POINT) }
        .asLiveData()

    val canPlayPremiumBooks: LiveData<Boolean?> = premiumFlowUseCase().asLiveData()

    /** The recommendation view was reported (once per dialog). */
    var viewLogged = false

    var startTimeLoadingBooksSplash: Long = 0L
    var endTimeLoadingBooksSplash: Long = 0L

    val timeBalance: Balance get() = timeBalanceTransactionUseCase.balance

    fun isWheelDiscountEnableForOffer(): Boolean = discountUseCase.isDiscountActive()

    fun canNotStartBook(): Boolean =
        timeBalance.toTime() <= 0L && bookModel.value?.isBought == false && canPlayPremiumBooks.value != true

    private companion object {
        const val PROFILE_POINT = "splash_recommendation"
    }
}
