/*
 * Returns the balanceFlow property of the injected TimeBalanceTransactionUseCase as it is, so
 * every call hands out that same flow rather than building a new one.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.Balance
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The listening-time balance as it changes. */
class TimeBalanceFlowUseCase @Inject constructor(
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
) {
    operator fun invoke(): Flow<Balance> = timeBalanceTransactionUseCase.balanceFlow
}
