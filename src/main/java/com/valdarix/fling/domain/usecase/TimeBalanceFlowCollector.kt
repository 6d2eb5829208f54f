package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel

import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted user profile to its time balance and forwards it downstream.
internal class TimeBalanceFlowCollector<T>(
    private val collector: FlowCollector<Balance>
) : FlowCollector<T> {

    /**
     * The unchecked cast throws ClassCastException for any value that is not a UserProfileModel.
     */
    override suspend fun emit(value: T) {
        value as UserProfileModel
        collector.emit(value.timeBalance)
    }
}
