/*
 * Removes a lifecycle observer when its effect is disposed. The owner is read from the State at
 * dispose time, so removal targets whichever owner the State holds then.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class TikTokPagerObserverDisposable(val lifeCycleObserver: LifecycleEventObserver,
                                   val lifecycleOwnerDelegate: State<LifecycleOwner>) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwnerDelegate.value.lifecycle
            .removeObserver(lifeCycleObserver)
    }
}
