/*
 * Adapts a Kotlin function into an Observer that forwards each received value to that function.
 */
package com.valdarix.fling.ui.audio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two wrappers around the same function compare equal, and hashCode hashes that same delegate
     * so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
