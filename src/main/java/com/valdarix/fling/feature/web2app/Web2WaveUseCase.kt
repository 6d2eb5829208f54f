package com.valdarix.fling.feature.web2app

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes on what the web-to-app link asks for: that the user id be sent to the web funnel again,
 * or that purchases made on the web be restored. Collectors see the requests made after they
 * started collecting.
 */
@Singleton
class Web2WaveUseCase @Inject constructor() {

    sealed class State {
        object NeedToUpdateUserId : State()
        object NeedToRestorePurchase : State()
    }

    private val states = MutableSharedFlow<State>(extraBufferCapacity = 8)

    fun observeWeb2WaveStateChanges(): Flow<State> = states

    fun updateUserId() {
        states.tryEmit(State.NeedToUpdateUserId)
    }

    fun restorePurchase() {
        states.tryEmit(State.NeedToRestorePurchase)
    }
}
