/*
 * Reads and changes the current user profile's time balance through UserProfileUseCase. Adds and
 * takes go through addSeconds, with takes passed as negative seconds, and succeed only on a true
 * result. balanceFlow turns each profile emission into its balance and drops consecutive repeats.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.data.toTime

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class TimeBalanceTransactionUseCase @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase
) {

    fun addTime(seconds: Long, isFreezeAvailable: Boolean = false): Boolean {
        return userProfileUseCase.addSeconds(seconds, isFreezeAvailable) == true
    }

    fun takeTime(seconds: Long, isFreezeAvailable: Boolean = false): Boolean {
        return addTime(-seconds, isFreezeAvailable)
    }

    /**
     * Gives -1 when there is no profile or no balance.
     */
    val time: Long
        get() = userProfileUseCase.currentUserProfile?.timeBalance?.toTime() ?: -1

    fun takeTimeIfAny(seconds: Long, isFreezeAvailable: Boolean): Boolean {
        // A zero request succeeds without touching the profile.
        if (seconds == 0L) {
            return true
        }
        // Caps the take at the available seconds: Available(30) with 50 requested takes 30, and
        // Frozen or NoTimeLeft give 0.
        val acceptableTime = min(balance, seconds)

        if (acceptableTime <= 0 && !(balance is Balance.Frozen && !isFreezeAvailable)) {
            return false
        }
        return takeTime(acceptableTime, isFreezeAvailable)
    }

    private fun min(balance: Balance, seconds: Long): Long {
        return when (balance) {
            is Balance.Available -> kotlin.math.min(balance.seconds, seconds)
            Balance.Frozen,
            Balance.NoTimeLeft -> 0
        }
    }

    /**
     * With no profile, the balance reads as Frozen.
     */
    val balance: Balance
        get() = userProfileUseCase.currentUserProfile?.timeBalance ?: Balance.Frozen

    val balanceFlow: Flow<Balance>
        get() = flow<Balance> {
            userProfileUseCase.userProfileFlow
                .collect(TimeBalanceTransactionCollector<UserProfileModel>(this))
        }
            .distinctUntilChanged()
}
