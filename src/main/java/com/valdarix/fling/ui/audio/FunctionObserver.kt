/*
 * Adapts a lambda into a lifecycle Observer that forwards each value to it. Equality and hashing
 * use the wrapped function, so two wrappers around one function compare equal.
 */
package com.valdarix.fling.ui.audio

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // This matches any observer that exposes a function delegate, not only this class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T?) {
        function(t)
    }
}
